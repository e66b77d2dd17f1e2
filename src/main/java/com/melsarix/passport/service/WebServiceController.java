/*
 * Entry point for the passport HTTP API: each public method fills a request model from its
 * arguments and sends it through one of two Retrofit services. Calls go asynchronously via enqueue
 * with the caller's callback, except refreshTokenBySync, which blocks. Guest phone binding and
 * third-party binding go through bindService, whose client adds the injected headers and the
 * token-refresh interceptor. All other calls use passportService with no extra interceptors.
 */
package com.melsarix.passport.service;

import com.melsarix.passport.model.AccountChooseModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.model.GuestBindPhoneModel;
import com.melsarix.passport.model.InfoModel;
import com.melsarix.passport.model.LogoutModel;
import com.melsarix.passport.model.RefreshTokenModel;
import com.melsarix.passport.model.SmsLoginModel;
import com.melsarix.passport.model.SmsVerifyCodeModel;
import com.melsarix.passport.model.ThirdpartyBindModel;
import com.melsarix.passport.model.ThirdpartyConfigModel;
import com.melsarix.passport.model.ThirdpartyLoginModel;
import com.melsarix.passport.utils.QSCLog;
import com.tools.utils.DeviceInfo;

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class WebServiceController {
    private final PassportService passportService;
    private final BindService bindService;

    public static String getServiceBaseUrl() {
        // Read on each call; the constructor reads it once per service, so later flag changes do
        // not affect services already built.
        return DeviceInfo.getInstance().test ? "http://203.0.113.10:8114/" : "https://gateway.passport.example/";
    }

    public WebServiceController(InjectHeaderInterceptor headerInject) {
        passportService = QSCServiceFactory.newInstance(PassportService.class, getServiceBaseUrl());

        // The injector is added before QSCAuthInterceptor, so the request the auth check sends and
        // resends already carries the injected headers.
        bindService = QSCServiceFactory.newInstance(BindService.class, getServiceBaseUrl(),
                headerInject, new QSCAuthInterceptor());
    }

    public void sendVerifyCode(String type, String phone, String countryCode, String pictureCode,
                               SmsVerifyCodeModel.Callback callback) {
        SmsVerifyCodeModel.Request request = new SmsVerifyCodeModel.Request();
        request.type = type;
        request.phone = phone;
        request.countryCode = countryCode;
        request.pictureCode = pictureCode;
        // Only this method sets authType; refreshPictureCode posts to the same endpoint without
        // it.
        request.authType = "205";
        passportService.sendVerifyCode(request).enqueue(callback);
    }

    public void refreshPictureCode(String phone, String countryCode,
                                   SmsVerifyCodeModel.Callback callback) {
        // Same endpoint as sendVerifyCode, but type, pictureCode and authType stay null, and Gson
        // omits them from the body.
        SmsVerifyCodeModel.Request request = new SmsVerifyCodeModel.Request();
        request.phone = phone;
        request.countryCode = countryCode;
        passportService.sendVerifyCode(request).enqueue(callback);
    }

    public void guestBindPhone(String phone, String countryCode, String code, String platform, String access_token,
                               GuestBindPhoneModel.Callback callback) {
        GuestBindPhoneModel.Request request = new GuestBindPhoneModel.Request();
        request.phone = phone;
        request.countryCode = countryCode;
        request.code = code;
        request.platform = platform;
        // The access token travels in the JSON body, in addition to whatever headers the injector
        // adds.
        request.access_token = access_token;
        bindService.guestBindPhone(request).enqueue(callback);
    }

    public void smsLogin(String phone, String countryCode, String code, String platform, String bindPhoneFlag,
                         SmsLoginModel.Callback callback) {
        SmsLoginModel.Request request = new SmsLoginModel.Request();
        request.phone = phone;
        request.countryCode = countryCode;
        request.code = code;
        request.platform = platform;
        request.bindPhoneFlag = bindPhoneFlag;

        Call<BaseResponse<SmsLoginModel.Result>> call = passportService.smsLogin(request);
        // The log line includes phone, country code, platform and flag, but not the SMS code.
        QSCLog.d("登陆参数：phone:=" + phone + ",countryCode:=" + countryCode + ",platform:=" + platform + ",bindPhoneFlag:=" + bindPhoneFlag);
        call.enqueue(callback);


    }

    public void refreshToken(String refreshToken, RefreshTokenModel.Callback callback) {
        RefreshTokenModel.Request input = new RefreshTokenModel.Request();
        input.refreshToken = refreshToken;
        passportService.refreshToken(input).enqueue(callback);
    }

    // 同步刷新token
    public Response< BaseResponse< RefreshTokenModel.Result >> refreshTokenBySync(String refreshToken) throws IOException {
        RefreshTokenModel.Request input = new RefreshTokenModel.Request();
        input.refreshToken = refreshToken;
        // execute blocks the calling thread until a reply or a timeout and throws IOException on
        // network failure; HTTP error statuses come back as a Response, not an exception.
        return passportService.refreshToken(input).execute();
    }

    // 第三方配置信息
    public void getThridpartConfig(String authType, String platform,
                                   ThirdpartyConfigModel.Callback callback) {
        ThirdpartyConfigModel.Request input = new ThirdpartyConfigModel.Request();
        input.authType = authType;
        input.platform = platform;
        passportService.getThridpartyConfig(input).enqueue(callback);
    }

    // 第三方登录
    public void thirdpartyLogin(String code, String state, JSONObject json, String authType,
                                String platform,
                                ThirdpartyLoginModel.Callback callback
    ) {
        ThirdpartyLoginModel.Request input = new ThirdpartyLoginModel.Request();
        input.code = code;
        input.state = state;
        input.authType = authType;
        input.platform = platform;// 来源
        // A null json leaves extra null, which drops it from the body.
        input.extra = json == null ? null : json.toString();
        // A primitive false is still serialized, so this field is always present in the body.
        input.phoneNotNeed = false; // 是否不需要手机号
        passportService.thirdpartyLogin(input).enqueue(callback);
    }

    // 第三方绑定
    public void thirdpartyBind(String code, String state, JSONObject json, String authType,
                               String platform, ThirdpartyBindModel.Callback callback
    ) {
        ThirdpartyBindModel.Request input = new ThirdpartyBindModel.Request();
        input.code = code;
        input.state = state;
        input.authType = authType;
        input.platform = platform;// 来源
        // Same fields as thirdpartyLogin minus phoneNotNeed, but sent through bindService, so the
        // auth interceptor applies.
        input.extra = json == null ? null : json.toString();
        bindService.thirdpartyBind(input).enqueue(callback);
    }

    // 注销
    public void logout(String refreshToken, LogoutModel.Callback callback) {
        LogoutModel.Request input = new LogoutModel.Request();
        input.refresh_token = refreshToken;
        // Logout identifies the session by its refresh token, not the access token.
        passportService.logout(input).enqueue(callback);
    }

    // 获取第三方账号信息
    public void getInfo(String authType, String platformType, InfoModel.Callback callback) {
        InfoModel.Request input = new InfoModel.Request();
        input.authType = authType;
        input.platform = platformType;
        passportService.getInfo(input).enqueue(callback);
    }

    // 多账号选择
    public void chooseAccount(String bindPhoneFlag, String platformType, String randomNum, AccountChooseModel.Callback callback) {
        AccountChooseModel.Request input = new AccountChooseModel.Request();
        input.bindPhoneFlag = bindPhoneFlag;
        input.platform = platformType;
        input.randomNum = randomNum;
        // randomNum and bindPhoneFlag are the values carried by a SmsLoginModel.UserList entry.
        passportService.chooseAccount(input).enqueue(callback);
    }

    // 测试
    public void test() {
        // Sends through passportService with a new, untyped BaseServiceCallback; no caller
        // callback is involved.
        passportService.test().enqueue(new BaseServiceCallback());
    }
}
