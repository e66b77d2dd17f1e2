/*
 * Sends one phone-binding request through the passport web service and reports the result to the
 * listener, with a main-looper timer that fails the task if no answer arrives in time. Callers set
 * params and listener, then call enqueue. The network response, a network failure or the timer
 * each lead into onSucess or onFail. Both of those clear the timer and cancel the call, so a late
 * callback after a timeout comes back as cancelled and is dropped.
 */
package com.melsarix.passport.core.task.bindphone;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.model.BindPhoneModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述：绑定手机号
 */
public class BindPhoneTask implements IPassportTask<BindPhoneModel.Request, BindPhoneModel.Result> {

    /**
     * Server business code for a phone that is already bound; the listener receives it as the
     * string "101" and not "-1".
     */
    public static final int BIND_ERROR_CODE = 101;

    private static final String TAG = "BindPhoneTask";

    private BindPhoneModel.Request mParams;
    private Call mCall;
    private long mTimeout;

    /**
     * Only ever holds the timeout runnable, so removeCallbacksAndMessages(null) clears any pending
     * timeout for this task.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String mTag;

    @Override
    public void setRequestParams(BindPhoneModel.Request params) {
        mParams = params;
    }

    @Override
    public void setResponseListener(IPassportTaskListener<BindPhoneModel.Result> listener) {
        mListener = listener;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public void enqueue(long timeout) {
        mTimeout = timeout;
        // Cancelling the previous call and clearing its timer lets enqueue be called again without
        // an earlier request or timer still reporting.
        if (mCall != null) {
            mCall.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        // Missing params fail at once and synchronously, so setRequestParams must come before
        // enqueue.
        if (mParams == null) {
            onFail("-1", "客户端参数错误", "请求参数缺失");
        } else {

            mCall = WebServiceApi.getInstance().getPassportService().bindPhone(mParams);
            mCall.enqueue(new BindPhoneModel.Callback() {
                @Override
                public void onResponse(Call<BaseResponse<BindPhoneModel.Result>> call, Response<BaseResponse<BindPhoneModel.Result>> response) {
                    super.onResponse(call, response);
                    // Branch order matters: full success needs HTTP success, a body and body
                    // success; a body with code 101 is then checked even on HTTP error; next any
                    // server message; otherwise a generic network error. For example, code 101
                    // with an empty msg gives onFail("101", default already-bound text, ...).
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccessful()) {
                        onSucess(response.body().data, null);
                    } else if (response.body() != null && response.body().code == BIND_ERROR_CODE) {
                        String msg = !TextUtils.isEmpty(response.body().msg) ? response.body().msg : "账号已经被绑定啦";
                        onFail(String.valueOf(BIND_ERROR_CODE), msg, "手机号绑定错误");
                    } else if (response.body() != null && !TextUtils.isEmpty(response.body().msg)) {
                        onFail("-1", response.body().msg, "服务端返回错误：code=" + response.body().code + " msg=" + response.body().msg);
                    } else {
                        onFail("-1", "网络错误", "返回空数据");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<BindPhoneModel.Result>> call, Throwable t) {
                    super.onFailure(call, t);
                    // Calls cancelled by cancel(), a re-enqueue, the timer or an earlier outcome
                    // report nothing.
                    if (call.isCanceled()) {
                        return;
                    }
                    onFail("-1", "网络错误", t.getMessage());
                }
            });

            mHandler.removeCallbacksAndMessages(null);
            // postDelayed takes milliseconds, so mTimeout is a millisecond delay counted from when
            // the call is queued.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onFail("-1", "请求超时，重试一次吧", "请求超时");
                }
            }, mTimeout);
        }
    }

    private void onSucess(@Nullable BindPhoneModel.Result result, String msg) {
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
        if (mListener != null) {
            mListener.onSuccess(result, msg);
        }
        Log.d("PassportSdk", TAG + "-> 请求成功：" + msg);
    }

    private void onFail(String code, String msg, String detail) {
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
        if (mListener != null) {
            mListener.onFail(code, msg, detail);
        }
        Log.d("PassportSdk", TAG + "-> 请求失败：" + msg + "  [" + detail + "]");
    }

    /**
     * cancel() sets this to null, and both outcome methods check it, so nothing is reported after
     * cancel.
     */
    private IPassportTaskListener<BindPhoneModel.Result> mListener;

    @Override
    public void cancel() {
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
    }


}
