/*
 * Keeps the local account store in step with passport login, bind and logout callbacks. On login
 * it clears the stored account and fetches the user profile on the io scheduler. Once the profile
 * is saved, it asks Passport on the main thread to start phone binding, and it posts a LogoutEvent
 * if Passport reports the account as not bound. A failed login fetch clears Passport and logs the
 * account out. On bind it refetches and replaces the stored user, and if that fetch fails it
 * writes the bound phone onto the user already stored. Logout clears the store and posts a
 * LogoutEvent with no account.
 */
package com.melsarix.mutually.passport;

import android.text.TextUtils;

import com.melsarix.lib.exception.ApiException;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.mutually.account.AccountManager;
import com.melsarix.mutually.account.LoginService;
import com.melsarix.mutually.account.bean.User;
import com.melsarix.mutually.service.QSCResponse;
import com.melsarix.passport.Passport;
import com.melsarix.passport.PassportEventListener;
import com.melsarix.passport.utils.QSCLog;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class PassportEventListenerImpl implements PassportEventListener {
    /**
     * One service instance is shared by onLogin and onBind, and both call getUserInfo on it.
     */
    private final LoginService serviceLogin = RetrofitFactory.create(LoginService.class, "https://api-service.example/");

    @Override
    public void onLogin(final String account) {
        QSCLog.i("Token updated");
        // The old user is cleared before the request starts, so it is gone even if the fetch
        // fails; the error path then logs out and restores nothing.
        AccountManager.instance.clear();
        serviceLogin.getUserInfo()
                .map(new Function<QSCResponse<User>, User>() {
                    @Override
                    public User apply(QSCResponse<User> userQSCResponse) throws Exception {
                        // A nonzero meta.code becomes an ApiException, so the error consumer below
                        // handles server rejections the same way as network failures.
                        if (userQSCResponse.meta.code != 0) {
                            throw new ApiException(userQSCResponse);
                        }
                        User user = userQSCResponse.data;
                        // The save runs inside map, on the io scheduler, before the user reaches
                        // the main thread.
                        AccountManager.instance.save(user);
                        return user;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        if (!TextUtils.isEmpty(account)) {
                        }
                        // Phone binding is requested only after the profile is saved. If Passport
                        // reports no binding, a LogoutEvent carrying this account is posted on the
                        // default EventBus.
                        Passport.instance.toBindPhone(null, null, null);
                        if (!Passport.instance.isBinded(null)) {
                            EventBus.getDefault().post(new LogoutEvent(account));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, including the ApiException thrown in map, leaves both
                        // Passport and the account store signed out for this account.
                        QSCLog.e(throwable.getMessage());
                        throwable.printStackTrace();
                        Passport.instance.clear();
                        AccountManager.instance.logout(account);
                    }
                });

    }

    @Override
    public void onBind(String s, final String phone) {
        serviceLogin.getUserInfo()
                .map(new Function<QSCResponse<User>, User>() {
                    @Override
                    public User apply(QSCResponse<User> userQSCResponse) throws Exception {
                        // Unlike onLogin, the stored user is cleared only after a successful
                        // response code, so a failed fetch keeps the old user for the fallback
                        // below.
                        if (userQSCResponse.meta.code != 0) {
                            throw new ApiException(userQSCResponse);
                        }
                        AccountManager.instance.clear();
                        User user = userQSCResponse.data;
                        AccountManager.instance.save(user);
                        return user;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    // Nothing is left to do here, because the user was already saved in map.
                    @Override
                    public void accept(User user) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        QSCLog.e(throwable.getMessage());
                        throwable.printStackTrace();
                        // The stored user is used without a null check, so a user must already be
                        // saved when this fallback runs; only the phone changes before it is saved
                        // again.
                        User user = AccountManager.instance.get();
                        user.setPhone(phone);
                        AccountManager.instance.save(user);
                    }
                });
    }

    @Override
    public void onLogout() {
        // Logout posts a LogoutEvent with a null account, whereas the login path passes the
        // account name.
        AccountManager.instance.clear();
        EventBus.getDefault().post(new LogoutEvent(null));

    }
}
