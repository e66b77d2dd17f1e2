/*
 * Retrofit interface for the profile endpoints. WebServiceApi builds it on a client whose
 * UserCenterTokenInterceptor refreshes the token and resends once when the server rejects it. All
 * paths begin with a slash, so they resolve from the host root.
 */
package com.melsarix.passport.service;

import com.melsarix.passport.model.UserChangeIconModel;
import com.melsarix.passport.model.UserChangeNicknameModel;
import com.melsarix.passport.model.UserChangePhoneModel;
import com.melsarix.passport.model.UserIdentityVerifyModel;
import com.melsarix.passport.model.UserInfoQueryModel;
import com.melsarix.passport.model.UserThirdpartyBindInfoModel;
import com.melsarix.passport.model.base.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 用户中心
 */
public interface UserCenterService {

    /**
     * A GET with no body; the caller is identified only by the Qsc-Token header the interceptors
     * add.
     */
    @GET(value = "/centeruser/usersettinghome")
    Call<BaseResponse<UserInfoQueryModel.Result>> getUserInfo();

    @POST(value= "/centeruser/identityauthbasic")
    Call<BaseResponse<UserIdentityVerifyModel.Result>> verifyIdentity(@Body UserIdentityVerifyModel.Request request);

    @POST(value= "/centeruser/setnickname")
    Call<BaseResponse<UserChangeNicknameModel.Result>> changeNickname(@Body UserChangeNicknameModel.Request request);

    @POST(value= "/centeruser/setavatar")
    Call<BaseResponse<UserChangeIconModel.Result>> changeIcon(@Body UserChangeIconModel.Request request);

    /**
     * The reply's details arrive as a single string in Result.
     */
    @POST(value= "/centeruser/oauthbinddetail")
    Call<BaseResponse<UserThirdpartyBindInfoModel.Result>> getThirdpartyInfos(@Body UserThirdpartyBindInfoModel.Request request);

    /**
     * Lives under /user rather than /centeruser like the other methods here.
     */
    @POST(value= "/user/set-phone")
    Call<BaseResponse<UserChangePhoneModel.Result>> changePhone(@Body UserChangePhoneModel.Request request);
}
