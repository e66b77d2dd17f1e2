/*
 * Sends the phone-login request through WebServiceApi's passport service and turns its result into
 * a success or failure callback on the listener set beforehand. enqueue cancels any earlier call
 * and timeout, starts the Retrofit call and posts a timeout on the main looper. Response, failure
 * and timeout all end in onSucess or onFail, which remove the timeout, cancel mCall and then
 * notify. cancel() also clears the listener, so results that arrive later go unreported.
 */
package com.melsarix.passport.core.task.loginphone;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.model.PhoneLoginModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;

import retrofit2.Call;
import retrofit2.Response;

public class LoginPhoneTask implements IPassportTask<PhoneLoginModel.Request, PhoneLoginModel.Result> {
    private final static String TAG = "LoginPhoneTask";
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Call mCall;//当前请求
    private IPassportTaskListener<PhoneLoginModel.Result> mListener;//请求结果回调
    private PhoneLoginModel.Request mParams;//接口请求参数
    private String mTag;//请求tag
    /**
     * Read only when the timeout is posted; it is in milliseconds, as passed to enqueue.
     */
    private long mTimeout;//请求超时时间

    @Override
    public void setRequestParams(PhoneLoginModel.Request params) {
        mParams = params;
    }

    @Override
    public void setResponseListener(IPassportTaskListener<PhoneLoginModel.Result> listener) {
        mListener = listener;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }


    /**
     * 开始一个请求
     * @param timeoutms 用于设置请求超时时间，单位毫秒
     */
    @Override
    public void enqueue(long timeoutms) {
        mTimeout = timeoutms;
        //取消上一次未完成的请求
        if (mCall!=null)
            mCall.cancel();
        // Removing the old timeout here, together with cancelling the old call, lets enqueue be
        // called again on the same task to restart the request.
        mHandler.removeCallbacksAndMessages(null);
        //开始请求
        if (mParams!=null){//请求参数必须不为空
            mCall = WebServiceApi.getInstance().getPassportService().phoneLogin(mParams);
            mCall.enqueue(new PhoneLoginModel.Callback(){
                @Override
                public void onResponse(Call<BaseResponse<PhoneLoginModel.Result>> call, Response<BaseResponse<PhoneLoginModel.Result>> response) {
                    super.onResponse(call, response);
                    // For a non-2xx status Retrofit leaves body() null, so such a reply skips the
                    // second branch and is reported as 网络错误 with mark 返回空数据.
                    if (response.isSuccessful() && response.body()!=null && response.body().isSuccessful()){
                        LoginPhoneTask.this.onSucess(response.body().data,null);
                    }else if (response.body()!=null && !TextUtils.isEmpty(response.body().msg)){//由服务端返回的错误信息
                        LoginPhoneTask.this.onFail("-1",response.body().msg,"服务端返回错误：code="+response.body().code+" msg="+response.body().msg);
                    }else {
                        LoginPhoneTask.this.onFail("-1","网络错误","返回空数据");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<PhoneLoginModel.Result>> call, Throwable t) {
                    super.onFailure(call, t);
                    // Covers calls cancelled by onFail after a timeout, by a new enqueue or by
                    // cancel(), so none of them is reported as a network error.
                    if (call.isCanceled())
                        return;
                    LoginPhoneTask.this.onFail("-1","网络错误",t.getMessage());
                }
            });
            // Cleared again just before posting, so at most one timeout runnable is pending for
            // this task.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onFail("-1","请求超时，重试一次吧","请求超时");
                }
            },mTimeout);
        }else {//请求参数必须不为空
            // With null params, mCall still holds the previous, already cancelled call, and the
            // failure is delivered before enqueue returns.
            onFail("-1","客户端参数错误","请求参数缺失");
        }
    }

    private void onSucess(@Nullable PhoneLoginModel.Result result, String msg) {
        mHandler.removeCallbacksAndMessages(null);
        if (mCall!=null){
            mCall.cancel();
        }
        if (mListener!=null){
            mListener.onSuccess(result,msg);
        }
        Log.d("PassportSdk", "LoginPhoneTask-> 请求成功："+msg);
    }

    /**
     * Every failure path passes code "-1". The log prints toast followed by mark in brackets; for
     * example, a timeout logs 请求失败：请求超时，重试一次吧  [请求超时].
     */
    private void onFail(String code, String toast, String mark) {
        mHandler.removeCallbacksAndMessages(null);
        if (mCall!=null){
            mCall.cancel();
        }
        if (mListener!=null){
            mListener.onFail(code,toast,mark);
        }
        Log.d("PassportSdk", "LoginPhoneTask-> 请求失败："+toast+"  ["+mark+"]");
    }

    @Override
    public void cancel() {
        // The task can be used again afterwards by calling setResponseListener and then enqueue.
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
        if (mCall!=null){
            mCall.cancel();
        }
    }

}
