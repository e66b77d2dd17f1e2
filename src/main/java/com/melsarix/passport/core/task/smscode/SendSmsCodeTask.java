/*
 * Sends an SMS verification code request through the passport web service and hands a single
 * outcome to a listener. enqueue issues the call and schedules a timeout on a main-looper handler
 * after the params and listener have been set. A server reply or the timeout, whichever comes
 * first, reaches onSucess or onFail. Both disarm the timeout and cancel the call, so only one
 * outcome is reported. Unlike a bare success check, success here also requires non-null data in
 * the response body.
 */
package com.melsarix.passport.core.task.smscode;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.model.SendSmsCodeModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;

import retrofit2.Call;
import retrofit2.Response;

public class SendSmsCodeTask implements IPassportTask<SendSmsCodeModel.Request, SendSmsCodeModel.Result> {

    private static final String TAG = "SendSmsCodeTask";

    /**
     * The active request. Replaced on each enqueue and cancelled on every completion path.
     */
    private Call mCall;

    /**
     * Bound to the main looper, so the timeout fires on the main thread. A null token removes that
     * timeout, the only thing posted.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private SendSmsCodeModel.Request mParams;

    /**
     * Nullable. Results are then written only to the log.
     */
    private IPassportTaskListener<SendSmsCodeModel.Result> mListener;

    private String mTag;

    private long mTimeout;

    @Override
    public void setRequestParams(SendSmsCodeModel.Request params) {
        mParams = params;
    }

    @Override
    public void setResponseListener(IPassportTaskListener<SendSmsCodeModel.Result> listener) {
        mListener = listener;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public void enqueue(long timeout) {
        // Delay in milliseconds for the timeout runnable.
        mTimeout = timeout;
        // Stops a request left from an earlier enqueue so it cannot report alongside the new one.
        if (mCall != null) {
            mCall.cancel();
        }
        //清除handler的message   清除所有超时延迟message
        mHandler.removeCallbacksAndMessages(null);
        // A null request fails immediately inside enqueue, without a network call or a timeout.
        if (mParams != null) {
            mCall = WebServiceApi.getInstance().getPassportService().sendVerifyCode(mParams);
            mCall.enqueue(new SendSmsCodeModel.Callback() {
                @Override
                public void onResponse(
                        Call<BaseResponse<SendSmsCodeModel.Result>> call,
                        Response<BaseResponse<SendSmsCodeModel.Result>> response) {
                    super.onResponse(call, response);
                    // A 2xx reply with a successful body but null data falls through. It then
                    // reports the server's msg if one is present, or "network error" with empty
                    // data otherwise.
                    if (response.isSuccessful()
                            && response.body() != null
                            && response.body().isSuccessful()
                            && response.body().data != null) {
                        //成功
                        SendSmsCodeTask.this.onSucess(response.body().data, null);
                    } else if (response.body() != null
                            && !TextUtils.isEmpty(response.body().msg)) {
                        //服务端返回错误
                        SendSmsCodeTask.this.onFail(
                                "-1",
                                response.body().msg,
                                "服务端返回错误：code=" + response.body().code + " msg=" + response.body().msg);
                    } else {
                        //网络错误
                        SendSmsCodeTask.this.onFail("-1", "网络错误", "返回空数据");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<SendSmsCodeModel.Result>> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    // Cancelled calls were ended by a timeout, a result, cancel or a newer
                    // enqueue, none of which should be reported again.
                    if (call.isCanceled()) {
                        return;
                    }
                    //网络错误
                    SendSmsCodeTask.this.onFail("-1", "网络错误", throwable.getMessage());
                }
            });
            // Arms one timeout for this request. With enqueue(10000) and no reply, onFail runs
            // after 10000 ms and cancels the call.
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
     * Receives non-null data, guaranteed by the success branch above. msg is always null from that
     * caller.
     */
    private void onSucess(@NonNull SendSmsCodeModel.Result result, String msg) {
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
     * Every failure in this class has errorCode "-1". Callers separate a short errorMsg from an
     * exeMsg detail that is logged in brackets.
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
     * Detaches the listener, removes the timeout and cancels the call.
     */
    @Override
    public void cancel() {
        // Late outcomes are still logged after this but reach no listener.
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
