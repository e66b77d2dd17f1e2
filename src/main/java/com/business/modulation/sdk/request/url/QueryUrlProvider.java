/*
 * Builds the community list request URL from RequestParams and the device and app details in
 * SdkManager, and builds a login cookie from the current user. Both methods read their state at
 * call time, so calling them again after the params or the login change gives new strings.
 */
package com.business.modulation.sdk.request.url;

import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.support.url.UrlConstants;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.LoginUserInfo;

public class QueryUrlProvider extends UrlProvider {

    public QueryUrlProvider(RequestParams params) {
        super(params);
    }

    @Override
    public String getUrl() {
        // page is filled from action and carries the same value, while totalcount comes from
        // params.totalCount.
        StringBuilder builder = new StringBuilder();
        // The list base URL already carries a query string, so product follows with '&'.
        // channel and query are appended verbatim.
        builder.append(UrlConstants.getCommunityListUrl())
                .append("&product=").append(SdkManager.getProduct())
                .append("&scene=").append(params.scene)
                .append("&subscene=").append(params.subscene)
                .append("&action=").append(params.action)
                .append("&page=").append(params.action)
                .append("&channel=").append(params.channel)
                .append("&query=").append(params.query)
                .append("&totalcount=").append(params.totalCount)
                .append("&mid=").append(SdkManager.getDeviceId())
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
        // Token and id default to empty, so a logged-out call returns qsc-token=;user_id=.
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
