/*
 * Sends a change-icon request for the user centre and turns its result, a timeout or missing
 * params into one listener callback. enqueue cancels any earlier call and clears pending timeouts,
 * starts the new call and posts a timeout on the main thread. Network callbacks ignore calls that
 * were replaced or cancelled. onSucess and onFail each remove the timeout and cancel the call
 * before they notify the listener, so whichever outcome comes first stops the other. cancel()
 * nulls the listener and stops both the call and the timeout.
 */
package com.melsarix.passport.core.task.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.model.UserChangeIconModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;

import retrofit2.Call;
import retrofit2.Response;

public class UserCenterChangeIconTask implements IPassportTask<UserChangeIconModel.Request, UserChangeIconModel.Result> {
    private static final String TAG = "BindPhoneTask";

    /**
     * A main-looper handler, so the timeout runs on the main thread. Clearing it with a null token
     * removes all of this handler's pending posts.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Call mCall;
    private String mTag;
    private UserChangeIconModel.Request mParams;
    private IPassportTaskListener<UserChangeIconModel.Result> mListener;
    private long mTimeout; //毫秒单位

    @Override
    public void setRequestParams(UserChangeIconModel.Request params) {
        mParams = params;
    }

    @Override
    public void setResponseListener(IPassportTaskListener<UserChangeIconModel.Result> listener) {
        mListener = listener;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public void enqueue(long timeoutMilliseconds) {
        mTimeout = timeoutMilliseconds;

        // Re-enqueueing first cancels the call that is still running, so its callbacks are dropped
        // by the guard below.
        if (mCall != null) {
            mCall.cancel();
        }

        //清空旧的消息
        mHandler.removeCallbacksAndMessages(null);

        // Missing params fail at once, before any request or timeout is set up.
        if (mParams != null) {
            mCall = WebServiceApi.getInstance().getUserCenterService().changeIcon(mParams);
            mCall.enqueue(new UserChangeIconModel.Callback() {
                @Override
                public void onResponse(Call<BaseResponse<UserChangeIconModel.Result>> call, Response<BaseResponse<UserChangeIconModel.Result>> response) {
                    super.onResponse(call, response);
                    // call != mCall skips callbacks from an earlier call that a later enqueue
                    // replaced, because mCall now holds the new one. isCanceled() skips calls that
                    // this task stopped itself.
                    if (call != mCall || call.isCanceled()) {
                        return;
                    }

                    // Only the HTTP status, a parsed body and its success flag are checked. data
                    // may be null and reaches the listener as is, which is why onSucess takes a
                    // @Nullable result.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccessful()) {
                        onSucess(response.body().data, null);
                    } else {
                        // A server message becomes the displayed msg, and desc records code and
                        // msg together; an empty or absent body falls back to the generic
                        // network-error text.
                        if (response.body() != null && !TextUtils.isEmpty(response.body().msg)) {
                            onFail("-1", response.body().msg, "服务端返回错误：code=" + response.body().code + " msg=" + response.body().msg);
                        } else {
                            onFail("-1", "网络错误", "返回空数据");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<UserChangeIconModel.Result>> call, Throwable t) {
                    super.onFailure(call, t);
                    // The same guard as in onResponse, so a cancelled or superseded call never
                    // reports a transport error.
                    if (call != mCall || call.isCanceled()) {
                        return;
                    }

                    onFail("-1", "网络错误", t.getMessage());
                }
            });

            //设置超时的回调
            mHandler.removeCallbacksAndMessages(null);
            // Fires after mTimeout milliseconds unless onSucess or onFail has removed it; it then
            // cancels the call through onFail.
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

    private void onSucess(@Nullable final UserChangeIconModel.Result response, final String msg) {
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
     * code is always "-1" in this class. msg is the text meant for display, and desc is the detail
     * that goes into the log next to it.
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
     * Clears the listener and the timeout and cancels the network call.
     */
    @Override
    public void cancel() {
        // Nulling the listener before the cleanup means any outcome that still arrives is only
        // logged.
        mListener = null;

        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
