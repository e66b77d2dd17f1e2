/*
 * Performs a third-party-login phone step by calling the passport service's
 * thirdpartyLoginMergePhone endpoint, and delivers the outcome to an IPassportTaskListener.
 * Callers set the request params and a listener, then call enqueue with a timeout in milliseconds.
 * enqueue drops the earlier call and timeout, starts the Retrofit call and schedules a timeout on
 * the main looper. Response, network failure and timeout each end in onSucess or onFail, which
 * stop the other paths by removing the timeout and cancelling mCall before notifying; cancel()
 * does the same and also detaches the listener.
 */
package com.melsarix.passport.core.task.loginthirdparty;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.model.ThirdpartyLoginSelectPhoneModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;

import retrofit2.Call;
import retrofit2.Response;

public class LoginThirdPartySelectPhoneTask implements IPassportTask<ThirdpartyLoginSelectPhoneModel.Request,ThirdpartyLoginSelectPhoneModel.Result> {

    private final static String TAG = "LoginThirdPartySelectPhoneTask";
    /**
     * Shared by enqueue, onSucess, onFail and cancel. The only message this class posts to it is
     * the timeout, so removeCallbacksAndMessages(null) on it just drops a pending timeout.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Call mCall;//当前请求
    private IPassportTaskListener<ThirdpartyLoginSelectPhoneModel.Result> mListener;//请求结果回调
    private ThirdpartyLoginSelectPhoneModel.Request mParams;//接口请求参数
    private String mTag;//请求tag
    private long mTimeout;//请求超时时间

    @Override
    public void setRequestParams(ThirdpartyLoginSelectPhoneModel.Request params) {
        mParams = params;
    }

    @Override
    public void setResponseListener(IPassportTaskListener<ThirdpartyLoginSelectPhoneModel.Result> listener) {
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
        mHandler.removeCallbacksAndMessages(null);
        //开始请求
        if (mParams!=null){//请求参数必须不为空
            mCall = WebServiceApi.getInstance().getPassportService().thirdpartyLoginMergePhone(mParams);
            mCall.enqueue(new ThirdpartyLoginSelectPhoneModel.Callback(){
                @Override
                public void onResponse(Call<BaseResponse<ThirdpartyLoginSelectPhoneModel.Result>> call, Response<BaseResponse<ThirdpartyLoginSelectPhoneModel.Result>> response) {
                    super.onResponse(call, response);
                    // Success requires response.isSuccessful(), a non-null body and the body's
                    // isSuccessful(). Anything else fails with code "-1".
                    if (response.isSuccessful() && response.body()!=null && response.body().isSuccessful()){
                        LoginThirdPartySelectPhoneTask.this.onSucess(response.body().data,null);
                    }else if (response.body()!=null && !TextUtils.isEmpty(response.body().msg)){//由服务端返回的错误信息
                        LoginThirdPartySelectPhoneTask.this.onFail("-1",response.body().msg,"服务端返回错误：code="+response.body().code+" msg="+response.body().msg);
                    }else {
                        // Covers a null body, which Retrofit returns for non-2xx statuses, and a
                        // failed body whose message is empty.
                        LoginThirdPartySelectPhoneTask.this.onFail("-1","网络错误","返回空数据");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<ThirdpartyLoginSelectPhoneModel.Result>> call, Throwable t) {
                    super.onFailure(call, t);
                    if (call.isCanceled())
                        return;
                    // t.getMessage() may be null; the mark is then null and the log prints "null".
                    LoginThirdPartySelectPhoneTask.this.onFail("-1","网络错误",t.getMessage());
                }
            });
            mHandler.removeCallbacksAndMessages(null);
            // Example: enqueue(10000) fails with 请求超时 ten seconds later unless a response or
            // failure arrives first and removes this runnable.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onFail("-1","请求超时，重试一次吧","请求超时");
                }
            },mTimeout);
        }else {//请求参数必须不为空
            // No Retrofit call is created here. If a listener is set, it gets the failure
            // synchronously inside enqueue.
            onFail("-1","客户端参数错误","请求参数缺失");
        }
    }

    /**
     * msg is always null on the enqueue path, so the listener receives the result with a null
     * message.
     */
    private void onSucess(@Nullable ThirdpartyLoginSelectPhoneModel.Result result, String msg) {
        mHandler.removeCallbacksAndMessages(null);
        if (mCall!=null){
            mCall.cancel();
        }
        if (mListener!=null){
            mListener.onSuccess(result,msg);
        }
        Log.d("PassportSdk", "LoginThirdPartySelectPhoneTask-> 请求成功："+msg);
    }

    private void onFail(String code, String toast, String mark) {
        mHandler.removeCallbacksAndMessages(null);
        if (mCall!=null){
            mCall.cancel();
        }
        if (mListener!=null){
            mListener.onFail(code,toast,mark);
        }
        Log.d("PassportSdk", "LoginThirdPartySelectPhoneTask-> 请求失败："+toast+"  ["+mark+"]");
    }

    @Override
    public void cancel() {
        // Cleared before cancelling, so any late onSucess or onFail after the cancel finds no
        // listener.
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
        if (mCall!=null){
            mCall.cancel();
        }
    }
}
