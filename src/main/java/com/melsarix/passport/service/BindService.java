/*
 * Retrofit endpoints for binding a phone to a guest or a third-party account. Paths resolve
 * against the controller's base URL, and this service's client also runs the header injector and
 * QSCAuthInterceptor.
 */
package com.melsarix.passport.service;

import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.model.GuestBindPhoneModel;
import com.melsarix.passport.model.ThirdpartyBindModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BindService {
    // 游客，绑定手机号
    @POST("v3.0.0/passport/guest-bind-phone")
    Call<BaseResponse<GuestBindPhoneModel.Result>> guestBindPhone(@Body GuestBindPhoneModel.Request body);
    // 绑定第三方
    @POST("v3.0.0/passport/oauth2/bind")
    Call<BaseResponse<ThirdpartyBindModel.Result>> thirdpartyBind(@Body ThirdpartyBindModel.Request body);
}
