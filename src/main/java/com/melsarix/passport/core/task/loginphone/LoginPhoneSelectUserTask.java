/*
 * Runs one asynchronous phone-login select-user request through the shared Retrofit passport
 * service and reports its outcome to an IPassportTaskListener. The caller sets params and a
 * listener, then calls enqueue, which starts the call and arms a main-thread timeout. Whichever of
 * response, network failure or timeout comes first goes through onSucess or onFail, which clear
 * the timeout and cancel the call so the other paths stop. mHandler and mCall are the shared state
 * that every exit path resets, and cancel() detaches the listener so nothing is reported
 * afterwards.
 */
package com.melsarix.passport.core.task.loginphone;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.model.PhoneLoginSelectUserModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;

import retrofit2.Call;
import retrofit2.Response;

public class LoginPhoneSelectUserTask implements IPassportTask<PhoneLoginSelectUserModel.Request,PhoneLoginSelectUserModel.Result> {
    private final static String TAG = "LoginPhoneSelectUserTask";
    /**
     * Bound to the main looper, so the timeout Runnable, and the onFail it calls, run on the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Call mCall;//当前请求
    private IPassportTaskListener<PhoneLoginSelectUserModel.Result> mListener;//请求结果回调
    private PhoneLoginSelectUserModel.Request mParams;//接口请求参数
    private String mTag;//请求tag
    private long mTimeout;//请求超时时间

    @Override
    public void setRequestParams(PhoneLoginSelectUserModel.Request params) {
        mParams = params;
    }

    @Override
    public void setResponseListener(IPassportTaskListener<PhoneLoginSelectUserModel.Result> listener) {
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
        // Clears a timeout left from an earlier enqueue so it cannot fail this new request.
        mHandler.removeCallbacksAndMessages(null);
        //开始请求
        if (mParams!=null){//请求参数必须不为空
            mCall = WebServiceApi.getInstance().getPassportService().phoneLoginSelectUser(mParams);
            mCall.enqueue(new PhoneLoginSelectUserModel.Callback(){
                @Override
                public void onResponse(Call<BaseResponse<PhoneLoginSelectUserModel.Result>> call, Response<BaseResponse<PhoneLoginSelectUserModel.Result>> response) {
                    super.onResponse(call, response);
                    // Success needs a 2xx status, a non-null body and the body's own
                    // isSuccessful(). data is passed on unchecked, so the listener may get null.
                    // Example: HTTP 200 with a body whose isSuccessful() is false and whose msg is
                    // "x" goes to the second branch and reports toast "x".
                    if (response.isSuccessful() && response.body()!=null && response.body().isSuccessful()){
                        LoginPhoneSelectUserTask.this.onSucess(response.body().data,null);
                    }else if (response.body()!=null && !TextUtils.isEmpty(response.body().msg)){//由服务端返回的错误信息
                        LoginPhoneSelectUserTask.this.onFail("-1",response.body().msg,"服务端返回错误：code="+response.body().code+" msg="+response.body().msg);
                    }else {
                        LoginPhoneSelectUserTask.this.onFail("-1","网络错误","返回空数据");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<PhoneLoginSelectUserModel.Result>> call, Throwable t) {
                    super.onFailure(call, t);
                    if (call.isCanceled())//已取消的请求不再回调
                        return;
                    LoginPhoneSelectUserTask.this.onFail("-1","网络错误",t.getMessage());
                }
            });
            mHandler.removeCallbacksAndMessages(null);
            // Example: enqueue(5000) with no result after 5 s reports the timeout failure. onFail
            // then cancels mCall, and that call's onFailure returns early at the isCanceled()
            // check, so the timeout is not followed by a network-error report. A zero delay posts
            // the runnable to run at once.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onFail("-1","请求超时，重试一次吧","请求超时");
                }
            },mTimeout);
        }else {//请求参数必须不为空
            // Reported on the caller's thread before enqueue returns, with no network call made.
            onFail("-1","客户端参数错误","请求参数缺失");
        }
    }

    /**
     * Clears the timeout and cancels the call before notifying, so a pending timeout cannot report
     * a failure after this success.
     */
    private void onSucess(@Nullable PhoneLoginSelectUserModel.Result result, String msg) {
        mHandler.removeCallbacksAndMessages(null);
        if (mCall!=null){
            mCall.cancel();
        }
        if (mListener!=null){
            mListener.onSuccess(result,msg);
        }
        Log.d("PassportSdk", "LoginPhoneSelectUserTask-> 请求成功："+msg);
    }

    private void onFail(String code, String toast, String mark) {
        mHandler.removeCallbacksAndMessages(null);
        if (mCall!=null){
            mCall.cancel();
        }
        if (mListener!=null){
            mListener.onFail(code,toast,mark);
        }
        Log.d("PassportSdk", "LoginPhoneSelectUserTask-> 请求失败："+toast+"  ["+mark+"]");
    }

    @Override
    public void cancel() {
        // Dropping the listener first means any onSucess or onFail that still runs finds it null
        // and stays silent.
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
        if (mCall!=null){
            mCall.cancel();
        }
    }
}
