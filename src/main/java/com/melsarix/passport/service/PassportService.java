package com.melsarix.passport.service;

import com.melsarix.passport.model.BindPhoneModel;
import com.melsarix.passport.model.BindThirdpartyModel;
import com.melsarix.passport.model.ChangePhoneModel;
import com.melsarix.passport.model.FetchRegisterProtocalModel;
import com.melsarix.passport.model.FetchSceneDataModel;
import com.melsarix.passport.model.LogoutModel;
import com.melsarix.passport.model.PhoneLoginModel;
import com.melsarix.passport.model.PhoneLoginSelectUserModel;
import com.melsarix.passport.model.RefreshPictureCodeModel;
import com.melsarix.passport.model.SendSmsCodeModel;
import com.melsarix.passport.model.ThirdpartyLoginModel;
import com.melsarix.passport.model.ThirdpartyLoginPreConfigModel;
import com.melsarix.passport.model.ThirdpartyLoginSelectPhoneModel;
import com.melsarix.passport.model.TokenRefreshModel;
import com.melsarix.passport.model.TokenVerifyModel;
import com.melsarix.passport.model.base.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 帐户接口
 */
public interface PassportService {

    /* PASSPORT */
    @POST(value = "/passport/logout")
    public Call<BaseResponse<LogoutModel.Result>> logout(
            @Body LogoutModel.Request request);
    /**
     * Called synchronously by WebServiceApi.refreshTokenBySync. This service's client has no token
     * interceptor, so a refresh call never triggers another refresh.
     */
    @POST(value = "/passport/token/refresh")
    Call<BaseResponse<TokenRefreshModel.Result>> tokenRefresh(@Body TokenRefreshModel.Request request);
    /**
     * Paths start with "/", so Retrofit resolves them against the host root and ignores any path
     * in the base URL.
     */
    @POST(value = "/passport/token/verify")
    Call<BaseResponse<TokenVerifyModel.Result>> tokenVerify(@Body TokenVerifyModel.Request request);
    @POST(value = "/passport/common/piccode/refresh")
    public Call<BaseResponse<RefreshPictureCodeModel.Result>> refreshPicVerifyCode(
            @Body RefreshPictureCodeModel.Request request);
    @POST(value = "/passport/common/sms/send")
    Call<BaseResponse<SendSmsCodeModel.Result>> sendVerifyCode(@Body SendSmsCodeModel.Request request);
    @POST(value = "/passport/phone-multi-user")
    Call<BaseResponse<PhoneLoginSelectUserModel.Result>> phoneLoginSelectUser(@Body PhoneLoginSelectUserModel.Request request);

    @POST(value = "/passport/sms/login")
    public Call<BaseResponse<PhoneLoginModel.Result>> phoneLogin(
            @Body PhoneLoginModel.Request request);
    /**
     * This is separate from UserCenterService.changePhone, which posts to /user/set-phone with
     * UserChangePhoneModel.
     */
    @POST(value = "/passport/set-phone")
    Call<BaseResponse<ChangePhoneModel.Result>> changePhone(@Body ChangePhoneModel.Request request);
    @POST(value = "/passport/fetchconf")
    public Call<BaseResponse<FetchRegisterProtocalModel.Result>> fetchRegisterProtocal(
            @Body FetchRegisterProtocalModel.Request request);
    /* 绑定手机号 */
    @POST(value = "/passport/bind-phone")
    public Call<BaseResponse<BindPhoneModel.Result>> bindPhone(@Body BindPhoneModel.Request request);
    /**
     * Unlike the other calls, the body here is a RequestConvert, not a Request.
     */
    @POST(value = "/passport/oauth2/prelogin")
    Call<BaseResponse<ThirdpartyLoginPreConfigModel.Result>> thirdpartyPreLogin(@Body ThirdpartyLoginPreConfigModel.RequestConvert requestConvert);
    @POST(value = "/passport/oauth2/login")
    Call<BaseResponse<ThirdpartyLoginModel.Result>> thirdpartyLogin(@Body ThirdpartyLoginModel.Request request);
    /**
     * Posts a ThirdpartyLoginSelectPhoneModel request to the mergephone path.
     */
    @POST(value = "/passport/oauth2/mergephone")
    public Call<BaseResponse<ThirdpartyLoginSelectPhoneModel.Result>> thirdpartyLoginMergePhone(
            @Body ThirdpartyLoginSelectPhoneModel.Request request);
    @POST(value = "/passport/oauth2/bind")
    Call<BaseResponse<BindThirdpartyModel.Result>> bindThirdparty(@Body BindThirdpartyModel.Request request);

    @POST(value = "/passport/scene/level")
    Call<BaseResponse<FetchSceneDataModel.Result>> fetchSceneData(@Body FetchSceneDataModel.Request request);

}
