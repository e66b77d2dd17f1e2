/*
 * Builds the list of third-party login entries from the auth keys in the shared passport params,
 * pairing each configured key with its entry icon. Keys are checked in a fixed order, and a key
 * that is null or empty is skipped. The result holds zero to three beans, in that order.
 */
package com.melsarix.passport.ui.page.thirdparty;

import android.text.TextUtils;

import com.melsarix.passport.PassportParamsHolder;
import com.melsarix.passport.R;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyBeanFactory {
    public static List<ThirdPartyBean> getBeans() {
        List<ThirdPartyBean> beans = new ArrayList<ThirdPartyBean>();
        String weixinAuthKey = PassportParamsHolder.getPassportParams().getWxAuthKey();
        if(!TextUtils.isEmpty(weixinAuthKey)) {
            ThirdPartyBean weixinBean = new ThirdPartyBean();
            weixinBean.setResId(R.drawable.qsc_ic_weixin_entry);
            weixinBean.setAuthKey(weixinAuthKey);
            beans.add(weixinBean);
        }

        String qqAuthKey = PassportParamsHolder.getPassportParams().getQQAuthKey();
        if(!TextUtils.isEmpty(qqAuthKey)){
            ThirdPartyBean qqBean = new ThirdPartyBean();
            qqBean.setResId(R.drawable.qsc_ic_qq_entry);
            qqBean.setAuthKey(qqAuthKey);
            beans.add(qqBean);
        }

        String weiboAuthKey = PassportParamsHolder.getPassportParams().getWeiboAuthKey();
        if(!TextUtils.isEmpty(weiboAuthKey)){
            ThirdPartyBean weiboBean = new ThirdPartyBean();
            weiboBean.setResId(R.drawable.qsc_ic_weibo_entry);
            weiboBean.setAuthKey(weiboAuthKey);
            beans.add(weiboBean);
        }

        // Example: with only the second and third keys set, two beans come back, the second key
        // first. With no keys set, the list is empty.
        return beans;
    }
}
