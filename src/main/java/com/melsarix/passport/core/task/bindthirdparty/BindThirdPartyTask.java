/*
 * Binds a third-party account in three stages. A pre-login request sends the auth key and gets
 * back app id, scope and state. Those drive a platform authorization through the request's
 * ThirdpartyManager. The returned code, state, auth key and extra then go to the bind endpoint.
 * The stages share one mCall and one timeout timer, and each stage cancels the previous call and
 * resets the timer. The authorization stage posts no timer, so while the user is in the other app
 * only the platform listener can end the task. Every path ends in onSucess or onFail, which clear
 * the timer and cancel the call.
 */
package com.melsarix.passport.core.task.bindthirdparty;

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
import com.melsarix.passport.model.BindThirdpartyModel;
import com.melsarix.passport.model.ThirdpartyLoginPreConfigModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.service.WebServiceApi;
import com.melsarix.passport.utils.ContextUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述：绑定第三方
 */
public class BindThirdPartyTask implements IPassportTask<ThirdpartyLoginPreConfigModel.Request, BindThirdpartyModel.Result> {

    /**
     * Bind-endpoint code meaning the third-party account is already bound; it is reported to the
     * listener as "101".
     */
    public static final int BIND_ERROR_CODE = 101;

    private static final String TAG = "BindThirdPartyTask";

    /**
     * Besides auth_key, the request carries the reference to the ThirdpartyManager used in the
     * authorization stage.
     */
    private ThirdpartyLoginPreConfigModel.Request mParams;
    private Call mCall;
    private long mTimeout;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String mTag;

    @Override
    public void setRequestParams(ThirdpartyLoginPreConfigModel.Request params) {
        mParams = params;
    }

    @Override
    public void setResponseListener(IPassportTaskListener<BindThirdpartyModel.Result> listener) {
        mListener = listener;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public void enqueue(long timeout) {
        mTimeout = timeout;
        if (mCall != null) {
            mCall.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        // Missing params fail synchronously before any stage starts.
        if (mParams == null) {
            onFail("-1", "客户端参数错误", "请求参数缺失");
        } else {
            doThirdPartyPreLogin(mParams);
        }
    }

    /**
     * Reads mTimeout, which enqueue sets, so calling this directly before enqueue schedules the
     * timer with a delay of zero.
     */
    public void doThirdPartyPreLogin(final ThirdpartyLoginPreConfigModel.Request request) {
        if (mCall != null) {
            mCall.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        // The timer is posted before the request is created, so it covers the whole pre-login
        // round trip.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onFail("-1", "请求超时，重试一次吧", "请求超时");
            }
        }, mTimeout);
        // Only auth_key is sent to the pre-login endpoint; the manager reference stays local.
        ThirdpartyLoginPreConfigModel.RequestConvert requestConvert = new ThirdpartyLoginPreConfigModel.RequestConvert();
        requestConvert.auth_key = request.auth_key;
        mCall = WebServiceApi.getInstance().getPassportService().thirdpartyPreLogin(requestConvert);
        mCall.enqueue(new ThirdpartyLoginPreConfigModel.Callback() {
            @Override
            public void onResponse(Call<BaseResponse<ThirdpartyLoginPreConfigModel.Result>> call, Response<BaseResponse<ThirdpartyLoginPreConfigModel.Result>> response) {
                super.onResponse(call, response);
                // Unlike the bind stage, data must be non-null here, because its app_id, scope and
                // state feed the authorization; this stage has no 101 branch.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccessful() && response.body().data != null) {
                    doThirdPartyAuth(request, response.body().data, request.auth_key);//真正去拉起第三方
                } else if (response.body() != null && !TextUtils.isEmpty(response.body().msg)) {
                    onFail("-1", response.body().msg, "服务端返回错误：code=" + response.body().code + " msg=" + response.body().msg);
                } else {
                    onFail("-1", "网络错误", "返回空数据");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ThirdpartyLoginPreConfigModel.Result>> call, Throwable t) {
                super.onFailure(call, t);
                if (call.isCanceled()) {
                    return;
                }
                onFail("-1", "网络错误", t.getMessage());
            }
        });
    }

    /**
     * Clearing the timer here means no timeout applies while the platform authorization runs.
     * Cancelling mCall only affects the pre-login call, which has already answered.
     */
    public void doThirdPartyAuth(@NonNull ThirdpartyLoginPreConfigModel.Request request, @NonNull ThirdpartyLoginPreConfigModel.Result preLoginResult, String authKey) {
        if (mCall != null) {
            mCall.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        // The manager must still exist and its host activity must be alive; otherwise the task
        // fails instead of launching the platform.
        if (request.thirdpartyManagerRef != null && request.thirdpartyManagerRef.get() != null && request.thirdpartyManagerRef.get().isActivityHostAlive()) {
            ThirdpartyManager manager = request.thirdpartyManagerRef.get();
            // The auth key is matched against the configured Weixin, QQ and Weibo keys in that
            // order, and the first match picks the platform. A key that matches none fails the
            // task.
            if (TextUtils.equals(authKey, PassportParamsHolder.getPassportParams().getWxAuthKey())) {//微信
                Thirdparty thirdparty = manager.buildThirdpartTask(ThirdpartyManager.PLATFORM_WEIXIN, preLoginResult.app_id, preLoginResult.scope, preLoginResult.state, authKey);
                thirdparty.setThirdpartyListener(createThirdpartyListener());
                manager.executeThirdpartTask(1, thirdparty);
            } else if (TextUtils.equals(authKey, PassportParamsHolder.getPassportParams().getQQAuthKey())) {//QQ
                Thirdparty thirdparty = manager.buildThirdpartTask(ThirdpartyManager.PLATFORM_QQ, preLoginResult.app_id, preLoginResult.scope, preLoginResult.state, authKey);
                thirdparty.setThirdpartyListener(createThirdpartyListener());
                manager.executeThirdpartTask(1, thirdparty);
            } else if (TextUtils.equals(authKey, PassportParamsHolder.getPassportParams().getWeiboAuthKey())) {//微博
                Thirdparty thirdparty = manager.buildThirdpartTask(ThirdpartyManager.PLATFORM_WEIBO, preLoginResult.app_id, preLoginResult.scope, preLoginResult.state, authKey);
                thirdparty.setThirdpartyListener(createThirdpartyListener());
                manager.executeThirdpartTask(1, thirdparty);
            } else {
                onFail("-1", "程序错误，请填写正确的AuthKey", "AuthKey不匹配");
            }
        } else {
            onFail("-1", "系统不稳定，请重试错", "Activity被销毁");
        }
    }

    /**
     * Each callback first detaches the listener from its Thirdparty, so that object cannot deliver
     * a second outcome to this task.
     */
    private ThirdpartyListener createThirdpartyListener() {
        return new ThirdpartyListener() {
            @Override
            public void onComplete(Thirdparty thirdparty) {
                thirdparty.setThirdpartyListener(null);

                String code = thirdparty.getCode();
                String state = thirdparty.getState();
                String auth_key = thirdparty.getAuthKey();
                // extra is passed on as its toString() text, or null when absent.
                String extra = (thirdparty.getExtra() != null ? thirdparty.getExtra().toString() : null);

                // Moves on to the final stage, which restarts the timer.
                doThirdPartyBind(code, state, auth_key, extra);
            }

            @Override
            public void onError(Thirdparty thirdparty, Object error) {
                thirdparty.setThirdpartyListener(null);

                onFail("-1", "授权失败，请重试", error.toString());
            }

            @Override
            public void onCancel(Thirdparty thirdparty) {
                thirdparty.setThirdpartyListener(null);

                onFail("-1", "授权已取消", "用户主动取消");
            }

            @Override
            public void onUninstallError(Thirdparty thirdparty) {
                thirdparty.setThirdpartyListener(null);

                // The variable named applicationName ends up holding the whole message: each
                // branch replaces every "$1" in the template with the platform's display name. A
                // template with no "$1" is used unchanged.
                String template = ContextUtils.getApplicationContext().getString(R.string.thirdparty_uninstall_error_template);
                String applicationName;
                if (thirdparty instanceof Weixin) {
                    applicationName = ContextUtils.getApplicationContext().getString(R.string.thirdparty_platform_weixin);
                    applicationName = template.replace("$1", applicationName);
                } else if (thirdparty instanceof QQ) {
                    applicationName = ContextUtils.getApplicationContext().getString(R.string.thirdparty_platform_qq);
                    applicationName = template.replace("$1", applicationName);
                } else if (thirdparty instanceof Weibo) {
                    applicationName = ContextUtils.getApplicationContext().getString(R.string.thirdparty_platform_weibo);
                    applicationName = template.replace("$1", applicationName);
                } else {
                    applicationName = ContextUtils.getApplicationContext().getString(R.string.thirdparty_platform_unknown);
                    applicationName = template.replace("$1", applicationName);
                }
                onFail("-1", applicationName, "未安装三方应用");
            }
        };
    }

    /**
     * Final stage; it cancels any call still held, restarts the timer with mTimeout and sends the
     * platform's code, state, auth key and extra as built below.
     */
    public void doThirdPartyBind(String code, String state, String auth_key, String extra) {
        if (mCall != null) {
            mCall.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onFail("-1", "请求超时，重试一次吧", "请求超时");
            }
        }, mTimeout);
        BindThirdpartyModel.Request params = new BindThirdpartyModel.Request();
        params.auth_key = auth_key;
        params.code = code;
        params.state = state;
        params.extra = extra;

        mCall = WebServiceApi.getInstance().getPassportService().bindThirdparty(params);
        mCall.enqueue(new BindThirdpartyModel.Callback() {
            @Override
            public void onResponse(Call<BaseResponse<BindThirdpartyModel.Result>> call, Response<BaseResponse<BindThirdpartyModel.Result>> response) {
                super.onResponse(call, response);
                // Same branch order as the phone bind: full success, then code 101 whenever a body
                // exists, then any server message, then a generic network error.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccessful()) {
                    onSucess(response.body().data, null);
                } else if (response.body() != null && response.body().code == BIND_ERROR_CODE) {
                    String msg = !TextUtils.isEmpty(response.body().msg) ? response.body().msg : "账号已经被绑定啦";
                    onFail(String.valueOf(BIND_ERROR_CODE), msg, "三方账号绑定错误");
                } else if (response.body() != null && !TextUtils.isEmpty(response.body().msg)) {
                    onFail("-1", response.body().msg, "服务端返回错误：code=" + response.body().code + " msg=" + response.body().msg);
                } else {
                    onFail("-1", "网络错误", "返回空数据");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BindThirdpartyModel.Result>> call, Throwable t) {
                super.onFailure(call, t);
                // Calls cancelled by cancel(), a timeout or a later stage report nothing.
                if (call.isCanceled()) {
                    return;
                }
                onFail("-1", "网络错误", t.getMessage());
            }
        });
    }

    /**
     * msg is always null here, so the listener receives only the result data.
     */
    private void onSucess(@Nullable BindThirdpartyModel.Result result, String msg) {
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
     * Set to null by cancel(), which silences every later outcome, including the platform
     * listener's callbacks.
     */
    private IPassportTaskListener<BindThirdpartyModel.Result> mListener;

    /**
     * Clearing the listener first means a network or platform callback that is already running
     * still reaches onFail or onSucess but reports nothing.
     */
    @Override
    public void cancel() {
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            mCall.cancel();
        }
    }


}
