/*
 * Wraps each call with token checks against the shared Passport instance. With no token, the
 * request passes straight through. An expired token is refreshed before sending. For a current
 * token, the response is judged by HTTP code and by the pluggable JSONAuthorization, and if it
 * looks unauthorized a refresh and second send follow.
 */
package com.melsarix.passport.service;

import com.melsarix.passport.Passport;
import com.melsarix.passport.bean.QSCToken;
import com.melsarix.passport.utils.QSCLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限拦截器
 * 通过注入拦截器的方式控制检测到Token过期时自动进行请求
 * 此逻辑会产生额外的阻塞
 */
public class QSCAuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        QSCToken token = Passport.instance.get();
        if (token == null) {
            QSCLog.i("Not Login");
            return chain.proceed(chain.request());
        }

        // Whether or not the refresh succeeds, the original request is sent unchanged; only the
        // log line differs.
        if (Passport.instance.isExpired(token)) {
            QSCToken newToken = Passport.instance.newToken(token);
            if (newToken != null) {
                QSCLog.i("Token expire -> request new token success");
                return chain.proceed(chain.request());
            } else {
                QSCLog.i("Token expire -> request new token failed");
                return chain.proceed(chain.request());
            }
        } else {
            Response response = chain.proceed(chain.request());
            int code = response.code();
            // Reads the whole body into memory and consumes the stream, so the pass-through path
            // must rebuild a body from this string.
            String body = response.body().string();
            if ((code == 10 || code == 12 || code == 401)// 凭证无效
                || !isAuthorized(body)// 服务端拦截
                    ) {
                QSCToken newToken = Passport.instance.newToken(token);
                if (newToken != null) {
                    QSCLog.i("Token invalid -> request new token success");
                    return chain.proceed(chain.request());// 再次请求
                } else {
                    QSCLog.i("Token invalid -> request new token failed");
                    return chain.proceed(chain.request());
                }
            } else {
                // 响应体已被读取，需重新包装
                return response.newBuilder()
                        .body(ResponseBody.create(null, body))
                        .build();
            }
        }
    }

    private boolean isAuthorized(String body) {
        JSONAuthorization authorization = Passport.instance.getJSONAuthorization();
        try {
            JSONObject json = new JSONObject(body);
            return authorization.isAuthorized(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSON parse error falls back to authorized, so a non-JSON body can trigger a refresh
        // only through the status codes.
        return true;
    }

    /**
     * Strategy supplied to Passport that decides, from a parsed response, whether the server
     * rejected the credentials; a JSONException it throws is treated as authorized.
     */
    public interface JSONAuthorization {
        boolean isAuthorized(JSONObject json) throws JSONException;
    }

}
