/*
 * Refreshes the passport token through one asynchronous web call with a timeout on the main
 * looper, saves a successful result through the token manager and reports the outcome to a
 * listener. Callers set params and the listener before enqueue(timeout). Each enqueue cancels any
 * earlier call and pending timer. The response, the failure or the timeout all route to onSucess
 * or onFail, which clear the timer and cancel the call, and onFailure ignores cancelled calls.
 */
package com.melsarix.passport.core.task.token;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.melsarix.passport.PassportParamsHolder;
import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.model.TokenRefreshModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;

import retrofit2.Call;
import retrofit2.Response;

public class RefreshTokenTask implements IPassportTask<TokenRefreshModel.Request, TokenRefreshModel.Result> {
    private final static String TAG = "RefreshTokenTask";
    private TokenRefreshModel.Request mParams;
    private IPassportTaskListener<TokenRefreshModel.Result> mListener;
    private Call mCall;
    private String mTag;
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread;
     * removeCallbacksAndMessages(null) drops every pending post.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds handed to postDelayed.
     */
    private long mTimeout;

    @Override
    public void setRequestParams(TokenRefreshModel.Request params) {
        mParams = params;
    }

    @Override
    public void setResponseListener(IPassportTaskListener<TokenRefreshModel.Result> listener) {
        mListener = listener;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public void enqueue(long timeout) {
        mTimeout = timeout;
        // Cancels an earlier request so that a repeated enqueue doesn't leave two calls able to
        // report.
        if (mCall != null) {
            mCall.cancel();
        }

        mHandler.removeCallbacksAndMessages(null);
        if (mParams != null) {
            mCall = WebServiceApi.getInstance().getPassportService().tokenRefresh(mParams);
            mCall.enqueue(new TokenRefreshModel.Callback() {

                @Override
                public void onResponse(Call<BaseResponse<TokenRefreshModel.Result>> call, Response<BaseResponse<TokenRefreshModel.Result>> response) {
                    super.onResponse(call, response);
                    // Success needs an HTTP success, a non-null body, the body's own success flag
                    // and non-null data; HTTP 200 with a failing body and msg "x" falls to the
                    // next branch instead.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccessful() && response.body().data != null) {
                        // 更新token 数据
                        PassportParamsHolder.getPassportParams().getTokenManager().save(response.body().data);
                        // 通知监听者Token刷新成功
                        RefreshTokenTask.this.onSucess(response.body().data, null);
                    } else if (response.body() != null && !TextUtils.isEmpty(response.body().msg)) {
                        // The second argument shows the server's msg; the third adds its code for
                        // the log.
                        RefreshTokenTask.this.onFail("-1", response.body().msg, "服务端返回错误：code=" + response.body().code + " msg=" + response.body().msg);
                    } else {
                        RefreshTokenTask.this.onFail("-1", "网络错误", "返回空数据");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<TokenRefreshModel.Result>> call, Throwable t) {
                    super.onFailure(call, t);
                    // A cancelled call was already settled by a new enqueue, the timer or
                    // onSucess/onFail, so it must not report a second failure.
                    if (call.isCanceled()) {
                        return;
                    }
                    RefreshTokenTask.this.onFail("-1", "网络错误", t.getMessage());
                }
            });

            mHandler.removeCallbacksAndMessages(null);
            // The timer starts after the call is queued; if it fires first, onFail cancels the
            // call.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RefreshTokenTask.this.onFail("-1", "请求超时，重试一次吧", "请求超时");
                }
            }, mTimeout);
        } else {
            // Missing params fail at once on the caller's thread, and no call is made.
            onFail("-1", "客户端参数错误", "请求参数缺失");
        }
    }


    /**
     * The response path is the only caller, and it passes a null msg.
     */
    private void onSucess(@Nullable TokenRefreshModel.Result result, String msg) {
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
        if (mListener != null) {
            mListener.onSuccess(result, msg);
        }
        Log.d("PassportSdk", "RefreshTokenTask-> 请求成功：" + msg);
    }

    private void onFail(String code, String fail, String errMsg) {
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
        if (mListener != null) {
            mListener.onFail(code, fail, errMsg);
        }
        Log.d("PassportSdk", "RefreshTokenTask-> 请求失败：" + fail + "  [" + errMsg + "]");
    }

    @Override
    public void cancel() {
        // With the listener gone, later results reach no one; removing the callbacks stops the
        // timeout too.
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
