package com.melsarix.passport;

import com.melsarix.passport.bean.QSCToken;

/**
 * The older screens' token store (Passport.instance): keeps the token and gets a new one with the
 * refresh token.
 */
public interface ITokenManager {

    void save(QSCToken token);

    QSCToken get();

    void clear();

    boolean isExpired(QSCToken token);

    /**
     * A new token for the given one, refreshed synchronously; null when the refresh fails.
     */
    QSCToken newToken(QSCToken token);
}
