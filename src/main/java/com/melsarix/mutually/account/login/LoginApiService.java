package com.melsarix.mutually.account.login;

import com.melsarix.mutually.account.bean.LoginResult;
import com.melsarix.mutually.account.login.bean.LoginInputBean;
import com.melsarix.mutually.service.QSCResponse;
import com.melsarix.mutually.setting.AppInfoBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The mutual-aid login: verify codes, mobile and third-party login, and the app info that holds the
 * agreement page.
 */
public interface LoginApiService {

    String BASE_URL = "https://api-service.example/";

    /** type: "sms" or "voice". */
    @FormUrlEncoded
    @POST("api/account/verify_code")
    Observable<QSCResponse<Object>> requestVerifyCode(@Field("mobile") String mobile, @Field("type") String type);

    @POST("api/account/login")
    Observable<QSCResponse<LoginResult>> login(@Body LoginInputBean body);

    @POST("api/account/thirdpart/login")
    Observable<QSCResponse<LoginResult>> thirdpartLogin(@Body LoginInputBean.Thirdpart body);

    @GET("api/app/info")
    Observable<QSCResponse<AppInfoBean>> appInfo();
}
