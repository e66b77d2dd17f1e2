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

import io.reactivex.j;
import io.reactivex.z;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every path starts with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path the base URL carries. Callers check ApiResponse.isSuccess before reading data.
 */
public interface VipScoreApi {
    /**
     * Only this call is form-encoded, sending system_id and goods_type as separate fields; every
     * other call posts its request object as the body.
     */
    @FormUrlEncoded
    @POST("/vipscore/GetGoodsInfoList")
    j<ApiResponse<List<Goods>>> getGoodsInfoList(@Field("system_id") int systemId,
                                                 @Field("goods_type") int goodsType);

    @POST("/vipscore/GetScoreInfoList")
    z<ApiResponse<List<ActivityConfig>>> getScoreInfoList(@Body SystemActivityInfo systemActivityInfo);

    @POST("/vipscore/MoneyExchangeGoods")
    z<ApiResponse<BalanceRecord>> moneyExchangeGoods(@Body GoodsRequest request);

    @POST("/vipscore/AddUserScore")
    z<ApiResponse<ScoreRecordListResponse>> addUserScore(@Body ScoreDeduct request);

    @POST("/vipscore/GetUserScoreList")
    z<ApiResponse<List<UserScore>>> getUserScoreList(@Body SystemIdRequest request);

    @POST("/vipscore/GetUserScoreSum")
    z<ApiResponse<ScoreSummary>> getUserScoreSum(@Body SystemIdRequest request);

    @POST("/vipscore/GetUserMoney")
    z<ApiResponse<Balance>> getUserMoney(@Body SystemIdRequest request);

    @POST("/vipscore/ScoreExchangeMoney")
    z<ApiResponse<ScoreRecordResponse>> scoreExchangeMoney(@Body SystemIdRequest request);
}
