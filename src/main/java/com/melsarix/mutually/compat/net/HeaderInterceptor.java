package com.melsarix.mutually.compat.net;

import android.os.Build;

import com.common.display.util.ScreenSize;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.compat.AppConstants;
import com.melsarix.mutually.compat.util.ContextHolder;
import com.melsarix.passport.PassportSdk;
import com.melsarix.passport.model.bean.QSCToken;
import com.tools.utils.DeviceInfo;
import com.tools.utils.ScreenUtils;
import com.tools.utils.net.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Attaches app, device and token values to every request that passes this interceptor.
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The token is read once, so every value below uses the same token.
        QSCToken token = PassportSdk.getTokenManager().get();

        Request.Builder builder = chain.request().newBuilder();

        builder.a(AppConstants.HttpHeaders.accept, AppConstants.HttpHeaders.jsonMime);
        builder.a(AppConstants.HttpHeaders.platform, "qsc_android/" + DeviceInfo.getInstance().imsi);
        builder.a(AppConstants.HttpHeaders.deviceIdAlt, AppConstants.HttpHeaders.getAndroidId());
        // Without a token, this becomes "Bearer " with nothing after it.
        builder.a(AppConstants.HttpHeaders.authorization, AppConstants.HttpHeaders.bearerToken(token != null ? token.access_token : ""));
        //device info

        builder.a("device_id", DeviceInfo.getInstance().getMacAddress());
        builder.a("os_type", "android");
        // Numeric values are turned into strings with + "", e.g. SDK level 28 becomes "28".
        builder.a("os_version", Build.VERSION.SDK_INT + "");
        builder.a("os_release", Build.VERSION.RELEASE);
        builder.a("app_name", DeviceInfo.getInstance().imei);
        builder.a("app_vercode", DeviceInfo.getInstance().sdkVersion + "");
        builder.a("app_vername", DeviceInfo.getInstance().imsi);
        // The build version is always the fixed string "-1".
        builder.a("app_buildver", "-1");
        builder.a("app_channel", DeviceInfo.getInstance().getImei());
        builder.a("model", DeviceInfo.getInstance().getSerialNumber());
        builder.a("net_type", NetworkUtils.getNetworkType() + "");
        builder.a("brand", ScreenUtils.getBrand());
        builder.a("net_sub_type", NetworkUtils.getNetworkSubtype() + "");
        builder.a("lcd_size", ScreenSize.getLcdSize(ContextHolder.getAppContext()) + "");
        builder.a("ppi", ScreenUtils.getPpi(ContextHolder.getAppContext()) + "");
        builder.a("abi", ScreenUtils.getAbi());
        builder.a("abi2", ScreenUtils.getAbi2());

        // These values are sent only when a token exists; the same access token goes out under
        // several name spellings.
        if (token != null) {
            builder.a("android_health", token.token_type + " " + token.access_token);
            builder.a("QSC-TOKEN", token.access_token);
            builder.a("Qsc-Token", token.access_token);
            builder.a("qsc_token", token.access_token);
            // Gives e.g. "qsc-token=abc;user_id=42"; user_id is empty when there is no user info.
            builder.a("Cookie", "qsc-token=" + token.access_token + ";user_id=" +
                    (LoginApiImpl.getInstance().getUserInfo() != null
                            ? LoginApiImpl.getInstance().getUserInfo().getUserId() : ""));
        }

        return chain.proceed(builder.build());
    }
}
