package com.melsarix.mutually.pay.plan;

import com.melsarix.mutually.pay.plan.bean.OrderSettleProductBean;
import com.melsarix.mutually.service.QSCResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The plan order of the mutual-aid API.
 */
public interface PayPlanService {

    String BASE_URL = "https://api-service.example/";

    /** Settles the order of the given members (member numbers joined by commas). */
    @GET("api/pay/order/settle")
    Observable<QSCResponse<OrderSettleProductBean>> settle(@Query("members") String memberNos);
}
