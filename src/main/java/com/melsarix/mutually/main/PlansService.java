/*
 * Declares the Retrofit endpoints of the plan screens; Api.get builds one shared implementation
 * from RetrofitFactory and BASE_URL on first use. Each method returns a cold Observable, so a
 * request is sent on each subscription. Reads are GETs with query parameters. Writes are
 * form-encoded POSTs, except submitMembers, which sends its bean as the request body.
 */
package com.melsarix.mutually.main;

import com.google.gson.JsonObject;
import com.melsarix.lib.exception.ApiException;
import com.melsarix.mutually.card.HelpPublicityCard;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.mutually.join.AddMembersBean;
import com.melsarix.mutually.main.help.detail.bean.PublicityDetailBean;
import com.melsarix.mutually.main.join.JoinPlanBean;
import com.melsarix.mutually.main.my.MyClubCardBean;
import com.melsarix.mutually.main.newJoin.NewJoinPlanBean;
import com.melsarix.mutually.project.bean.ProjectDetailBean;
import com.melsarix.mutually.service.QSCResponse;
import com.melsarix.mutually.setting.AppInfoBean;
import com.melsarix.mutually.share.ProjectShareBean;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The mutual-aid plan API of the home tabs, projects, club cards, publicity and joining. Every answer
 * comes in a QSCResponse envelope; {@link #call} unwraps it on the main thread.
 */
public interface PlansService {

    String BASE_URL = "https://api-service.example/";

    @GET("api/app/info")
    Observable<QSCResponse<AppInfoBean>> appInfo();

    @GET("mutual/home")
    Observable<QSCResponse<JoinPlanBean>> home();

    @GET("mutual/home/tips")
    Observable<QSCResponse<JsonObject>> tips();

    @GET("mutual/home/v2")
    Observable<QSCResponse<NewJoinPlanBean>> newHome();

    /**
     * Retrofit leaves out a null query value, so a null next asks without a cursor.
     */
    @GET("mutual/publicity")
    Observable<QSCResponse<List<HelpPublicityCard>>> publicity(@Query("next") String next);

    @GET("mutual/publicity/detail")
    Observable<QSCResponse<PublicityDetailBean>> publicityDetail(@Query("id") String id);

    @GET("mutual/cards")
    Observable<QSCResponse<List<MyClubCardBean>>> clubCards();

    /**
     * FormUrlEncoded is required for the Field parameters; Retrofit skips a field whose value is
     * null.
     */
    @FormUrlEncoded
    @POST("mutual/cards/delete")
    Observable<QSCResponse<JsonObject>> deleteCard(@Field("member_no") String memberNo);

    @FormUrlEncoded
    @POST("mutual/cards/update")
    Observable<QSCResponse<JsonObject>> updateCard(@Field("member_no") String memberNo, @Field("desc") String desc,
                                                   @Field("title") String title);

    @GET("mutual/project/detail")
    Observable<QSCResponse<List<ProjectDetailBean>>> projectDetail(@Query("uuid") String uuid);

    @GET("mutual/project/share")
    Observable<QSCResponse<ProjectShareBean>> projectShare(@Query("uuid") String uuid);

    /**
     * Fully qualified because this is the join package's JoinPlanBean, not the main.join one
     * imported for home.
     */
    @GET("mutual/join/members")
    Observable<QSCResponse<com.melsarix.mutually.join.JoinPlanBean>> joinMembers(@Query("uuid") String uuid);

    @FormUrlEncoded
    @POST("mutual/join/identity")
    Observable<QSCResponse<JsonObject>> addIdentity(@Field("uuid") String uuid, @Field("name") String name,
                                                    @Field("idcard") String idCard);

    /**
     * Not form-encoded: the converter serializes the whole AddMembersBean into the body, and the
     * answer is a list of strings.
     */
    @POST("mutual/join/submit")
    Observable<QSCResponse<List<String>>> submitMembers(@Body AddMembersBean members);

    final class Api {
        private static PlansService service;

        /**
         * Synchronized so concurrent first calls do not build two instances; later calls return
         * the same one.
         */
        public static synchronized PlansService get() {
            if (service == null) {
                service = RetrofitFactory.create(PlansService.class, BASE_URL);
            }
            return service;
        }

    }
}
