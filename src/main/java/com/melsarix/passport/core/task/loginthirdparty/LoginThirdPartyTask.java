/*
 * Runs a third-party login in three steps. enqueue checks the parameters, and doThirdPartyPreLogin
 * asks the passport service for pre-authorization values. doThirdPartyAuth picks the platform
 * whose configured auth key matches and launches it through the ThirdpartyManager. The listener
 * from createThirdpartyListener then hands the returned code and state to doThirdPartyLogin, which
 * calls the login endpoint. Each step cancels the previous mCall and clears the handler's pending
 * timeout before starting, and onSucess and onFail do the same before they notify mListener.
 */
package com.melsarix.passport.core.task.loginthirdparty;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.melsarix.passport.PassportParamsHolder;
import com.melsarix.passport.R;
import com.melsarix.passport.core.IPassportTask;
import com.melsarix.passport.core.IPassportTaskListener;
import com.melsarix.passport.core.thirdparty.QQ;
import com.melsarix.passport.core.thirdparty.Thirdparty;
import com.melsarix.passport.core.thirdparty.ThirdpartyListener;
import com.melsarix.passport.core.thirdparty.ThirdpartyManager;
import com.melsarix.passport.core.thirdparty.Weibo;
import com.melsarix.passport.core.thirdparty.Weixin;
import com.melsarix.passport.model.ThirdpartyLoginModel;
import com.melsarix.passport.model.ThirdpartyLoginPreConfigModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;
import com.melsarix.passport.utils.ContextUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * [触发第三方登录]
 */
public class LoginThirdPartyTask implements IPassportTask<ThirdpartyLoginPreConfigModel.Request, ThirdpartyLoginModel.Result> {
    private static final String TAG = "LoginThirdPartyTask";
    private ThirdpartyLoginPreConfigModel.Request mParams;
    private IPassportTaskListener<ThirdpartyLoginModel.Result> mListener;
    private String mTag;
    /**
     * The request currently in flight. Each network step replaces it, so cancel() and onFail
     * cancel whichever stage is running.
     */
    private Call mCall;
    /**
     * Carries only the timeout runnables on the main thread, so removeCallbacksAndMessages(null)
     * drops any pending timeout.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Used as the postDelayed delay in milliseconds for each network step. enqueue sets it, so if
     * a step is called before enqueue the delay is 0 and the timeout is posted with no delay.
     */
    private long mTimeout;


    @Override
    public void setRequestParams(ThirdpartyLoginPreConfigModel.Request params) {
        mParams = params;
    }


    @Override
    public void setResponseListener(IPassportTaskListener<ThirdpartyLoginModel.Result> listener) {
        // May be null, since both notify paths check it; cancel() sets it back to null so late
        // results reach nobody.
        mListener = listener;
    }


    @Override
    public void setTag(String tag) {
        mTag = tag;
    }


    @Override
    public void enqueue(long timeout) {
        mTimeout = timeout;
        // Stops any earlier run, so a second enqueue restarts from the pre-login step instead of
        // running two flows side by side.
        if (null != mCall) mCall.cancel();
        mHandler.removeCallbacksAndMessages(null);

        if (null != mParams) {
            doThirdPartyPreLogin(mParams);
        } else {
            // Missing parameters fail at once without any network call.
            onFail("-1", "客户端参数错误", "请求参数缺失");
        }
    }

    //获取第三方预授权参数
    public void doThirdPartyPreLogin(final ThirdpartyLoginPreConfigModel.Request params) {
        // Repeated here because this method is public and may be called directly rather than
        // through enqueue.
        if (null != mCall) mCall.cancel();
        mHandler.removeCallbacksAndMessages(null);

        //模拟超时
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onFail("-1", "请求超时，重试一次吧", "请求超时");
            }
        }, mTimeout);

        ThirdpartyLoginPreConfigModel.RequestConvert request = new ThirdpartyLoginPreConfigModel.RequestConvert();
        // Only the auth key is sent; the app_id, scope and state in the response are what the
        // platform SDK needs.
        request.auth_key = params.auth_key;
        mCall = WebServiceApi.getInstance().getPassportService().thirdpartyPreLogin(request);
        mCall.enqueue(new ThirdpartyLoginPreConfigModel.Callback() {
            @Override
            public void onResponse(Call<BaseResponse<ThirdpartyLoginPreConfigModel.Result>> call, Response<BaseResponse<ThirdpartyLoginPreConfigModel.Result>> response) {
                super.onResponse(call, response);
                // Success needs four things: an HTTP success status, a non-null body, the body's
                // own success flag and non-null data. If any one fails, the else branch runs.
                if (response.isSuccessful() && null != response.body() && response.body().isSuccessful() && null != response.body().data) {
                    //将获取到的第三方预授权参数重定向至第三方页面
                    doThirdPartyAuth(params, response.body().data, params.auth_key);
                } else {
                    // A non-empty server message is shown to the user, with the server code added
                    // to the debug text; otherwise a generic network error is reported.
                    if (null != response.body() && !TextUtils.isEmpty(response.body().msg)) {
                        onFail("-1", response.body().msg, "服务端返回错误：code=" + response.body().code + " msg=" + response.body().msg);
                    } else {
                        onFail("-1", "网络错误", "返回空数据");
                    }
                }
            }


            @Override
            public void onFailure(Call<BaseResponse<ThirdpartyLoginPreConfigModel.Result>> call, Throwable t) {
                super.onFailure(call, t);
                // Cancellation only comes from onFail, onSucess, cancel() or a new step, each of
                // which has already notified the listener or deliberately silenced it.
                if (call.isCanceled()) return;
                onFail("-1", "网络错误", t.getMessage());
            }
        });
    }


    //以重定向方式跳转到第三方授权页面
    public void doThirdPartyAuth(@NonNull ThirdpartyLoginPreConfigModel.Request request, @NonNull ThirdpartyLoginPreConfigModel.Result preLoginResult, String auth_key) {
        // Clears the pre-login timeout and posts none. While the user is in the third-party app,
        // nothing bounds the wait until doThirdPartyLogin starts a new timeout.
        if (null != mCall) mCall.cancel();
        mHandler.removeCallbacksAndMessages(null);

        // The reference may yield null, and launching a platform needs a live host activity, so
        // either case ends the flow here.
        if (null == request.thirdpartyManagerRef || null == request.thirdpartyManagerRef.get() || !request.thirdpartyManagerRef.get().isActivityHostAlive()) {
            onFail("-1", "系统不稳定，请重试错", "Activity被销毁");
            return;
        }

        Thirdparty thirdPartyTask;
        ThirdpartyManager manager = request.thirdpartyManagerRef.get();
        // Compares against the WeChat, QQ and Weibo keys in that order. TextUtils.equals treats
        // two nulls as equal, so a null auth_key picks WeChat if the WeChat key is also null.
        if (TextUtils.equals(auth_key, PassportParamsHolder.getPassportParams().getWxAuthKey())) {
            thirdPartyTask = manager.buildThirdpartTask(ThirdpartyManager.PLATFORM_WEIXIN, preLoginResult.app_id, preLoginResult.scope, preLoginResult.state, auth_key);
            // A fresh listener is attached before the task runs, so the platform's result comes
            // back to this task.
            thirdPartyTask.setThirdpartyListener(createThirdpartyListener());
            manager.executeThirdpartTask(1, thirdPartyTask);
        } else if (TextUtils.equals(auth_key, PassportParamsHolder.getPassportParams().getQQAuthKey())) {
            thirdPartyTask = manager.buildThirdpartTask(ThirdpartyManager.PLATFORM_QQ, preLoginResult.app_id, preLoginResult.scope, preLoginResult.state, auth_key);
            thirdPartyTask.setThirdpartyListener(createThirdpartyListener());
            manager.executeThirdpartTask(1, thirdPartyTask);
        } else if (TextUtils.equals(auth_key, PassportParamsHolder.getPassportParams().getWeiboAuthKey())) {
            thirdPartyTask = manager.buildThirdpartTask(ThirdpartyManager.PLATFORM_WEIBO, preLoginResult.app_id, preLoginResult.scope, preLoginResult.state, auth_key);
            thirdPartyTask.setThirdpartyListener(createThirdpartyListener());
            manager.executeThirdpartTask(1, thirdPartyTask);
        } else {
            // An auth key that matches none of the three configured keys is a caller error and
            // launches nothing.
            onFail("-1", "程序错误，请填写正确的AuthKey", "AuthKey不匹配");
        }
    }


    //授权完成后，携带获取的Code和State参数，触发第三方授权登录
    private ThirdpartyListener createThirdpartyListener() {
        return new ThirdpartyListener() {
            @Override
            public void onComplete(Thirdparty provider) {
                // Detaches the listener before acting, so this provider cannot report this flow
                // twice; the same happens in every callback below.
                provider.setThirdpartyListener(null);
                String thirdCode = provider.getCode();
                String thirdState = provider.getState();
                String authKey = provider.getAuthKey();
                // Any extra object is sent as its toString form, and a missing one stays null.
                String extra = provider.getExtra() != null ? provider.getExtra().toString() : null;

                doThirdPartyLogin(thirdCode, thirdState, authKey, extra);
            }


            @Override
            public void onError(Thirdparty provider, Object reason) {
                provider.setThirdpartyListener(null);
                onFail("-1", "授权失败，请重试", reason.toString());
            }


            @Override
            public void onCancel(Thirdparty provider) {
                provider.setThirdpartyListener(null);
                onFail("-1", "授权已取消", "用户主动取消");
            }


            @Override
            public void onUninstallError(Thirdparty provider) {
                provider.setThirdpartyListener(null);
                // The template's "$1" is replaced by the platform's display name. For a QQ
                // provider, for example, the QQ name string is substituted, and any other provider
                // type gets the unknown-platform name.
                String format = ContextUtils.getApplicationContext().getString(R.string.thirdparty_uninstall_error_template);
                String errorMsg;
                if (provider instanceof Weixin) {
                    errorMsg = format.replace("$1", ContextUtils.getApplicationContext().getString(R.string.thirdparty_platform_weixin));
                } else if (provider instanceof QQ) {
                    errorMsg = format.replace("$1", ContextUtils.getApplicationContext().getString(R.string.thirdparty_platform_qq));
                } else if (provider instanceof Weibo) {
                    errorMsg = format.replace("$1", ContextUtils.getApplicationContext().getString(R.string.thirdparty_platform_weibo));
                } else {
                    errorMsg = format.replace("$1", ContextUtils.getApplicationContext().getString(R.string.thirdparty_platform_unknown));
                }
                onFail("-1", errorMsg, "未安装三方应用");
            }

        };
    }


    /**
     * @param thirdCode  第三方应用授权code。
     * @param thirdState 第三方应用授权state。
     * @param authKey    第三方登录的AuthKey。
     * @param extra      第三方返回的附加信息。
     */
    public void doThirdPartyLogin(String thirdCode, String thirdState, String authKey, String extra) {
        // Starts the second timed network step, using the same cancel-and-reset pattern as the
        // pre-login step.
        if (null != mCall) mCall.cancel();
        mHandler.removeCallbacksAndMessages(null);

        //模拟超时
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onFail("-1", "请求超时，重试一次吧", "请求超时");
            }
        }, mTimeout);

        ThirdpartyLoginModel.Request request = new ThirdpartyLoginModel.Request();
        request.auth_key = authKey;
        request.code = thirdCode;
        request.state = thirdState;
        request.extra = extra;
        // No channel is sent with this request; it is always null here.
        request.channel = null;
        mCall = WebServiceApi.getInstance().getPassportService().thirdpartyLogin(request);
        mCall.enqueue(new ThirdpartyLoginModel.Callback() {
            @Override
            public void onResponse(Call<BaseResponse<ThirdpartyLoginModel.Result>> call, Response<BaseResponse<ThirdpartyLoginModel.Result>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful() && null != response.body() && response.body().isSuccessful() && null != response.body().data) {
                    // The debug message is null here, so the success log prints "null".
                    onSucess(response.body().data, null);
                } else {
                    if (null != response.body() && !TextUtils.isEmpty(response.body().msg)) {
                        onFail("-1", response.body().msg, "服务端返回错误：code=" + response.body().code + " msg=" + response.body().msg);
                    } else {
                        onFail("-1", "网络错误", "返回空数据");
                    }
                }
            }


            @Override
            public void onFailure(Call<BaseResponse<ThirdpartyLoginModel.Result>> call, Throwable t) {
                super.onFailure(call, t);
                if (call.isCanceled()) return;
                onFail("-1", "网络错误", t.getMessage());
            }
        });
    }


    private void onSucess(@Nullable ThirdpartyLoginModel.Result result, String debugMsg) {
        // Clears the timeout and cancels the call before notifying, so neither a late timeout nor
        // the cancelled call's onFailure can report a second outcome.
        mHandler.removeCallbacksAndMessages(null);
        if (null != mCall) mCall.cancel();
        if (null != mListener) mListener.onSuccess(result, debugMsg);
        Log.d("PassportSdk", TAG + "-> 请求成功：" + debugMsg);
    }


    private void onFail(String errorCode, String errorMsg, String debugMsg) {
        mHandler.removeCallbacksAndMessages(null);
        // If the failure came from the timeout, this cancels the in-flight call; its onFailure
        // then returns on isCanceled instead of calling onFail again.
        if (null != mCall) mCall.cancel();
        if (null != mListener) mListener.onFail(errorCode, errorMsg, debugMsg);
        Log.d("PassportSdk", TAG + "-> 请求失败：" + errorMsg + "  [" + debugMsg + "]");
    }


    @Override
    public void cancel() {
        // The listener is cleared first, so nothing is reported after a cancel, even from a
        // callback already queued.
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
        if (null != mCall) mCall.cancel();
    }
}
