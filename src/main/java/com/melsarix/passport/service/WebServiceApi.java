/*
 * Process-wide holder of the two Retrofit services, built once on first getInstance. Both share
 * the same base URL and header interceptor, but only the user-center client adds token refresh.
 * refreshTokenBySync goes through the passport client, so the refresh request itself is never run
 * through refresh logic.
 */
package com.melsarix.passport.service;

import com.melsarix.passport.model.TokenRefreshModel;
import com.melsarix.passport.model.base.BaseResponse;

import java.io.IOException;

import retrofit2.Response;

/**
 * 网络服务入口
 */
public class WebServiceApi {


    private static class Holder {
        /**
         * The JVM initializes Holder, and so builds both clients, only when getInstance first
         * touches it, and does so once.
         */
        public static WebServiceApi mInstance = new WebServiceApi();
    }

    public static WebServiceApi getInstance() {
        return Holder.mInstance;
    }

    /*****************************************************************************************
     *
     * INNER Attribute
     *
     *****************************************************************************************/

    private final PassportService passportService;
    private final UserCenterService userCenterService;

    /*****************************************************************************************
     *
     * CONSTRUCTION AREA
     *
     *****************************************************************************************/

    private WebServiceApi() {

        passportService = WebServiceFactory.newInstance(
                PassportService.class,"https://api.passport.example/", new PassportHeaderInterceptor());

        // Order matters here: the header interceptor runs first, so the token interceptor sees the
        // Qsc-Token value and can replace it.
        userCenterService = WebServiceFactory.newInstance(UserCenterService.class,
                "https://api.passport.example/",new PassportHeaderInterceptor(), new UserCenterTokenInterceptor());
    }

    /*****************************************************************************************
     *
     * PASSPORT SERVICE
     *
     *****************************************************************************************/
    public PassportService getPassportService() {
        return passportService;
    }

    /*****************************************************************************************
     *
     * USER CENTER
     *
     *****************************************************************************************/
    public UserCenterService getUserCenterService() {
        return userCenterService;
    }

    /**GET TOKEN BY SYNC**/
    public Response<BaseResponse<TokenRefreshModel.Result>> refreshTokenBySync(String refreshToken) throws IOException {
        TokenRefreshModel.Request request = new TokenRefreshModel.Request();
        request.refresh_token = refreshToken;
        // Runs on the calling thread and blocks until the reply arrives or a 5-second timeout
        // fires. Network failures surface as IOException, while HTTP errors come back as a
        // Response.
        return passportService.tokenRefresh(request).execute();
    }
}
