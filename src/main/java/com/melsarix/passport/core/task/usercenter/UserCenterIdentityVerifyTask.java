/*
 * Sends an identity-verification request for the user centre and hands the result to a listener,
 * with a main-thread timeout as the fallback. enqueue cancels any earlier call and clears pending
 * posts, starts the new call and schedules the timeout. onFailure returns early for cancelled
 * calls, while onResponse reports every response it receives. Each outcome goes through onSucess
 * or onFail, which remove the timeout and cancel the call before they notify. cancel() clears the
 * listener and stops both the call and the timeout.
 */
package com.melsarix.passport.core.task.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.model.UserIdentityVerifyModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;

import retrofit2.Call;
import retrofit2.Response;

public class UserCenterIdentityVerifyTask implements IPassportTask<UserIdentityVerifyModel.Request, UserIdentityVerifyModel.Result> {
    private static final String TAG = "BindPhoneTask";

    /**
     * Main-looper handler for the timeout. removeCallbacksAndMessages(null) removes all of its
     * pending posts at once.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Call mCall;
    private String mTag;
    private UserIdentityVerifyModel.Request mParams;
    private IPassportTaskListener<UserIdentityVerifyModel.Result> mListener;
    private long mTimeout; //毫秒单位

    @Override
    public void setRequestParams(UserIdentityVerifyModel.Request params) {
        mParams = params;
    }

    @Override
    public void setResponseListener(IPassportTaskListener<UserIdentityVerifyModel.Result> listener) {
        mListener = listener;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public void enqueue(long timeoutMilliseconds) {
        mTimeout = timeoutMilliseconds;

        // Cancelling the earlier call lets the task be enqueued again; the old call's onFailure
        // then returns on isCanceled().
        if (mCall != null) {
            mCall.cancel();
        }

        //清空旧的消息
        mHandler.removeCallbacksAndMessages(null);

        // When params are missing, the failure is reported synchronously and no timeout is
        // scheduled.
        if (mParams != null) {
            mCall = WebServiceApi.getInstance().getUserCenterService().verifyIdentity(mParams);
            mCall.enqueue(new UserIdentityVerifyModel.Callback() {
                @Override
                public void onResponse(Call<BaseResponse<UserIdentityVerifyModel.Result>> call, Response<BaseResponse<UserIdentityVerifyModel.Result>> response) {
                    super.onResponse(call, response);

                    // Requires an HTTP 2xx, a parsed body and the body's success flag; data itself
                    // is not checked and may be passed on as null.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccessful()) {
                        onSucess(response.body().data, null);
                    } else {
                        // A server message becomes the displayed text, and desc records code and
                        // msg; an empty or absent body gets the generic network-error pair.
                        if (response.body() != null && !TextUtils.isEmpty(response.body().msg)) {
                            onFail("-1", response.body().msg, "服务端返回错误：code=" + response.body().code + " msg=" + response.body().msg);
                        } else {
                            onFail("-1", "网络错误", "返回空数据");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<UserIdentityVerifyModel.Result>> call, Throwable t) {
                    super.onFailure(call, t);

                    // The task cancels the call in enqueue, onSucess, onFail and cancel(). This
                    // check keeps those cancellations from being reported as network errors.
                    if (call.isCanceled()) {
                        return;
                    }
                    onFail("-1", "网络错误", t.getMessage());
                }
            });

            //设置超时的回调
            mHandler.removeCallbacksAndMessages(null);
            // After mTimeout milliseconds this reports the retry-prompt failure and, through
            // onFail, cancels the call.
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
    private void onSucess(@Nullable final UserIdentityVerifyModel.Result response, final String msg) {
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
        // When the timeout is the outcome, cancelling here aborts the request so that its failure
        // is not reported again.
        if (mCall != null) {
            mCall.cancel();
        }
        if (mListener != null) {
            mListener.onFail(code, msg, desc);
        }
        Log.d("PassportSdk", TAG + "-> 请求失败：" + msg + "  [" + desc + "]");
    }

    /**
     * Removes the listener and the timeout and cancels the network call.
     */
    @Override
    public void cancel() {
        // Clearing the listener before the cleanup means any outcome still in flight is only
        // logged.
        mListener = null;

        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
