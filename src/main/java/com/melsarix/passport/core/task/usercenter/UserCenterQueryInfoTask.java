/*
 * Queries user info over a Retrofit call and reports a success or failure to a listener, guarded
 * by a timeout. Callers set params and a listener, then call enqueue(timeout). enqueue cancels any
 * earlier call, sends the request and arms a delayed failure on a main-looper Handler. onSucess
 * and onFail share one exit path: both clear the timer and cancel the call before notifying, so
 * the other pending paths are stopped.
 */
package com.melsarix.passport.core.task.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.model.UserInfoQueryModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;

import retrofit2.Call;
import retrofit2.Response;

public class UserCenterQueryInfoTask implements IPassportTask<UserInfoQueryModel.Request, UserInfoQueryModel.Result> {

    private static final String TAG = "BindPhoneTask";
    private UserInfoQueryModel.Request mParams;
    private IPassportTaskListener<UserInfoQueryModel.Result> mListener;
    /**
     * Only the timeout runnable is ever posted here, so removeCallbacksAndMessages(null) clears
     * exactly that timer.
     */
    private Handler mHandler;
    /**
     * Holds the request in flight, so that each exit path and a repeated enqueue can cancel it.
     */
    private Call mCall;
    private String mTag;
    private long mTimeout;

    public UserCenterQueryInfoTask() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setRequestParams(UserInfoQueryModel.Request params) {
        this.mParams = params;
    }

    @Override
    public void setResponseListener(IPassportTaskListener<UserInfoQueryModel.Result> listener) {
        this.mListener = listener;
    }

    @Override
    public void setTag(String tag) {
        this.mTag = tag;
    }

    @Override
    public void enqueue(long timeout) {
        this.mTimeout = timeout;
        // Cancelling the previous call and its timer first lets enqueue run again without the old
        // request reporting a late failure, because its onFailure sees isCanceled and returns.
        if (mCall != null) {
            mCall.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mParams == null) {
            onFail("-1", "客户端参数错误", "请求参数缺失");
            return;
        }
        mCall = WebServiceApi.getInstance().getUserCenterService().getUserInfo();
        mCall.enqueue(new UserInfoQueryModel.Callback() {
            @Override
            public void onResponse(Call<BaseResponse<UserInfoQueryModel.Result>> call, Response<BaseResponse<UserInfoQueryModel.Result>> response) {
                super.onResponse(call, response);
                // Success needs HTTP 2xx, a body, the body's own success flag and non-null data.
                // The data goes on with a null detail string.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccessful() && response.body().data != null) {
                    onSucess(response.body().data, null);
                } else {
                    // A server message, when present, becomes the user-facing text, with code and
                    // message repeated in the detail. An empty body or message falls back to a
                    // generic network error.
                    if (response.body() != null && !TextUtils.isEmpty(response.body().msg)) {
                        onFail("-1", response.body().msg, "服务端返回错误：code=" + response.body().code + " msg=" + response.body().msg);
                    } else {
                        onFail("-1", "网络错误", "返回空数据");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UserInfoQueryModel.Result>> call, Throwable t) {
                super.onFailure(call, t);
                // A call cancelled by a newer enqueue, by cancel() or by an earlier outcome
                // reports nothing here.
                if (call.isCanceled()) {
                    return;
                }
                onFail("-1", "网络错误", t.getMessage());
            }
        });
        mHandler.removeCallbacksAndMessages(null);
        // The timer is armed after the call is queued. With timeout 15000 and no callback within
        // 15 s, the runnable calls onFail, which also cancels the call so that its later onFailure
        // stays quiet.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onFail("-1", "请求超时，重试一次吧", "请求超时");
            }
        }, timeout);
    }

    private void onSucess(@NonNull UserInfoQueryModel.Result result, String data) {
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
        if (mListener != null) {
            mListener.onSuccess(result, data);
        }
        Log.d("PassportSdk", TAG + "-> 请求成功：" + data);
    }

    private void onFail(String code, String msg, String data) {
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
        if (mListener != null) {
            mListener.onFail(code, msg, data);
        }
        Log.d("PassportSdk", TAG + "-> 请求失败：" + msg + "  [" + data + "]");
    }

    @Override
    public void cancel() {
        // The listener is dropped first, so nothing reaches the caller afterwards even if a
        // callback is already on its way.
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
