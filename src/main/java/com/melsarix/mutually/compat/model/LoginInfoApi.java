package com.melsarix.mutually.compat.model;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * 会员信息接口
 */
public interface LoginInfoApi {

    /**
     * The signed-in user's membership, read with the token headers of RetrofitFactory's client.
     */
    @GET("api/member/info")
    Observable<ServiceResponse<MembershipInfo>> getLoginInfo();
}
