/*
 * Retrofit interface with one call: a GET of the signed-in user's info, delivered as an Observable
 * of the service's response envelope.
 */
package com.melsarix.mutually.account;

import com.melsarix.mutually.account.bean.User;
import com.melsarix.mutually.service.QSCResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The mutual-aid user service.
 */
public interface LoginService {

    @GET("v1/user/info")
    Observable<QSCResponse<User>> getUserInfo();
}
