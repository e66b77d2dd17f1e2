/*
 * Declares the Retrofit endpoints for the vip score service, each a POST whose reply is wrapped in
 * ApiResponse, so callers check isSuccess before reading data. The returned Observable or Flowable
 * is cold: no request is sent until it is subscribed. Paths start with a slash, so Retrofit
 * resolves them against the host of the base URL and drops any path the base URL carries.
 */
package com.business.modulation.sdk.support.vipscore;

import com.business.modulation.sdk.support.bean.ActivityConfig;
import com.business.modulation.sdk.support.bean.BalanceRecord;
import com.business.modulation.sdk.support.bean.Balance;
import com.business.modulation.sdk.support.bean.GoodsRequest;
import com.business.modulation.sdk.support.bean.Goods;
import com.business.modulation.sdk.support.bean.ScoreDeduct;
import com.business.modulation.sdk.support.bean.ScoreRecordListResponse;
import com.business.modulation.sdk.support.bean.ScoreRecordResponse;
import com.business.modulation.sdk.support.bean.SystemActivityInfo;
import com.business.modulation.sdk.support.bean.SystemIdRequest;
import com.business.modulation.sdk.support.bean.ScoreSummary;
import com.business.modulation.sdk.support.bean.UserScore;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VipScoreApi {
    /**
     * The only form-encoded call: system id and goods type go as form fields, and it is the only
     * one returning a Flowable.
     */
    @FormUrlEncoded
    @POST("/vipscore/GetGoodsInfoList")
    Flowable<ApiResponse<List<Goods>>> getGoodsInfoList(@Field("system_id") int systemId,
                                                 @Field("goods_type") int goodsType);

    @POST("/vipscore/GetScoreInfoList")
    Observable<ApiResponse<List<ActivityConfig>>> getScoreInfoList(@Body SystemActivityInfo systemActivityInfo);

    @POST("/vipscore/MoneyExchangeGoods")
    Observable<ApiResponse<BalanceRecord>> moneyExchangeGoods(@Body GoodsRequest request);

    @POST("/vipscore/AddUserScore")
    Observable<ApiResponse<ScoreRecordListResponse>> addUserScore(@Body ScoreDeduct request);

    /**
     * This and the next three calls share SystemIdRequest as their body and differ only in path
     * and reply type.
     */
    @POST("/vipscore/GetUserScoreList")
    Observable<ApiResponse<List<UserScore>>> getUserScoreList(@Body SystemIdRequest request);

    @POST("/vipscore/GetUserScoreSum")
    Observable<ApiResponse<ScoreSummary>> getUserScoreSum(@Body SystemIdRequest request);

    @POST("/vipscore/GetUserMoney")
    Observable<ApiResponse<Balance>> getUserMoney(@Body SystemIdRequest request);

    @POST("/vipscore/ScoreExchangeMoney")
    Observable<ApiResponse<ScoreRecordResponse>> scoreExchangeMoney(@Body SystemIdRequest request);
}
