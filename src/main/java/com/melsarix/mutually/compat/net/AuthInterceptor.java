package com.melsarix.mutually.compat.net;

import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.utils.QSCLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Checks token state on each request; on expiry or rejection it refreshes the token synchronously
 * and sends the request once more.
 */
public class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        QSCToken token = PassportSdk.getTokenManager().get();

        Response response;

        // Without a token, the request passes through with no check.
        if (token == null) {
            QSCLog.i("Not Login");
            return chain.proceed(chain.request());
        } else if (token.isExpired()) {
            // The request is resent whether or not the refresh returned a token; the result only
            // changes the log line.
            if (LoginApiImpl.getInstance().refreshTokenSync() != null) {
                QSCLog.i("Token expire -> request new token success");
                response = chain.proceed(chain.request());
            } else {
                QSCLog.i("Token expire -> request new token failed");
                response = chain.proceed(chain.request());
            }
        } else {
            response = chain.proceed(chain.request());

            // 校验接口返回的code或者errcode是否代表token无效
            int code = response.code();
            // string() consumes the body, so on the valid path it is rebuilt from the saved text
            // before returning.
            String body = response.body().string();
            // Both a 401 and a body flagged by isValidBody lead to one refresh and one resend.
            if (code != 401) {
                if (!isValidBody(body)) {
                    if (LoginApiImpl.getInstance().refreshTokenSync() != null) {
                        QSCLog.i("Token invalid -> request new token success");
                        response = chain.proceed(chain.request());
                    } else {
                        QSCLog.i("Token invalid -> request new token failed");
                        response = chain.proceed(chain.request());
                    }
                } else {
                    response = response.newBuilder().body(ResponseBody.create(null, body)).build();
                }
            } else {
                if (LoginApiImpl.getInstance().refreshTokenSync() != null) {
                    QSCLog.i("Token invalid -> request new token success");
                    response = chain.proceed(chain.request());
                } else {
                    QSCLog.i("Token invalid -> request new token failed");
                    response = chain.proceed(chain.request());
                }
            }
        }

        return response;
    }

    /**
     * 是否有效
     */
    private boolean isValidBody(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            // code takes precedence; errcode is checked only when code is absent.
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
