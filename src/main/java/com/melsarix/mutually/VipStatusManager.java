/*
 * Keeps the user's membership status in memory and persists it as JSON under one key in a
 * preferences file. loadVipStatus restores it and is called at the end of LoginApiImpl.init.
 * fetchVipStatus loads it from the network with RxJava, and setVipStatus stores and persists it.
 * Every change is followed by LoginApiImpl.notifyLoginState, so login listeners also act as the
 * signal that the VIP state moved.
 */
package com.melsarix.mutually;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melsarix.mutually.compat.model.ApiResponse;
import com.melsarix.mutually.compat.model.LoginInfoApi;
import com.melsarix.mutually.compat.model.MembershipInfo;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.PrefsUtils;
import com.tools.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class VipStatusManager {
    private static final String VIP_STATUS_FILE = "file_name_vip_status";
    private MembershipInfo vipStatus;
    /**
     * This Retrofit service is created when the singleton is first built and serves only
     * fetchVipStatus.
     */
    private LoginInfoApi serviceApi = RetrofitFactory.create(LoginInfoApi.class, "https://api-toolbox-healthcare.example/");
    /**
     * Counts debug rotations. Its value mod 4 selects the next level in rotateVipStatusForDebug.
     */
    private int rotateIndex = 0;
    /**
     * Only rotateVipStatusForDebug sets this. Once it is true, fetchVipStatus returns immediately
     * for the rest of the process.
     */
    private boolean vipRequested = false;

    private static class InstanceHolder {
        public static VipStatusManager instance = new VipStatusManager();
    }

    public static VipStatusManager getInstance() {
        return InstanceHolder.instance;
    }


    public void loadVipStatus() {
        // 加载VipStatus
        String vipstatusJsonStr = (String) PrefsUtils.get(VIP_STATUS_FILE, AppContext.getContext(), "vipstatus", null);
        // A missing or empty stored string leaves vipStatus as it is, which is null on first run.
        // The broadcast below still happens.
        if (!TextUtils.isEmpty(vipstatusJsonStr)) {
            vipStatus = new Gson().fromJson(vipstatusJsonStr, MembershipInfo.class);
        }
        // 通知登录状态回调，刷新vip状态
        boolean isLogin = LoginApiImpl.getInstance().isLoggedIn();
        LoginApiImpl.getInstance().notifyLoginState(isLogin, null);
    }

    public boolean isVip() {
        // All three conditions must hold: a cached status, the isMember flag, and a non-null
        // memberInfo.
        return vipStatus != null && vipStatus.isMember && vipStatus.memberInfo != null;
    }

    public MembershipInfo getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(MembershipInfo vipStatus) {
        this.vipStatus = vipStatus;

        // A null status is also written, with a null value, so the cleared state is what the next
        // loadVipStatus sees.
        if (vipStatus != null) {
            String vipstatusJsonStr = new Gson().toJson(vipStatus);
            PrefsUtils.put(VIP_STATUS_FILE, AppContext.getContext(), "vipstatus", (Object) vipstatusJsonStr);
        } else {
            PrefsUtils.put(VIP_STATUS_FILE, AppContext.getContext(), "vipstatus", (Object) null);
        }

        // 通知登录状态回调，刷新vip状态
        boolean isLogin = LoginApiImpl.getInstance().isLoggedIn();
        LoginApiImpl.getInstance().notifyLoginState(isLogin, null);
    }

    public void fetchVipStatus() {
        if (vipRequested) {
            return;
        }
        serviceApi.getLoginInfo()
                .map(new Function<ApiResponse<MembershipInfo>, MembershipInfo>() {
                    @Override
                    public MembershipInfo apply(ApiResponse<MembershipInfo> response) throws Exception {
                        // Taken together, the two checks let only a successful response that
                        // carries data reach the subscriber. Any other response throws and goes to
                        // the error consumer.
                        if (!response.isSuccess() && response.data != null) {
                            throw new RuntimeException("PassportEventListenerImpl: serviceLogin.getUserInfo error");
                        }
                        MembershipInfo vipStatus = response.data;
                        if (vipStatus == null) {
                            throw new RuntimeException("vipStatus is error");
                        }
                        return vipStatus;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MembershipInfo>() {
                    @Override
                    public void accept(MembershipInfo vipStatus) throws Exception {
                        if (vipStatus != null) {
                            VipStatusManager.this.setVipStatus(vipStatus);
                            // 通知登录状态回调，刷新vip状态
                            boolean isLogin = LoginApiImpl.getInstance().isLoggedIn();
                            LoginApiImpl.getInstance().notifyLoginState(isLogin, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the error is only printed. The cached and persisted status
                        // stay unchanged, and no broadcast is sent.
                        throwable.printStackTrace();
                    }
                });
    }

    // 测试使用，调试vip
    public void rotateVipStatusForDebug() {
        // Runs only in debug. The level cycles gold, gold_exp, silver, silver_exp by
        // rotateIndex mod 4, so the fifth call (index 4) returns to gold. The held object is
        // mutated in place and then persisted.
        if (DeviceInfo.getInstance().debug) {
            MembershipInfo vipStatus = VipStatusManager.getInstance().getVipStatus();
            if (vipStatus != null && vipStatus.memberInfo != null) {
                if (rotateIndex % 4 == 0) {
                    vipStatus.memberInfo.level = "gold";
                    ToastUtils.showWithDuration(AppContext.getContext(), "金卡Vip", Toast.LENGTH_LONG);
                } else if (rotateIndex % 4 == 1) {
                    vipStatus.memberInfo.level = "gold_exp";
                    ToastUtils.showWithDuration(AppContext.getContext(), "金卡体验版Vip", Toast.LENGTH_LONG);
                } else if (rotateIndex % 4 == 2) {
                    vipStatus.memberInfo.level = "silver";
                    ToastUtils.showWithDuration(AppContext.getContext(), "银卡Vip", Toast.LENGTH_LONG);

                } else if (rotateIndex % 4 == 3) {
                    vipStatus.memberInfo.level = "silver_exp";
                    ToastUtils.showWithDuration(AppContext.getContext(), "银卡体验版Vip", Toast.LENGTH_LONG);
                }
                VipStatusManager.getInstance().setVipStatus(vipStatus);
                rotateIndex++;
            }

            // This is set on every debug call, even when no status is held, which turns later
            // fetchVipStatus calls into no-ops.
            vipRequested = true;
        }
    }
}
