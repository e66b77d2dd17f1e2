/*
 * Sends one token-verification request through the shared web service and reports the outcome to a
 * listener, racing it against a timeout on the main thread. Callers set the params and the
 * listener, then call enqueue, which drops any earlier call and pending timeout before it starts a
 * new one. Network success, server error, transport failure, timeout and missing params all end in
 * onSucess or onFail. Both of these clear the timeout and cancel the call before they notify the
 * listener. cancel() detaches the listener, so later outcomes are only logged.
 */
package com.melsarix.passport.core.task.token;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.model.TokenVerifyModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;

import retrofit2.Call;
import retrofit2.Response;

public class VerifyTokenTask implements IPassportTask<TokenVerifyModel.Request, TokenVerifyModel.Result> {
    private static final String TAG = "VerifyTokenTask";

    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread.
     * removeCallbacksAndMessages(null) removes every post made through this handler, not just the
     * timeout.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Call mCall;
    private String mTag;
    private TokenVerifyModel.Request mParams;
    private IPassportTaskListener<TokenVerifyModel.Result> mListener;
    private long mTimeout; //毫秒单位

    @Override
    public void setRequestParams(TokenVerifyModel.Request params) {
        mParams = params;
    }

    @Override
    public void setResponseListener(IPassportTaskListener<TokenVerifyModel.Result> listener) {
        mListener = listener;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public void enqueue(long timeoutMilliseconds) {
        mTimeout = timeoutMilliseconds;

        // Cancelling the previous call lets enqueue be called again on the same task. That call's
        // onFailure then sees isCanceled() and returns without reporting.
        if (mCall != null) {
            mCall.cancel();
        }

        //清空旧的消息
        mHandler.removeCallbacksAndMessages(null);

        // Without params no request is made, and onFail runs synchronously inside enqueue on the
        // caller's thread.
        if (mParams != null) {
            mCall = WebServiceApi.getInstance().getPassportService().tokenVerify(mParams);
            mCall.enqueue(new TokenVerifyModel.Callback() {
                @Override
                public void onResponse(Call<BaseResponse<TokenVerifyModel.Result>> call, Response<BaseResponse<TokenVerifyModel.Result>> response) {
                    super.onResponse(call, response);

                    // Success needs four things: an HTTP 2xx, a parsed body, the body's own
                    // success flag and non-null data. Anything else counts as a failure.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccessful() && response.body().data != null) {
                        onSucess(response.body().data, null);
                    } else {
                        // If the body has a message, that message is shown to the user and desc
                        // carries both code and msg; code 1001 with msg "expired" gives a desc
                        // ending "code=1001 msg=expired". A missing body, or one with an empty
                        // message, gets the generic network-error pair.
                        if (response.body() != null && !TextUtils.isEmpty(response.body().msg)) {
                            onFail("-1", response.body().msg, "服务端返回错误：code=" + response.body().code + " msg=" + response.body().msg);
                        } else {
                            onFail("-1", "网络错误", "返回空数据");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<TokenVerifyModel.Result>> call, Throwable t) {
                    super.onFailure(call, t);

                    // onSucess, onFail and enqueue all cancel the call. A cancelled failure here
                    // is therefore the echo of the task's own cancel and is not reported again.
                    if (call.isCanceled()) {
                        return;
                    }
                    onFail("-1", "网络错误", t.getMessage());
                }
            });

            //设置超时的回调
            mHandler.removeCallbacksAndMessages(null);
            // Posted after the call is enqueued. With enqueue(10000), the retry-prompt failure is
            // reported 10 s later unless a result has removed this post first.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onFail("-1", "请求超时，重试一次吧", "请求超时");
                }
            }, mTimeout);
        } else {
            onFail("-1", "客户端参数错误", "请求参数缺失");
        }
    }

    /**
     * msg is null for every success in this class, so the log line ends in "null".
     */
    private void onSucess(@Nullable final TokenVerifyModel.Result response, final String msg) {
        // Removing the timeout first keeps it from reporting a failure after the success.
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
        if (mListener != null) {
            mListener.onSuccess(response, msg);
        }
        Log.d("PassportSdk", TAG + "-> 请求成功：" + msg);
    }

    private void onFail(final String code, final String msg, final String desc) {
        mHandler.removeCallbacksAndMessages(null);
        // When the timeout fires, this aborts the still-running call, and that call's onFailure
        // then returns on isCanceled().
        if (mCall != null) {
            mCall.cancel();
        }
        if (mListener != null) {
            mListener.onFail(code, msg, desc);
        }
        Log.d("PassportSdk", TAG + "-> 请求失败：" + msg + "  [" + desc + "]");
    }

    /**
     * Detaches the listener, drops the timeout and cancels the network call.
     */
    @Override
    public void cancel() {
        // The listener is cleared first, so anything that reaches onSucess or onFail afterwards is
        // only logged.
        mListener = null;

        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
