/*
 * Converts between the facade's QSCToken and PassportSdk's token bean, copying the same five
 * fields in each direction, so saving, reading, clearing and refreshing all act on PassportSdk's
 * store.
 */
package com.melsarix.passport;

import com.melsarix.passport.bean.QSCToken;

/**
 * The older Passport facade's token store over PassportSdk's: the mutual-aid screens ask
 * Passport.instance whether someone is signed in, while sign-in itself goes through PassportSdk.
 */
public class SdkTokenManager implements ITokenManager {

    @Override
    public void save(QSCToken token) {
        PassportSdk.getTokenManager().save(toSdk(token));
    }

    @Override
    public QSCToken get() {
        return fromSdk(PassportSdk.getTokenManager().get());
    }

    @Override
    public void clear() {
        PassportSdk.getTokenManager().clear();
    }

    @Override
    public boolean isExpired(QSCToken token) {
        // A missing token counts as expired; otherwise the token's own check decides.
        return token == null || token.isExpired();
    }

    @Override
    public QSCToken newToken(QSCToken token) {
        // Refreshes through PassportSdk synchronously and converts the result; a null from the SDK
        // gives null.
        return fromSdk(PassportSdk.getTokenManager().refreshTokenSync());
    }

    private static QSCToken fromSdk(com.melsarix.passport.model.bean.QSCToken sdk) {
        if (sdk == null) {
            return null;
        }
        QSCToken token = new QSCToken();
        token.accessToken = sdk.access_token;
        token.refreshToken = sdk.refresh_token;
        token.tokenType = sdk.token_type;
        token.expires = sdk.expire;
        token.serverTimestamp = sdk.srv_create_time;
        return token;
    }

    private static com.melsarix.passport.model.bean.QSCToken toSdk(QSCToken token) {
        // Reads the token's fields directly, so saving a null token throws NullPointerException
        // here.
        com.melsarix.passport.model.bean.QSCToken sdk = new com.melsarix.passport.model.bean.QSCToken();
        sdk.access_token = token.accessToken;
        sdk.refresh_token = token.refreshToken;
        sdk.token_type = token.tokenType;
        sdk.expire = token.expires;
        sdk.srv_create_time = token.serverTimestamp;
        return sdk;
    }
}
