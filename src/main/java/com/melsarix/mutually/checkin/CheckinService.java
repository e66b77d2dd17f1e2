package com.melsarix.mutually.checkin;

import com.melsarix.lib.paylib.bean.PayResponseBean;
import com.melsarix.mutually.checkin.bean.CheckinInfoBean;
import com.melsarix.mutually.checkin.bean.CheckinOrderParamBean;
import com.melsarix.mutually.checkin.bean.CheckinPersonBean;
import com.melsarix.mutually.checkin.bean.CheckinPicturesBean;
import com.melsarix.mutually.checkin.bean.CheckinResultBean;
import com.melsarix.mutually.checkin.bean.CheckinSummaryWrapperBean;
import com.melsarix.mutually.card.CheckinStatisticsCard;
import com.melsarix.mutually.service.QSCResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The check-in activity's API at {@link #BASE_URL}. Answers are QSCResponse envelopes; meta.next is
 * the paging token of lists.
 */
public interface CheckinService {

    String BASE_URL = "https://checkin-api.example/";

    /** The user's status with the check-in records of the days start to end ("yyyy-MM-dd"). */
    @GET("checkin/summary")
    Observable<QSCResponse<CheckinSummaryWrapperBean>> getSummary(@Query("start") String start, @Query("end") String end);

    /** The current check-in activity: duration, amount to join, rules. */
    @GET("checkin/info")
    Observable<QSCResponse<CheckinInfoBean>> getInfo();

    @GET("checkin/pictures")
    Observable<QSCResponse<CheckinPicturesBean>> getPictures();

    /** A further page of today's check-ins of others. */
    @GET("checkin/persons")
    Observable<QSCResponse<List<CheckinPersonBean>>> getPersons(@Query("next") String next);

    /** Checks in today; data is the surprise result, null without one. */
    @POST("checkin/checkin")
    Observable<QSCResponse<CheckinResultBean>> checkin();

    /** Orders the joining of the check-in activity; data holds the payment's parameters. */
    @POST("checkin/order")
    Observable<QSCResponse<PayResponseBean>> createOrder(@Body CheckinOrderParamBean param);

    /** The user's check-ins month by month, the latest first, a page after next. */
    @GET("checkin/statistics")
    Observable<QSCResponse<List<CheckinStatisticsCard>>> getStatistics(@Query("next") String next);
}
