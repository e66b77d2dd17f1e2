/*
 * Runs after PassportHeaderInterceptor on the user-center client. With no token it passes the
 * request through; with an expired token it refreshes before sending. Otherwise it sends the
 * request, inspects the reply, and on a 401 or an auth error code refreshes and resends once.
 * Because the body is read for that check, every response from the non-expired branch carries a
 * rebuilt body.
 */
package com.melsarix.passport.service;

import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.model.bean.QSCToken;
import com.melsarix.passport.utils.QSCLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Token 拦截器：校验是否更新和刷新Token
 */
public class UserCenterTokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {


        QSCToken token = PassportSdk.getTokenManager().get();
        if(token== null) {
            // 用户未登录
            QSCLog.i("Not Login");
            return chain.proceed(chain.request());
        }
        if(!PassportSdk.getTokenManager().isExpired(token)) {
            Response response = chain.proceed(chain.request());
            int code = response.code();
            // string() reads the whole body into memory and closes it, so the original response
            // can't be returned as it is.
            String responseString = response.body().string();
            if( code == 401 || !isAuthorized(responseString)) {
                // 查询接口返回的数据中如果有token校验错误,刷新token
                QSCToken newToken = PassportSdk.getTokenManager().refreshTokenSync();
                if(newToken!=null) {
                    QSCLog.i("Token invalid -> request new token success");
                    // Sends the same request again, once, with the new token.
                    return chain.proceed(withToken(chain.request(), newToken));
                } else {
                    QSCLog.i("Token invalid -> request new token failed");
                    // 原响应体已被读取，需重新包装后返回
                    ResponseBody body = ResponseBody.create(null,responseString);
                    return response.newBuilder().body(body).build();
                }
            } else {
                ResponseBody body = ResponseBody.create(null,responseString);
                return response.newBuilder().body(body).build();
            }
        } else {
            // 登录状态的过期, 自动更新token
            QSCToken newToken = PassportSdk.getTokenManager().refreshTokenSync();
            if(newToken!=null) {
                QSCLog.i("Token expire -> request new token success");
                return chain.proceed(withToken(chain.request(), newToken));
            } else {
                QSCLog.i("Token expire -> request new token failed");
                // Without a new token, the request goes out as it came in, with whatever headers
                // the earlier interceptor set.
                return chain.proceed(chain.request());
            }
        }

    }

    private static Request withToken(Request request, QSCToken token) {
        return request.newBuilder().header("Qsc-Token", token.access_token).build();
    }

    /***
     * 判断用户登录是否过期
     * @param responseString
     * @return true: pass | false: expired;
     */
    private boolean isAuthorized(String responseString) {
        try {
            JSONObject object = new JSONObject(responseString);
            if(object.has("code")) {
                int jobj = object.getInt("code");
                // Reply codes 16 and 9 mark an auth failure: {"code":9} returns false, while
                // {"code":0}, a body without code, or text that isn't JSON all return true.
                if(jobj == 16 || jobj == 9) {
                    return false;
                }
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
