/*
 * Runs one logout request through the passport web service and reports it once to a listener, as
 * either a success or a failure. Callers set the request and the listener, then call enqueue,
 * which starts the network call and posts a timeout runnable on a main-looper handler. Whichever
 * finishes first, the server callback or the timeout, goes through onSucess or onFail. Both of
 * these remove the pending timeout and cancel the call, so the other path stays silent. cancel
 * detaches the listener and stops both.
 */
package com.melsarix.passport.core.task.logout;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.model.LogoutModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;

import retrofit2.Call;
import retrofit2.Response;

public class LogoutTask implements IPassportTask<LogoutModel.Request, LogoutModel.Result> {

    private static final String TAG = "BindPhoneTask";

    /**
     * The in-flight request. enqueue replaces it, and it is cancelled before each new request and
     * on every outcome.
     */
    private Call mCall;

    /**
     * Tied to the main looper, so the timeout runnable runs on the main thread. Clearing it with a
     * null token drops everything this class posts, which is only that runnable.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private LogoutModel.Request mParams;

    /**
     * May be null; outcomes are then only logged.
     */
    private IPassportTaskListener<LogoutModel.Result> mListener;

    private String mTag;

    private long mTimeout;

    @Override
    public void setRequestParams(LogoutModel.Request params) {
        mParams = params;
    }

    @Override
    public void setResponseListener(IPassportTaskListener<LogoutModel.Result> listener) {
        mListener = listener;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public void enqueue(long timeout) {
        // In milliseconds, as later handed to postDelayed.
        mTimeout = timeout;
        // Cancels any earlier request, so after a repeated enqueue only the newest call can
        // report.
        if (mCall != null) {
            mCall.cancel();
        }
        //清除handler的message   清除所有超时延迟message
        mHandler.removeCallbacksAndMessages(null);
        // Without params no request is sent, and the failure is reported synchronously, before
        // enqueue returns.
        if (mParams != null) {
            mCall = WebServiceApi.getInstance().getPassportService().logout(mParams);
            mCall.enqueue(new LogoutModel.Callback() {
                @Override
                public void onResponse(
                        Call<BaseResponse<LogoutModel.Result>> call,
                        Response<BaseResponse<LogoutModel.Result>> response) {
                    super.onResponse(call, response);
                    // Success needs an HTTP 2xx status, a body, and a body that reports success;
                    // data is passed on without a null check. Otherwise a non-empty server msg
                    // becomes errorMsg, and anything else is reported as a network error.
                    if (response.isSuccessful()
                            && response.body() != null
                            && response.body().isSuccessful()) {
                        //成功
                        LogoutTask.this.onSucess(response.body().data, null);
                    } else if (response.body() != null
                            && !TextUtils.isEmpty(response.body().msg)) {
                        //服务端返回错误
                        LogoutTask.this.onFail(
                                "-1",
                                response.body().msg,
                                "服务端返回错误：code=" + response.body().code + " msg=" + response.body().msg);
                    } else {
                        //网络错误
                        LogoutTask.this.onFail("-1", "网络错误", "返回空数据");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<LogoutModel.Result>> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    // A cancelled call was stopped by the timeout, by a result or by a newer
                    // enqueue, so its failure has already been handled or superseded.
                    if (call.isCanceled()) {
                        return;
                    }
                    //网络错误
                    LogoutTask.this.onFail("-1", "网络错误", throwable.getMessage());
                }
            });
            // Keeps exactly one timeout queued per request. For example, enqueue(5000) with no
            // reply within 5000 ms reports a timeout and cancels the call, whose onFailure then
            // returns early.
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
     * Callers here pass null for msg, so the log line ends with "null".
     */
    private void onSucess(@NonNull LogoutModel.Result result, String msg) {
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
     * Every failure in this class uses error code "-1". errorMsg is the short message or the
     * server's msg, and exeMsg holds the detail that is appended to the log.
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
     * Detaches the listener, drops the timeout and cancels the network call.
     */
    @Override
    public void cancel() {
        // With the listener gone, a result that still reaches onSucess or onFail is only logged.
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
