/*
 * Runs third-party login for one host activity and keeps at most one provider per platform in a
 * sparse array. The first request for a platform fetches that platform's config from the passport
 * service, then builds, initialises, caches and logs in with the provider. Later requests reuse
 * the cached provider. Activity results go to every cached provider. onDestory clears host and
 * listener, which the network callbacks check, and then destroys each provider.
 */
package com.melsarix.passport.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.melsarix.passport.Passport;
import com.melsarix.passport.R;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.model.ThirdpartyConfigModel;
import com.melsarix.passport.service.PassportServiceException;
import com.melsarix.passport.utils.QSCLog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 第三方登录管理
 */
public class ThirdpartyManager {

    protected Activity host;
    protected Passport.Config config;
    protected ThirdpartyListener listener;
    /**
     * Holds only initialised providers, keyed by platform.
     */
    private final SparseArray<Thirdparty> thirdparts = new SparseArray<>(3);

    public ThirdpartyManager(Activity host, Passport.Config config, ThirdpartyListener listener) {
        this.host = host;
        this.config = config;
        this.listener = listener;
    }

    public void onDestory() {
        this.host = null;
        this.listener = null;
        for(int i=0,len=thirdparts.size(); i<len; ++i) {
            thirdparts.valueAt(i).onDestory();
        }
    }

    /**
     * Success needs an HTTP 2xx status and a non-null body whose own flag reports success, so a
     * 200 response carrying an error body counts as failure.
     */
    private <T> boolean isResponseSuccessful(Response<BaseResponse<T>> response) {
        return response.isSuccessful() && response.body() !=null && response.body().isSuccessful();
    }


    /**
     * @param platform 1 微信、2 QQ、3 微博
     */
    public void loginForThirdpart(final int platform) {
        final Thirdparty thirdparty = thirdparts.get(platform);
        if(thirdparty == null) {
            QSCLog.d("第三方登录开始1");
            Passport.instance.getService().getThridpartConfig(config.getAuthType(platform), config.platform, new ThirdpartyConfigModel.Callback() {
                @Override
                public void onResponse(Call<BaseResponse<ThirdpartyConfigModel.Result>> call, Response<BaseResponse<ThirdpartyConfigModel.Result>> response) {
                    super.onResponse(call, response);
                    if(host != null && isResponseSuccessful(response)) {
                        // Checks the cache again because another request for the same platform may
                        // have finished while this one was in flight. Reusing that provider avoids
                        // creating a second one and, for Weixin, registering a second receiver.
                        final Thirdparty existing = thirdparts.get(platform);
                        if(existing != null) {
                            login(existing);
                            return;
                        }
                        final ThirdpartyConfigModel.Result data = response.body().data;
                        final Thirdparty t = createThirdparty(platform, data);
                        // createThirdparty returns null for an unknown platform, and in that case
                        // nothing is cached and nothing is reported.
                        if(t != null) {
                            thirdparts.put(platform, t);
                            login(t);
                        }
                    } else if(host != null) {
                        listener.onError(null, new PassportServiceException(host.getString(R.string.thirdparty_login_exception), response.body()));
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<ThirdpartyConfigModel.Result>> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    if(listener != null) {
                        listener.onError(null, throwable);
                    }
                }
            });
        } else {
            login(thirdparty);
        }
    }

    private void login(final Thirdparty thirdparty) {
        if(thirdparty.isInstalled(host)) {
            QSCLog.d("第三方登录开始3");
            thirdparty.login(host);
        } else {
            // A provider that is not installed has already been cached, so the next request skips
            // the config fetch.
            listener.onUninstallError(thirdparty);
        }
    }

    /**
     * Maps the platform constant to a provider and initialises it with the server's appId, scope
     * and state plus the config's auth type, then attaches the shared listener. Returns null for
     * any other platform without initialising anything.
     */
    public Thirdparty createThirdparty(int platform, final ThirdpartyConfigModel.Result data) {
        Thirdparty thirdparty = null;
        switch (platform) {
            case Passport.Config.PLATFORM_WEIXIN:
                QSCLog.d("初始化了妈");
                thirdparty = new Weixin();
                break;
            case Passport.Config.PLATFORM_QQ:
                thirdparty = new QQ();
                break;
            case Passport.Config.PLATFORM_WEIBO:
                thirdparty = new Weibo();
                break;
        }
        if(thirdparty != null) {
            QSCLog.d("第三方登录开始3");
            QSCLog.d("appId:"+data.appId+",scope:="+data.scope+",state:="+data.state+",authType:="
                    +config.getAuthType(platform));
            thirdparty.init(host, data.appId, data.scope, data.state,config.getAuthType(platform));
            thirdparty.setThirdpartyListener(listener);
        }
        return thirdparty;
    }

    public void onActivityResultForThirdparty(int requestCode, int resultCode, Intent data) {
        // Every cached provider receives every result. Weibo forwards it to its SSO handler, and
        // Weixin ignores it.
        for(int i=0,len=thirdparts.size(); i<len; ++i) {
            thirdparts.valueAt(i).onActivityResult(requestCode, resultCode, data);
        }
    }

}
