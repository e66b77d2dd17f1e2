/*
 * Checks the application form locally before any request is made, and reports results to the
 * activity through onBannersLoaded, onVerifyCodeSent, onJoinSuccess and their error callbacks.
 * loadBanners converts each raw JsonObject into a banner. sendVerifyCode and submitJoin show a
 * toast instead of calling the server when their input fails the checks. All calls share one
 * CompositeDisposable that detach clears.
 */
package com.melsarix.buss.join;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.melsarix.buss.account.api.LoginApi;
import com.melsarix.buss.bean.EPBannerBean;
import com.melsarix.buss.home.bean.EPHomeBannersBean;
import com.melsarix.mutually.R;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The company application: its banners, the SMS code to the contact's mobile, and the application.
 */
class EPJoinPresenter {

    private final EPJoinActivity view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    EPJoinPresenter(EPJoinActivity view) {
        this.view = view;
    }

    void loadBanners() {
        view.showLoading();
        disposables.add(LoginApi.call(LoginApi.service().banners(), list -> {
            EPHomeBannersBean bean = new EPHomeBannersBean();
            for (JsonObject item : list) {
                // Items that newInstance turns into null are skipped, so only banners that were
                // built are passed on.
                EPBannerBean banner = EPBannerBean.newInstance(item);
                if (banner != null) {
                    bean.banners.add(banner);
                }
            }
            view.onBannersLoaded(bean);
        }, view::onLoadBannersError));
    }

    void sendVerifyCode(String mobile) {
        // An invalid number shows a hint and sends nothing, and loading is not shown.
        if (!isMobile(mobile)) {
            view.showToastRes(R.string.ep_input_mobile);
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("phone", mobile);
        view.showLoading();
        disposables.add(LoginApi.call(LoginApi.service().sendJoinCode(body), result -> view.onVerifyCodeSent(),
                view::onVerifyCodeError));
    }

    void submitJoin(String componyName, int scale, String email, String contactName, String contactPosition,
                    String mobile, String verifyCode, String inviteCode) {
        // Company name, a positive scale, contact name and verify code are required; email,
        // position and invite code are not checked.
        if (TextUtils.isEmpty(componyName) || scale <= 0 || TextUtils.isEmpty(contactName)
                || TextUtils.isEmpty(verifyCode)) {
            view.showToastRes(R.string.ep_join_incomplete);
            return;
        }
        // The mobile is checked after the other fields, so a form missing both shows only the
        // incomplete-form message.
        if (!isMobile(mobile)) {
            view.showToastRes(R.string.ep_input_mobile);
            return;
        }
        final EPJoinRequestParams params = new EPJoinRequestParams();
        params.companyName = componyName;
        params.companyScale = scale;
        params.componyEmail = email;
        params.contactName = contactName;
        params.contactPosition = contactPosition;
        params.mobile = mobile;
        params.verifyCode = verifyCode;
        params.inviteCode = inviteCode;
        view.showLoading();
        // The joined screen sets the password of the account named by the mobile number.
        disposables.add(LoginApi.call(LoginApi.service().join(params), result -> view.onJoinSuccess(mobile, result.flag),
                view::onJoinError));
    }

    private static boolean isMobile(String mobile) {
        // Accepts exactly 11 digits that start with 1. A 12-digit number, or one starting with 2,
        // fails.
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    void detach() {
        disposables.clear();
    }
}
