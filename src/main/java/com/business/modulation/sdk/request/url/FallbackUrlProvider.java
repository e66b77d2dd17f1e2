/*
 * Builds a template request URL by choosing an endpoint in three tiers: a URL looked up in
 * ApiUrlMap by an id code of scene, subscene and channel, then params.url, then the default
 * template API. Request fields, and then device and app fields, are appended to whichever base
 * wins. getCookie builds the same login cookie as the other providers.
 */
package com.business.modulation.sdk.request.url;

import android.text.TextUtils;

import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.config.ApiUrls;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.url.ApiUrlMap;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.LoginUserInfo;

public class FallbackUrlProvider extends UrlProvider {

    public FallbackUrlProvider(RequestParams params) {
        super(params);
    }

    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        String idCode = IdFormatter.formatIdsWithCode(
                params.scene, params.subscene, params.channel);
        String apiUrl = null;
        // The sign of action picks the map: 0 uses the primary URL, any positive value the
        // fallback and any negative value the secondary, so every int reaches one lookup.
        if (params.action == 0) {
            apiUrl = ApiUrlMap.getPrimaryUrl(idCode);
        } else if (params.action > 0) {
            apiUrl = ApiUrlMap.getFallbackUrl(idCode);
        } else if (params.action < 0) {
            apiUrl = ApiUrlMap.getSecondaryUrl(idCode);
        }

        //找不到可用url时，使用参数中的url
        if (TextUtils.isEmpty(apiUrl)) {
            apiUrl = params.url;
        }

        // Default endpoint: its query starts with '?', and channel and query are sent as named
        // parameters.
        if (TextUtils.isEmpty(apiUrl)) {
            builder.append(ApiUrls.buildTemplateApiUrl())
                    .append("?product=").append(SdkManager.getProduct())
                    .append("&scene=").append(params.scene)
                    .append("&subscene=").append(params.subscene)
                    .append("&action=").append(params.action)
                    .append("&channel=").append(params.channel)
                    .append("&query=").append(params.query)
                    .append("&totalcount=").append(params.totalCount);
        } else {
            builder.append(apiUrl);

            //url自身可能已带查询参数
            if (apiUrl.contains("?")) {
                builder.append("&product=").append(SdkManager.getProduct());
            } else {
                builder.append("?product=").append(SdkManager.getProduct());
            }
            // On a chosen URL, channel is left out and query is appended raw after '&', so it must
            // already be key=value pairs. For example, totalCount 5 and query a=1 end that part
            // with &totalcount=5&a=1.
            builder.append("&scene=").append(params.scene)
                    .append("&subscene=").append(params.subscene)
                    .append("&action=").append(params.action)
                    .append("&totalcount=").append(params.totalCount)
                    .append("&").append(params.query);
        }
        // Device and app fields follow in both branches.
        builder.append("&mid=").append(SdkManager.getDeviceId())
                .append("&v=").append(SdkManager.getAppVersionName())
                .append("&vc=").append(SdkManager.getAppVersionCode())
                .append("&ch=").append(SdkManager.getMarket())
                .append("&md=").append(SdkManager.getDeviceModel())
                .append("&os=").append(SdkManager.getPlatform())
                .append("&osv=").append(SdkManager.getOsVersion())
                .append("&osv_sdk=").append(SdkManager.getSdkVersion());

        return builder.toString();
    }

    @Override
    public String getCookie() {
        // Empty values are kept when logged out, yielding qsc-token=;user_id=.
        String accessToken = "";
        String userId = "";
        if(LoginApiImpl.getInstance().isLoggedIn()) {
            LoginUserInfo user = LoginApiImpl.getInstance().getUserInfo();
            if(user != null) {
                accessToken = user.getAccessToken();
                userId = user.getUserId();
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append("qsc-token=")
                .append(accessToken)
                .append(";")
                .append("user_id=")
                .append(userId);
        return builder.toString();
    }

}
