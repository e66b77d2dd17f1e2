/*
 * Sends a change-phone request through the shared passport web service and reports the outcome to
 * a listener. Callers set the request and the listener, then call enqueue. enqueue starts the
 * network call and a main-thread timeout, and the two race each other. Whichever outcome comes
 * first goes through onSucess or onFail, which disarm the timeout and cancel the call before
 * notifying the listener. Every failure carries code "-1" plus a user-facing message and a debug
 * detail, and the debug detail is also logged.
 */
package com.melsarix.passport.core.task.changephone;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.model.ChangePhoneModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;

import retrofit2.Call;
import retrofit2.Response;

public class ChangePhoneTask implements IPassportTask<ChangePhoneModel.Request, ChangePhoneModel.Result> {

    private static final String TAG = "BindPhoneTask";

    /**
     * Must be set before enqueue; while it is null, enqueue fails at once with a parameter error
     * and no request is sent.
     */
    private ChangePhoneModel.Request mParams;
    private IPassportTaskListener<ChangePhoneModel.Result> mListener;
    private String mTag;
    private long mTimeout;
    /**
     * The call most recently started by enqueue, kept so a new enqueue, a result, the timeout or
     * cancel can stop it.
     */
    private Call mCall;
    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread; the timeout is
     * the only thing posted to it, so clearing all its callbacks and messages disarms it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void setRequestParams(ChangePhoneModel.Request params) {
        mParams = params;
    }

    @Override
    public void setResponseListener(IPassportTaskListener<ChangePhoneModel.Result> listener) {
        mListener = listener;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public void enqueue(long timeout) {
        mTimeout = timeout;
        // Stopping the previous call and its timeout makes a repeated enqueue start over; the
        // canceled call's onFailure sees isCanceled and reports nothing.
        if (mCall != null) {
            mCall.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);

        if (mParams != null) {
            mCall = WebServiceApi.getInstance().getPassportService().changePhone(mParams);
            mCall.enqueue(new ChangePhoneModel.Callback() {
                @Override
                public void onResponse(Call<BaseResponse<ChangePhoneModel.Result>> call, Response<BaseResponse<ChangePhoneModel.Result>> response) {
                    super.onResponse(call, response);
                    // Success needs an HTTP 2xx status, a body and the body's own success flag;
                    // data may still be null and is passed on as is, matching the @Nullable
                    // parameter.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccessful()) {
                        onSucess(response.body().data, null);
                    } else {
                        // A server error that has a message shows that message to the user; for
                        // example body code 1003 with msg "x" gives a debug detail ending in
                        // "code=1003 msg=x".
                        if (response.body() != null && !TextUtils.isEmpty(response.body().msg)) {
                            onFail("-1", response.body().msg, "服务端返回错误：code=" +response.body().code+" msg="+response.body().msg);
                        } else {
                            onFail("-1", "网络错误", "返回空数据");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<ChangePhoneModel.Result>> call, Throwable t) {
                    super.onFailure(call, t);
                    // Every cancel comes from this task itself (a new enqueue, a result, the
                    // timeout or cancel), so reporting it would add a second outcome.
                    if (call.isCanceled()) {
                        return;
                    }
                    onFail("-1", "网络错误", t.getMessage());
                }
            });
            mHandler.removeCallbacksAndMessages(null);
            // The delay is in milliseconds; a timeout of 0 runs on the next main-looper pass,
            // normally before any response arrives.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onFail("-1", "请求超时，重试一次吧", "请求超时");
                }
            }, mTimeout);
        } else {
            // Reported synchronously, before enqueue returns.
            onFail("-1", "客户端参数错误", "请求参数缺失");
        }
    }

    private void onSucess(@Nullable ChangePhoneModel.Result res, String msg) {
        // The timeout is disarmed first so it cannot report a failure after this success.
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
        if (mListener != null) mListener.onSuccess(res, msg);
        // msg is null on the only success path here, so the log shows "null".
        Log.d("PassportSdk", TAG + "-> 请求成功：" + msg);
    }

    private void onFail(String code, String msg, String debug) {
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
        if (mListener != null) mListener.onFail(code, msg, debug);
        Log.d("PassportSdk", TAG + "-> 请求失败：" + msg + "  [" + debug + "]");
    }

    @Override
    public void cancel() {
        // Clearing the listener first drops any result still on its way instead of delivering it.
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
