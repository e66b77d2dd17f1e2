/*
 * Retrofit declarations for the club card endpoints. One is a GET of the card detail by project
 * uuid and member number; the other is a form-encoded POST that activates a card by member number.
 * Both wrap their data in QSCResponse.
 */
package com.melsarix.mutually.vip;

import com.melsarix.mutually.service.QSCResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A club card of the mutual-aid API.
 */
public interface ClubCardService {

    String BASE_URL = "https://api-service.example/";

    @GET("api/club/card/detail")
    Observable<QSCResponse<ClubCardDetailBean>> detail(@Query("uuid") String uuid, @Query("member_no") String memberNo);

    @FormUrlEncoded
    @POST("api/club/card/activate")
    Observable<QSCResponse<Object>> activate(@Field("member_no") String memberNo);
}
