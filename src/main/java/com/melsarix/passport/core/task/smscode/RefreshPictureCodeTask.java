/*
 * Requests a fresh picture verification code from the passport web service and delivers the
 * outcome once to a listener. setRequestParams and setResponseListener come first, then enqueue
 * starts the call and arms a timeout on a main-thread handler. The server callback and the timeout
 * race. The winner calls onSucess or onFail, which clears the timeout and cancels the call, so the
 * loser produces nothing. cancel stops both without notifying anyone.
 */
package com.melsarix.passport.core.task.smscode;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.model.RefreshPictureCodeModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;

import retrofit2.Call;
import retrofit2.Response;

public class RefreshPictureCodeTask implements IPassportTask<RefreshPictureCodeModel.Request, RefreshPictureCodeModel.Result> {

    private static final String TAG = "SendSmsCodeTask";

    /**
     * Holds the current request, so later enqueue, onSucess, onFail and cancel calls can cancel
     * it.
     */
    private Call mCall;

    /**
     * Its only posted work is the timeout runnable. Each removeCallbacksAndMessages(null)
     * therefore disarms the timeout.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private RefreshPictureCodeModel.Request mParams;

    /**
     * Optional. When null, results reach only the debug log.
     */
    private IPassportTaskListener<RefreshPictureCodeModel.Result> mListener;

    private String mTag;

    private long mTimeout;

    @Override
    public void setRequestParams(RefreshPictureCodeModel.Request params) {
        mParams = params;
    }

    @Override
    public void setResponseListener(IPassportTaskListener<RefreshPictureCodeModel.Result> listener) {
        mListener = listener;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public void enqueue(long timeout) {
        // Stored as milliseconds for the postDelayed timeout.
        mTimeout = timeout;
        // A second enqueue aborts the first call. That call's onFailure sees it cancelled and
        // stays quiet.
        if (mCall != null) {
            mCall.cancel();
        }
        //清除handler的message   清除所有超时延迟message
        mHandler.removeCallbacksAndMessages(null);
        // Missing params fail at once with a client-side parameter error, and no timeout is
        // posted.
        if (mParams != null) {
            mCall = WebServiceApi.getInstance().getPassportService().refreshPicVerifyCode(mParams);
            mCall.enqueue(new RefreshPictureCodeModel.Callback() {
                @Override
                public void onResponse(
                        Call<BaseResponse<RefreshPictureCodeModel.Result>> call,
                        Response<BaseResponse<RefreshPictureCodeModel.Result>> response) {
                    super.onResponse(call, response);
                    // The first branch needs a 2xx response whose body says it succeeded. The
                    // second applies to any other body carrying a non-empty msg, and passes that
                    // msg as errorMsg. The last covers a null body or an empty msg.
                    if (response.isSuccessful()
                            && response.body() != null
                            && response.body().isSuccessful()) {
                        //成功
                        RefreshPictureCodeTask.this.onSucess(response.body().data, null);
                    } else if (response.body() != null
                            && !TextUtils.isEmpty(response.body().msg)) {
                        //服务端返回错误
                        RefreshPictureCodeTask.this.onFail(
                                "-1",
                                response.body().msg,
                                "服务端返回错误：code=" + response.body().code + " msg=" + response.body().msg);
                    } else {
                        //网络错误
                        RefreshPictureCodeTask.this.onFail("-1", "网络错误", "返回空数据");
                    }
                }

                @Override
                public void onFailure(
                        Call<BaseResponse<RefreshPictureCodeModel.Result>> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    // Skips cancellations, because whoever cancelled has already reported or
                    // started a newer request.
                    if (call.isCanceled()) {
                        return;
                    }
                    //网络错误
                    RefreshPictureCodeTask.this.onFail("-1", "网络错误", throwable.getMessage());
                }
            });
            // Leaves a single timeout pending. For example, enqueue(3000) reports a timeout after
            // 3000 ms unless a reply arrives first.
            mHandler.removeCallbacksAndMessages(null);
            //超时完成
            mHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            onFail("-1", "请求超时，重试一次吧", "请求超时");
                        }
                    }, mTimeout);
        } else {
            //客户端参数错误
            onFail("-1", "客户端参数错误", "请求参数缺失");
        }
    }

    /**
     * Removing the timeout here is what keeps a request that has already succeeded from also
     * reporting a timeout failure.
     */
    private void onSucess(@NonNull RefreshPictureCodeModel.Result result, String msg) {
        //清除handler的message   清除所有超时延迟message
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
        if (mListener != null) {
            mListener.onSuccess(result, msg);
        }
        Log.d("PassportSdk", TAG + "-> 请求成功：" + msg);
    }

    /**
     * Shared by the server-error, network-error, timeout and missing-params paths. Each passes
     * "-1" as errorCode and differs only in the two messages.
     */
    private void onFail(String errorCode, String errorMsg, String exeMsg) {
        //清除handler的message   清除所有超时延迟message
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
        if (mListener != null) {
            mListener.onFail(errorCode, errorMsg, exeMsg);
        }
        Log.d("PassportSdk", TAG + "-> 请求失败：" + errorMsg + "  [" + exeMsg + "]");
    }

    /**
     * Drops the listener and the pending timeout and cancels the request.
     */
    @Override
    public void cancel() {
        // After this, outcomes that still arrive are logged but not delivered.
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
