/*
 * Adds JSON accept, platform and device headers to every request of its client, then the login
 * headers, before passing the request on. The token is read from the passport token manager on
 * each call, so a login or logout takes effect on the next request. withToken is shared with
 * AuthInterceptor, which uses it to resend with a refreshed token.
 */
package com.melsarix.mutually.compat.net;

import android.os.Build;

import com.common.display.util.ScreenSize;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.compat.AppConstants;
import com.alvivel.pedometer.util.ContextHolder;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.model.bean.QSCToken;
import com.tools.utils.DeviceInfo;
import com.tools.utils.ScreenUtils;
import com.tools.utils.net.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        QSCToken token = PassportSdk.getTokenManager().get();

        Request.Builder builder = chain.request().newBuilder();

        // addHeader appends, so a header the caller already set keeps its value and gains a second
        // one. Only the token headers in withToken replace existing values.
        builder.addHeader(AppConstants.HttpHeaders.accept, AppConstants.HttpHeaders.jsonMime);
        // The value is qsc_android/ plus the version name, e.g. qsc_android/2.3.0 for version
        // 2.3.0.
        builder.addHeader(AppConstants.HttpHeaders.platform, "qsc_android/" + DeviceInfo.getInstance().versionName);
        builder.addHeader(AppConstants.HttpHeaders.deviceIdAlt, AppConstants.HttpHeaders.getAndroidId());
        //device info

        builder.addHeader("device_id", DeviceInfo.getInstance().getDeviceId());
        builder.addHeader("os_type", "android");
        builder.addHeader("os_version", Build.VERSION.SDK_INT + "");
        builder.addHeader("os_release", Build.VERSION.RELEASE);
        // a header value must be ASCII; the app name is not
        builder.addHeader("app_name", android.net.Uri.encode(DeviceInfo.getInstance().appName));
        builder.addHeader("app_vercode", DeviceInfo.getInstance().versionCode + "");
        builder.addHeader("app_vername", DeviceInfo.getInstance().versionName);
        builder.addHeader("app_buildver", "-1");
        builder.addHeader("app_channel", DeviceInfo.getInstance().getChannel());
        builder.addHeader("model", DeviceInfo.getInstance().getModel());
        builder.addHeader("net_type", NetworkUtils.getNetworkType() + "");
        builder.addHeader("brand", ScreenUtils.getBrand());
        builder.addHeader("net_sub_type", NetworkUtils.getNetworkSubtype() + "");
        builder.addHeader("lcd_size", ScreenSize.getLcdSize(ContextHolder.getAppContext()) + "");
        builder.addHeader("ppi", ScreenUtils.getPpi(ContextHolder.getAppContext()) + "");
        builder.addHeader("abi", ScreenUtils.getAbi());
        builder.addHeader("abi2", ScreenUtils.getAbi2());

        // Token headers go last and through header(), which lets withToken run again on the same
        // builder without doubling them.
        withToken(builder, token);

        return chain.proceed(builder.build());
    }

    /**
     * Sets the token headers, replacing earlier values, so AuthInterceptor can resend a request
     * with a refreshed token.
     */
    static Request.Builder withToken(Request.Builder builder, QSCToken token) {
        // Authorization is set even without a token: with a null token it is "Bearer " with
        // nothing after the space.
        builder.header(AppConstants.HttpHeaders.authorization, AppConstants.HttpHeaders.bearerToken(token != null ? token.access_token : ""));
        if (token != null) {
            builder.header("android_health", token.token_type + " " + token.access_token);
            builder.header("QSC-TOKEN", token.access_token);
            builder.header("Qsc-Token", token.access_token);
            builder.header("qsc_token", token.access_token);
            // For token t and user 42 the cookie reads qsc-token=t;user_id=42. Without user info
            // it ends in user_id= with nothing after it.
            builder.header("Cookie", "qsc-token=" + token.access_token + ";user_id=" +
                    (LoginApiImpl.getInstance().getUserInfo() != null
                            ? LoginApiImpl.getInstance().getUserInfo().getUserId() : ""));
        }
        return builder;
    }
}
