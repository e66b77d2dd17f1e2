/*
 * Retrofit interface for the account endpoints; WebServiceApi builds it on a client that adds the
 * common headers but does no token refresh. Each method only returns a Call, so nothing is sent
 * until the caller runs execute or enqueue, for instance with a BaseCallback subclass. Paths
 * starting with a slash resolve from the host root, while the v3.0.0 paths are relative and
 * resolve under the base URL's own path.
 */
package com.melsarix.passport.service;

import com.melsarix.passport.model.AccountChooseModel;
import com.melsarix.passport.model.BindPhoneModel;
import com.melsarix.passport.model.BindThirdpartyModel;
import com.melsarix.passport.model.ChangePhoneModel;
import com.melsarix.passport.model.FetchRegisterProtocalModel;
import com.melsarix.passport.model.FetchSceneDataModel;
import com.melsarix.passport.model.InfoModel;
import com.melsarix.passport.model.LogoutModel;
import com.melsarix.passport.model.PhoneLoginModel;
import com.melsarix.passport.model.PhoneLoginSelectUserModel;
import com.melsarix.passport.model.RefreshPictureCodeModel;
import com.melsarix.passport.model.RefreshTokenModel;
import com.melsarix.passport.model.SendSmsCodeModel;
import com.melsarix.passport.model.SmsLoginModel;
import com.melsarix.passport.model.SmsVerifyCodeModel;
import com.melsarix.passport.model.ThirdpartyConfigModel;
import com.melsarix.passport.model.ThirdpartyLoginModel;
import com.melsarix.passport.model.ThirdpartyLoginPreConfigModel;
import com.melsarix.passport.model.ThirdpartyLoginSelectPhoneModel;
import com.melsarix.passport.model.TokenRefreshModel;
import com.melsarix.passport.model.TokenVerifyModel;
import com.melsarix.passport.model.base.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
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
     * WebServiceApi.refreshTokenBySync calls this synchronously. This client has no
     * UserCenterTokenInterceptor, so a refresh never triggers another refresh.
     */
    @POST(value = "/passport/token/refresh")
    Call<BaseResponse<TokenRefreshModel.Result>> tokenRefresh(@Body TokenRefreshModel.Request request);
    @POST(value = "/passport/token/verify")
    Call<BaseResponse<TokenVerifyModel.Result>> tokenVerify(@Body TokenVerifyModel.Request request);
    @POST(value = "/passport/common/piccode/refresh")
    public Call<BaseResponse<RefreshPictureCodeModel.Result>> refreshPicVerifyCode(
            @Body RefreshPictureCodeModel.Request request);
    /**
     * Shares its name with the v3.0.0 sendVerifyCode below. Java picks the endpoint from the
     * request's type: SendSmsCodeModel here, SmsVerifyCodeModel there.
     */
    @POST(value = "/passport/common/sms/send")
    Call<BaseResponse<SendSmsCodeModel.Result>> sendVerifyCode(@Body SendSmsCodeModel.Request request);
    @POST(value = "/passport/phone-multi-user")
    Call<BaseResponse<PhoneLoginSelectUserModel.Result>> phoneLoginSelectUser(@Body PhoneLoginSelectUserModel.Request request);

    @POST(value = "/passport/sms/login")
    public Call<BaseResponse<PhoneLoginModel.Result>> phoneLogin(
            @Body PhoneLoginModel.Request request);
    /**
     * Separate from UserCenterService.changePhone, which posts to /user/set-phone with its own
     * model types.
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
     * Takes a RequestConvert instead of the Request type the other endpoints use, so whatever Gson
     * finds on that object becomes the body.
     */
    @POST(value = "/passport/oauth2/prelogin")
    Call<BaseResponse<ThirdpartyLoginPreConfigModel.Result>> thirdpartyPreLogin(@Body ThirdpartyLoginPreConfigModel.RequestConvert requestConvert);
    @POST(value = "/passport/oauth2/login")
    Call<BaseResponse<ThirdpartyLoginModel.Result>> thirdpartyLogin(@Body ThirdpartyLoginModel.Request request);
    @POST(value = "/passport/oauth2/mergephone")
    public Call<BaseResponse<ThirdpartyLoginSelectPhoneModel.Result>> thirdpartyLoginMergePhone(
            @Body ThirdpartyLoginSelectPhoneModel.Request request);
    @POST(value = "/passport/oauth2/bind")
    Call<BaseResponse<BindThirdpartyModel.Result>> bindThirdparty(@Body BindThirdpartyModel.Request request);

    @POST(value = "/passport/scene/level")
    Call<BaseResponse<FetchSceneDataModel.Result>> fetchSceneData(@Body FetchSceneDataModel.Request request);

    /* The older screens (WebServiceController): paths relative to its gateway, under Passport.version. */
    @POST(value = "v3.0.0/passport/sms/send")
    Call<BaseResponse<SmsVerifyCodeModel.Result>> sendVerifyCode(@Body SmsVerifyCodeModel.Request request);

    /**
     * Resolved against the base URL. If the base URL gained a path segment, these v3.0.0 calls
     * would move under it, while the slash-prefixed ones would not.
     */
    @POST(value = "v3.0.0/passport/sms/login")
    Call<BaseResponse<SmsLoginModel.Result>> smsLogin(@Body SmsLoginModel.Request request);

    /**
     * A second refresh endpoint with its own model types, separate from tokenRefresh at the root
     * path.
     */
    @POST(value = "v3.0.0/passport/token/refresh")
    Call<BaseResponse<RefreshTokenModel.Result>> refreshToken(@Body RefreshTokenModel.Request request);

    @POST(value = "v3.0.0/passport/oauth2/config")
    Call<BaseResponse<ThirdpartyConfigModel.Result>> getThridpartyConfig(@Body ThirdpartyConfigModel.Request request);

    @POST(value = "v3.0.0/passport/oauth2/info")
    Call<BaseResponse<InfoModel.Result>> getInfo(@Body InfoModel.Request request);

    @POST(value = "v3.0.0/passport/account/choose")
    Call<BaseResponse<AccountChooseModel.Result>> chooseAccount(@Body AccountChooseModel.Request request);

    /**
     * A GET with no body. With Object as the type, Gson reads the data into plain maps, lists,
     * strings, numbers or booleans.
     */
    @GET(value = "v3.0.0/passport/test")
    Call<BaseResponse<Object>> test();

}
