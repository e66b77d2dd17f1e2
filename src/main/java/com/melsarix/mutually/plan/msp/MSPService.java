/*
 * Declares the Retrofit endpoints of the MSP plan API, each returning an Observable of the
 * server's QSCResponse wrapper around one bean. Reads use GET with the project uuid as a query
 * parameter; adding a member and placing an order are form-encoded POSTs. The nested Api class
 * holds one lazily built instance shared by all callers, created through RetrofitFactory with
 * BASE_URL.
 */
package com.melsarix.mutually.plan.msp;

import com.melsarix.lib.exception.ApiException;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.mutually.plan.msp.add.list.bean.MSPAddListContentCard;
import com.melsarix.mutually.plan.msp.add.list.bean.VipBean;
import com.melsarix.mutually.plan.msp.bean.MSPInformBean;
import com.melsarix.mutually.plan.msp.bean.MSPOrderBean;
import com.melsarix.mutually.plan.msp.bean.MSPRechargeBean;
import com.melsarix.mutually.plan.msp.project.bean.MSPProjectBean;
import com.melsarix.mutually.service.QSCResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The MSP plan API: a project, its members and their adding, the health notice, and the order
 * and recharge options the payment screens show.
 */
public interface MSPService {

    String BASE_URL = "https://api-service.example/";

    @GET("mutual/msp/project")
    Observable<QSCResponse<MSPProjectBean>> project(@Query("uuid") String uuid);

    /**
     * Returns the members that can join the project, together with the two clause links the add
     * list shows.
     */
    @GET("mutual/msp/members")
    Observable<QSCResponse<VipBean>> members(@Query("uuid") String uuid);

    /**
     * Uses the same path as the member list, but as a POST: it adds one member by name and ID
     * number and returns that member's row.
     */
    @FormUrlEncoded
    @POST("mutual/msp/members")
    Observable<QSCResponse<MSPAddListContentCard>> addMember(@Field("uuid") String uuid, @Field("name") String name,
                                                             @Field("idcard") String idCard);

    @GET("mutual/msp/inform")
    Observable<QSCResponse<MSPInformBean>> inform(@Query("uuid") String uuid);

    /**
     * The member numbers go in one comma-joined field, as MSPPayPlanPresenter builds it.
     */
    @FormUrlEncoded
    @POST("mutual/msp/order")
    Observable<QSCResponse<MSPOrderBean>> order(@Field("uuid") String uuid, @Field("members") String memberNos);

    @GET("mutual/msp/recharge")
    Observable<QSCResponse<MSPRechargeBean>> recharge(@Query("uuid") String uuid);

    final class Api {
        private static MSPService service;

        /**
         * Synchronized so that concurrent first calls build only one instance; every later call
         * returns that same instance.
         */
        public static synchronized MSPService get() {
            if (service == null) {
                service = RetrofitFactory.create(MSPService.class, BASE_URL);
            }
            return service;
        }

    }
}
