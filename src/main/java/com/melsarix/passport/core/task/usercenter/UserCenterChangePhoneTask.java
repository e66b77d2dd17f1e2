/*
 * Sends a change-phone request and reports its outcome once to a listener, guarded by a timeout on
 * the main thread. enqueue cancels any earlier call and clears pending posts, then starts the new
 * call and posts the timeout. Network callbacks ignore calls that are not the current one or that
 * were cancelled. onSucess and onFail remove the timeout and cancel the call before they notify,
 * so the first outcome shuts down the other. cancel() detaches the listener and stops both the
 * call and the timeout.
 */
package com.melsarix.passport.core.task.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.model.UserChangePhoneModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;

import retrofit2.Call;
import retrofit2.Response;

public class UserCenterChangePhoneTask implements IPassportTask<UserChangePhoneModel.Request, UserChangePhoneModel.Result> {
    private static final String TAG = "BindPhoneTask";

    /**
     * Runs the timeout on the main looper. Clearing with a null token drops every post from this
     * handler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Call mCall;
    private String mTag;
    private UserChangePhoneModel.Request mParams;
    private IPassportTaskListener<UserChangePhoneModel.Result> mListener;
    private long mTimeout; //毫秒单位

    @Override
    public void setRequestParams(UserChangePhoneModel.Request params) {
        mParams = params;
    }

    @Override
    public void setResponseListener(IPassportTaskListener<UserChangePhoneModel.Result> listener) {
        mListener = listener;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public void enqueue(long timeoutMilliseconds) {
        mTimeout = timeoutMilliseconds;

        // The previous call is cancelled so that the identity guard in the callbacks drops its
        // results.
        if (mCall != null) {
            mCall.cancel();
        }

        //清空旧的消息
        mHandler.removeCallbacksAndMessages(null);

        // Null params produce an immediate client-side failure, with no request and no timeout.
        if (mParams != null) {
            mCall = WebServiceApi.getInstance().getUserCenterService().changePhone(mParams);
            mCall.enqueue(new UserChangePhoneModel.Callback() {
                @Override
                public void onResponse(Call<BaseResponse<UserChangePhoneModel.Result>> call, Response<BaseResponse<UserChangePhoneModel.Result>> response) {
                    super.onResponse(call, response);
                    // Returns for a call that a later enqueue replaced, because mCall then holds
                    // the newer call, and for any call this task cancelled.
                    if (call != mCall || call.isCanceled()) {
                        return;
                    }

                    // Success is an HTTP 2xx with a parsed body whose own flag is set. data is not
                    // checked and may reach the listener as null.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccessful()) {
                        onSucess(response.body().data, null);
                    } else {
                        // The server's message is shown to the user and desc keeps code and msg;
                        // for example, code 2 with msg "taken" gives a desc ending "code=2
                        // msg=taken". A missing body, or one with an empty message, gets the
                        // generic network-error pair.
                        if (response.body() != null && !TextUtils.isEmpty(response.body().msg)) {
                            onFail("-1", response.body().msg, "服务端返回错误：code=" + response.body().code + " msg=" + response.body().msg);
                        } else {
                            onFail("-1", "网络错误", "返回空数据");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<UserChangePhoneModel.Result>> call, Throwable t) {
                    super.onFailure(call, t);
                    // The same guard as in onResponse, so stale or cancelled calls never report a
                    // transport error.
                    if (call != mCall || call.isCanceled()) {
                        return;
                    }

                    onFail("-1", "网络错误", t.getMessage());
                }
            });

            //设置超时的回调
            mHandler.removeCallbacksAndMessages(null);
            // Reports a retry-prompt failure after mTimeout milliseconds unless a network outcome
            // has already removed this post.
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

    private void onSucess(@Nullable final UserChangePhoneModel.Result response, final String msg) {
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
        if (mListener != null) {
            mListener.onSuccess(response, msg);
        }
        Log.d("PassportSdk", TAG + "-> 请求成功：" + msg);
    }

    /**
     * code is always "-1". msg is the display text, and desc is the extra detail that appears in
     * brackets in the log.
     */
    private void onFail(final String code, final String msg, final String desc) {
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
        if (mListener != null) {
            mListener.onFail(code, msg, desc);
        }
        Log.d("PassportSdk", TAG + "-> 请求失败：" + msg + "  [" + desc + "]");
    }

    /**
     * Drops the listener and the timeout and cancels the network call.
     */
    @Override
    public void cancel() {
        // The listener is nulled before the call is cancelled, so later outcomes are only logged.
        mListener = null;

        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
