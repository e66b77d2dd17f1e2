/*
 * Runs the network calls of a login screen and routes each answer back to whichever of the two
 * screen types built it. Every call goes out on the io scheduler, comes back on the main thread
 * and is held in one CompositeDisposable, so detach can drop pending answers. Verify-code and
 * login answers are split by the envelope's meta code: nonzero is a failure, anything else a
 * success. A successful login stores its user in AccountManager before the screen is told.
 */
package com.melsarix.mutually.account.login;

import com.melsarix.lib.exception.ApiException;
import com.melsarix.lib.thirdpart.ThirdPartInfo;
import com.melsarix.mutually.R;
import com.melsarix.mutually.account.AccountManager;
import com.melsarix.mutually.account.bean.LoginResult;
import com.melsarix.mutually.account.login.bean.LoginInputBean;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.service.QSCResponse;
import com.melsarix.mutually.setting.AppInfoBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The server side of the two mutual-aid login screens (LoginActivity and its copy
 * QSCLoginActivity): verify codes, mobile login, third-party login and the agreement page. A
 * signed-in user is stored in AccountManager.
 */
public class LoginPresenter {

    /** The answer of a third-party login whose account has no mobile bound yet. */
    public static final int CODE_NEED_MOBILE = 1001;

    /**
     * Typed as BaseActivity but set only by the two constructors, so every else branch below can
     * cast to QSCLoginActivity.
     */
    private final BaseActivity view;
    /**
     * Built once per presenter through RetrofitFactory against the login base URL.
     */
    private final LoginApiService service = RetrofitFactory.create(LoginApiService.class, LoginApiService.BASE_URL);
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LoginPresenter(LoginActivity view) {
        this.view = view;
    }

    public LoginPresenter(QSCLoginActivity view) {
        this.view = view;
    }

    /**
     * A failure only prints its stack trace; the screen is not told.
     */
    public void loadAgreement() {
        disposables.add(service.appInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QSCResponse<AppInfoBean>>() {
                    @Override
                    public void accept(QSCResponse<AppInfoBean> response) {
                        AppInfoBean info = response.data;
                        // Each link of data.text.huzhu may be absent; a missing one skips the
                        // update.
                        if (info != null && info.text != null && info.text.huzhu != null) {
                            setAgreementUrl(info.text.huzhu.agreement);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Same as loadAgreement.
     */
    public void requestAgreement() {
        loadAgreement();
    }

    public void requestVerifyCode(String mobile, final String type) {
        disposables.add(service.requestVerifyCode(mobile, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QSCResponse<Object>>() {
                    @Override
                    public void accept(QSCResponse<Object> response) {
                        // A missing meta counts as success here, as does code 0.
                        if (response.meta != null && response.meta.code != 0) {
                            verifyCodeFailed(type, response.meta.msg);
                        } else if (view instanceof LoginActivity) {
                            ((LoginActivity) view).onVerifyCodeSent(type);
                        } else {
                            ((QSCLoginActivity) view).onVerifyCodeSent(type);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A transport failure passes null as the message, where a server refusal
                        // passes meta.msg.
                        verifyCodeFailed(type, null);
                    }
                }));
    }

    /**
     * thirdpart is null for a plain mobile login and carries the third party when its account must
     * be bound to this mobile.
     */
    public void login(String mobile, String verifyCode, LoginInputBean.Thirdpart thirdpart) {
        signIn(service.login(new LoginInputBean(mobile, verifyCode, thirdpart)));
    }

    public void thirdPartLogin(ThirdPartInfo info) {
        // Wraps the ThirdPartInfo's type, openId and code in the body; both logins share signIn's
        // handling.
        signIn(service.thirdpartLogin(new LoginInputBean.Thirdpart(info)));
    }

    /** The enterprise login page. */
    public void epLogin() {
        Router.navigate(view, "/ep/login", false);
    }

    public void detach() {
        // CompositeDisposable.clear disposes every pending call but keeps the container usable, so
        // calls can still be started after detach.
        disposables.clear();
    }

    public void destroy() {
        detach();
    }

    private void signIn(Observable<QSCResponse<LoginResult>> call) {
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QSCResponse<LoginResult>>() {
                    @Override
                    public void accept(QSCResponse<LoginResult> response) {
                        if (response.meta != null && response.meta.code != 0) {
                            // Code 1001 shows the bind-mobile text; any other nonzero code shows
                            // the message ApiException builds from the response.
                            loginFailed(response.meta.code == CODE_NEED_MOBILE
                                    ? view.getString(R.string.login_bind_mobile) : new ApiException(response).getMessage());
                        } else {
                            // A success with no data saves null, which AccountManager.save turns
                            // into clearing the stored user; the screen is still told of success,
                            // with that null result.
                            AccountManager.instance.save(response.data == null ? null : response.data.getUser());
                            loginSucceeded(response.data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // LoginActivity shows the error itself; the other screen closes the
                        // loading dialog first so it doesn't stay up over the error.
                        if (view instanceof LoginActivity) {
                            ((LoginActivity) view).showException(throwable);
                        } else {
                            view.hideLoading();
                            view.showError(throwable);
                        }
                    }
                }));
    }

    private void setAgreementUrl(String url) {
        // The three helpers below share this dispatch on the screen's type.
        if (view instanceof LoginActivity) {
            ((LoginActivity) view).setAgreementUrl(url);
        } else {
            ((QSCLoginActivity) view).setAgreementUrl(url);
        }
    }

    private void verifyCodeFailed(String type, String message) {
        if (view instanceof LoginActivity) {
            ((LoginActivity) view).onVerifyCodeRequestFailed(type, message);
        } else {
            ((QSCLoginActivity) view).onVerifyCodeRequestFailed(type, message);
        }
    }

    private void loginFailed(String message) {
        if (view instanceof LoginActivity) {
            ((LoginActivity) view).onLoginFailed(message);
        } else {
            // The dialog is hidden before the toast; showToast skips an empty message.
            view.hideLoading();
            view.showToast(message);
        }
    }

    private void loginSucceeded(LoginResult result) {
        if (view instanceof LoginActivity) {
            ((LoginActivity) view).onLoginSuccess(result);
        } else {
            // The other screen only toasts and closes; LoginActivity decides for itself what
            // follows a login.
            view.hideLoading();
            view.showToast(R.string.login_login_success);
            view.close();
        }
    }
}
