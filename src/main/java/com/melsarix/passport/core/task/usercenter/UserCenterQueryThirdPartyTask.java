/*
 * Queries a user's third-party binding info, with mParams sent as the request body, and reports
 * the result or a failure to a listener within a timeout. The flow matches the other user-center
 * task: enqueue cancels any earlier call and timer, queues the call and arms a delayed failure on
 * a main-looper Handler. Every outcome goes through onSucess or onFail, which clear the timer and
 * cancel the call first. Both callbacks also compare the call against mCall, so only the latest
 * request can report.
 */
package com.melsarix.passport.core.task.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.model.UserThirdpartyBindInfoModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;

import retrofit2.Call;
import retrofit2.Response;

public class UserCenterQueryThirdPartyTask implements IPassportTask<UserThirdpartyBindInfoModel.Request, UserThirdpartyBindInfoModel.Result> {

    private static final String TAG = "BindPhoneTask";
    private UserThirdpartyBindInfoModel.Request mParams;
    private IPassportTaskListener<UserThirdpartyBindInfoModel.Result> mListener;
    private Handler mHandler;
    private Call mCall;
    private String mTag;
    private long mTimeout;

    public UserCenterQueryThirdPartyTask() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setRequestParams(UserThirdpartyBindInfoModel.Request params) {
        this.mParams = params;
    }

    @Override
    public void setResponseListener(IPassportTaskListener<UserThirdpartyBindInfoModel.Result> listener) {
        this.mListener = listener;
    }

    @Override
    public void setTag(String tag) {
        this.mTag = tag;
    }

    @Override
    public void enqueue(long timeout) {
        this.mTimeout = timeout;
        if (mCall != null) {
            mCall.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mParams == null) {
            onFail("-1", "客户端参数错误", "请求参数缺失");
            return;
        }
        // mCall is assigned before enqueue, so the identity checks in the callbacks match this
        // call.
        mCall = WebServiceApi.getInstance().getUserCenterService().getThirdpartyInfos(mParams);
        mCall.enqueue(new UserThirdpartyBindInfoModel.Callback() {
            @Override
            public void onResponse(Call<BaseResponse<UserThirdpartyBindInfoModel.Result>> call, Response<BaseResponse<UserThirdpartyBindInfoModel.Result>> response) {
                super.onResponse(call, response);
                // Drops responses from a call that a later enqueue has replaced, since mCall now
                // points at the newer one.
                if (call != mCall) {
                    return;
                }
                // Success needs HTTP 2xx, a body and the body's success flag. The body data goes
                // on to the listener as it is.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccessful()) {
                    onSucess(response.body().data, null);
                } else {
                    if (response.body() != null && !TextUtils.isEmpty(response.body().msg)) {
                        onFail("-1", response.body().msg, "服务端返回错误：code=" + response.body().code + " msg=" + response.body().msg);
                    } else {
                        onFail("-1", "网络错误", "返回空数据");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<UserThirdpartyBindInfoModel.Result>> call, Throwable t) {
                super.onFailure(call, t);
                // Superseded or cancelled calls stay silent, so only the current call reports a
                // network error, with the exception message as detail.
                if (call != mCall || call.isCanceled()) {
                    return;
                }
                onFail("-1", "网络错误", t.getMessage());
            }
        });

        mHandler.removeCallbacksAndMessages(null);
        // Replaces any earlier timer. If neither callback settles the call within timeout ms, the
        // request fails with a retry hint and the call is cancelled.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onFail("-1", "请求超时，重试一次吧", "请求超时");
            }
        }, timeout);

    }

    private void onSucess(@NonNull UserThirdpartyBindInfoModel.Result result, String data) {
        // The timer is cleared and the call cancelled before the listener runs, so a listener that
        // calls enqueue again starts from a clean state.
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
        // Clearing the listener first keeps any later onFail or onSucess from reaching the caller.
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
