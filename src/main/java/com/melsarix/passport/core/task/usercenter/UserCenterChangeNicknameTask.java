/*
 * Sends a change-nickname request and delivers a single success or failure to a listener, with a
 * main-thread timeout as the fallback. enqueue cancels the previous call and clears pending posts,
 * then starts the request and schedules the timeout. Response and failure callbacks return early
 * for cancelled calls. All other outcomes go through onSucess or onFail, which remove the timeout
 * and cancel the call before they call the listener. cancel() clears the listener and stops the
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
import com.melsarix.passport.model.UserChangeNicknameModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;

import retrofit2.Call;
import retrofit2.Response;

public class UserCenterChangeNicknameTask implements IPassportTask<UserChangeNicknameModel.Request, UserChangeNicknameModel.Result> {
    private static final String TAG = "BindPhoneTask";

    /**
     * Main-looper handler used only for the timeout post. removeCallbacksAndMessages(null) empties
     * everything this handler has queued.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Call mCall;
    private String mTag;
    private UserChangeNicknameModel.Request mParams;
    private IPassportTaskListener<UserChangeNicknameModel.Result> mListener;
    private long mTimeout; //毫秒单位

    @Override
    public void setRequestParams(UserChangeNicknameModel.Request params) {
        mParams = params;
    }

    @Override
    public void setResponseListener(IPassportTaskListener<UserChangeNicknameModel.Result> listener) {
        mListener = listener;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public void enqueue(long timeoutMilliseconds) {
        mTimeout = timeoutMilliseconds;

        // An older call still in flight is cancelled, so its late callbacks fail the isCanceled()
        // check and are dropped.
        if (mCall != null) {
            mCall.cancel();
        }

        //清空旧的消息
        mHandler.removeCallbacksAndMessages(null);

        // With null params the failure is reported synchronously and no timeout is posted.
        if (mParams != null) {
            mCall = WebServiceApi.getInstance().getUserCenterService().changeNickname(mParams);
            mCall.enqueue(new UserChangeNicknameModel.Callback() {
                @Override
                public void onResponse(Call<BaseResponse<UserChangeNicknameModel.Result>> call, Response<BaseResponse<UserChangeNicknameModel.Result>> response) {
                    super.onResponse(call, response);
                    // Only cancellation is checked. A call replaced by a later enqueue was
                    // cancelled there, and one ended by the timeout or cancel() was cancelled too.
                    if (call.isCanceled()) {
                        return;
                    }

                    // Requires an HTTP success, a parsed body and the body's success flag. The
                    // result may still be null and is handed on unchanged.
                    if (response.isSuccessful() && response.body() != null && response.body().isSuccessful()) {
                        onSucess(response.body().data, null);
                    } else {
                        // A non-empty server message goes to the user, and desc combines code and
                        // msg for the log; otherwise the generic network-error pair is used.
                        if (response.body() != null && !TextUtils.isEmpty(response.body().msg)) {
                            onFail("-1", response.body().msg, "服务端返回错误：code=" + response.body().code + " msg=" + response.body().msg);
                        } else {
                            onFail("-1", "网络错误", "返回空数据");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<UserChangeNicknameModel.Result>> call, Throwable t) {
                    super.onFailure(call, t);
                    // Cancelled calls are silent here, so the task's own cancel, whether from
                    // onSucess, onFail, enqueue or cancel(), never produces a second report.
                    if (call.isCanceled()) {
                        return;
                    }

                    onFail("-1", "网络错误", t.getMessage());
                }
            });

            //设置超时的回调
            mHandler.removeCallbacksAndMessages(null);
            // The delay is mTimeout in milliseconds; enqueue(5000) gives the retry-prompt failure
            // after 5 s if no result has removed it first.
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
     * Every success here passes a null msg, so the log shows "null" after the success text.
     */
    private void onSucess(@Nullable final UserChangeNicknameModel.Result response, final String msg) {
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
        // Cancelling here stops the request when the timeout is the outcome that ends it.
        if (mCall != null) {
            mCall.cancel();
        }
        if (mListener != null) {
            mListener.onFail(code, msg, desc);
        }
        Log.d("PassportSdk", TAG + "-> 请求失败：" + msg + "  [" + desc + "]");
    }

    /**
     * The listener and the timeout are dropped and the network call is cancelled.
     */
    @Override
    public void cancel() {
        // Clearing the listener first means anything that still reaches onSucess or onFail only
        // writes to the log.
        mListener = null;

        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
