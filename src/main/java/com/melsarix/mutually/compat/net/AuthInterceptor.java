/*
 * Resends a call with a refreshed token when the token looks unusable, running after
 * HeaderInterceptor in the clients RetrofitFactory builds. With no stored token the request passes
 * untouched, and an expired token is refreshed before sending. Otherwise the request is sent once
 * and the answer is checked: HTTP 401, or a rejected code in the JSON body, triggers a synchronous
 * refresh and a second send. Each refresh blocks the calling OkHttp thread, and a failed refresh
 * still resends the original request with its old headers.
 */
package com.melsarix.mutually.compat.net;

import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.utils.QSCLog;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        QSCToken token = PassportSdk.getTokenManager().get();

        Response response;

        // Not logged in: there is nothing to refresh and no body to inspect, so the chain
        // continues as is.
        if (token == null) {
            QSCLog.i("Not Login");
            return chain.proceed(chain.request());
        } else if (token.isExpired()) {
            // The request is sent whether or not the refresh returned a token; a new token replaces
            // the token headers.
            QSCToken newToken = LoginApiImpl.getInstance().refreshTokenSync();
            if (newToken != null) {
                QSCLog.i("Token expire -> request new token success");
                response = chain.proceed(withToken(chain, newToken));
            } else {
                QSCLog.i("Token expire -> request new token failed");
                response = chain.proceed(chain.request());
            }
        } else {
            response = chain.proceed(chain.request());

            // 校验接口返回的code或者errcode是否代表token无效
            int code = response.code();
            // bytes() consumes the body, so on the valid path it is rebuilt from the saved bytes
            // and content type before returning.
            MediaType contentType = response.body().contentType();
            byte[] bytes = response.body().bytes();
            Charset utf8 = Charset.forName("UTF-8");
            // Decodes with the charset named by Content-Type, or with UTF-8 when there is no
            // Content-Type or it names no charset.
            String body = new String(bytes, contentType != null ? contentType.charset(utf8) : utf8);
            // A 401 is refreshed without looking at the body; any other status, even 500, goes
            // through isValidBody.
            if (code != 401) {
                if (!isValidBody(body)) {
                    QSCToken newToken = LoginApiImpl.getInstance().refreshTokenSync();
                    if (newToken != null) {
                        QSCLog.i("Token invalid -> request new token success");
                        response = chain.proceed(withToken(chain, newToken));
                    } else {
                        QSCLog.i("Token invalid -> request new token failed");
                        response = chain.proceed(chain.request());
                    }
                } else {
                    response = response.newBuilder().body(ResponseBody.create(contentType, bytes)).build();
                }
            } else {
                QSCToken newToken = LoginApiImpl.getInstance().refreshTokenSync();
                if (newToken != null) {
                    QSCLog.i("Token invalid -> request new token success");
                    response = chain.proceed(withToken(chain, newToken));
                } else {
                    QSCLog.i("Token invalid -> request new token failed");
                    response = chain.proceed(chain.request());
                }
            }
        }

        return response;
    }

    /**
     * The request again, with the refreshed token in place of the one HeaderInterceptor set.
     */
    private Request withToken(Interceptor.Chain chain, QSCToken token) {
        // Builds from the request this interceptor received, which already carries
        // HeaderInterceptor's headers. The header() calls therefore overwrite the stale token
        // values instead of adding a second set.
        return HeaderInterceptor.withToken(chain.request().newBuilder(), token).build();
    }

    /**
     * 是否有效
     */
    private boolean isValidBody(String body) {
        // A JSON body with code 9, 10 or 16 is rejected. Errcode 11 counts only when there is no
        // code key, so {"code":0,"errcode":11} passes. A body that is not a JSON object, or a code
        // that is not a number, throws inside the try and counts as valid.
        try {
            JSONObject jsonObject = new JSONObject(body);
            if (jsonObject.has("code")) {
                int code = jsonObject.getInt("code");
                if (code == 10 || code == 16 || code == 9) {
                    return false;
                }
            } else if (jsonObject.has("errcode")) {
                int errcode = jsonObject.getInt("errcode");
                if (errcode == 11) {
                    return false;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }
}
