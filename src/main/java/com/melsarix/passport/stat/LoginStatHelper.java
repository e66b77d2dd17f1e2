package com.melsarix.passport.stat;

import com.solnedex.statistics.UmengStatistics;
import com.tools.utils.net.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginStatHelper {

    /**
     * When no network is available the code recorded is the literal "no_network". Otherwise the caller's
     * code is used as given. onBindPhoneFail follows the same rule.
     */
    public static void onLoginPhoneFail(String errCode) {
        Map<String, String> map = new HashMap<>();
        if (!NetworkUtils.isNetworkAvailable()) {
            map.put("qsb_errcode", "no_network");
        } else {
            map.put("qsb_errcode", errCode);
        }
        UmengStatistics.getInstance().onEvent(LoginStat.qsb_login_loginpage_fail, map);
    }

    public static void onBindPhoneFail(String errorCode) {
        Map<String, String> map = new HashMap<>();
        if (!NetworkUtils.isNetworkAvailable()) {
            map.put("qsb_errcode", "no_network");
        } else {
            map.put("qsb_errcode", errorCode);
        }
        UmengStatistics.getInstance().onEvent(LoginStat.qsb_login_bindpage_fail, map);
    }

}
