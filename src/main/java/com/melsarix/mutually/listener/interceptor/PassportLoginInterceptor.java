/*
 * On login, fetches the account's membership info and stores it in VipStatusManager, and only then
 * reports success to the passport listener. Any failure goes to the listener as an error. The
 * request runs on the io scheduler, and the listener is called on the main thread.
 */
package com.melsarix.mutually.listener.interceptor;

import android.support.annotation.NonNull;

import com.melsarix.mutually.VipStatusManager;
import com.melsarix.mutually.compat.model.LoginInfoApi;
import com.melsarix.mutually.compat.model.MembershipInfo;
import com.melsarix.mutually.compat.model.ServiceResponse;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.passport.support.interceptors.ILoginInterceptor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class PassportLoginInterceptor implements ILoginInterceptor {

    /**
     * Created together with the instance, through the RetrofitFactory client that adds token
     * headers and refreshes a rejected token.
     */
    private final LoginInfoApi client = RetrofitFactory.create(LoginInfoApi.class, "https://api.example/");

    public static PassportLoginInterceptor getInstance() {
        return Holder.instance;
    }


    @Override
    public boolean onLogin(final String account, @NonNull final Listener listener) {
        client.getLoginInfo()
                .map(new Function<ServiceResponse<MembershipInfo>, MembershipInfo>() {
                    @Override
                    public MembershipInfo apply(ServiceResponse<MembershipInfo> response) throws Exception {
                        // Throws here only for a failed response that still has data. A failed
                        // response without data, or a success with null data, reaches the null
                        // check below and fails with the other message.
                        if (!response.isSuccess() && response.data != null) {
                            throw new RuntimeException("PassportEventListenerImpl: serviceLogin.getUserInfo error");
                        }
                        MembershipInfo info = response.data;
                        if (info != null) {
                            return info;
                        } else {
                            throw new RuntimeException("vipStatus is error");
                        }
                    }
                })
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MembershipInfo>() {
                       @Override
                       public void accept(MembershipInfo info) throws Exception {
                           if (info != null) {
                               VipStatusManager.getInstance().setVipStatus(info);
                               listener.onSuccess(account);
                           }
                       }
                   }, new Consumer<Throwable>() {
                       @Override
                       public void accept(Throwable throwable) throws Exception {
                           throwable.printStackTrace();
                           // Any error, from the network or from either throw above, is reported
                           // as code -1 with the throwable's message as detail.
                           listener.onFail("-1", "获取账号信息失败", throwable.getMessage());
                       }
                   }
                );
        // Returns true at once, before the request finishes; only the listener carries the
        // outcome.
        return true;
    }

    @Override
    public boolean onLogout() {
        return false;
    }

    private static class Holder {
        public static PassportLoginInterceptor instance = new PassportLoginInterceptor();
    }
}
