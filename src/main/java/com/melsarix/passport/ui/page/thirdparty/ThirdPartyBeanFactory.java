package com.melsarix.passport.ui.page.thirdparty;

import android.text.TextUtils;

import com.melsarix.passport.PassportParamsHolder;
import com.melsarix.passport.R;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyBeanFactory {
    /**
     * Builds a new list on each call, with one entry per provider whose auth key is non-empty.
     * TextUtils.isEmpty treats both null and "" as empty. The order is fixed: weixin, qq, weibo.
     * If no key is set, the list is empty.
     */
    public static List<ThirdPartyBean> getBeans() {
        List<ThirdPartyBean> beans = new ArrayList<ThirdPartyBean>();
        String weixinWithKey = PassportParamsHolder.getPassportParams().getWxAuthKey();
        if(!TextUtils.isEmpty(weixinWithKey)) {
            ThirdPartyBean weixinBean = new ThirdPartyBean();
            weixinBean.setResId(R.drawable.qsc_ic_weixin_entry);
            weixinBean.setAuthKey(weixinWithKey);
            beans.add(weixinBean);
        }

        String qqwithKey = PassportParamsHolder.getPassportParams().getQQAuthKey();
        if(!TextUtils.isEmpty(qqwithKey)){
            ThirdPartyBean qqBean = new ThirdPartyBean();
            qqBean.setResId(R.drawable.qsc_ic_qq_entry);
            qqBean.setAuthKey(qqwithKey);
            beans.add(qqBean);
        }

        String weibowithKey = PassportParamsHolder.getPassportParams().getWeiboAuthKey();
        if(!TextUtils.isEmpty(weibowithKey)){
            ThirdPartyBean weiboBean = new ThirdPartyBean();
            weiboBean.setResId(R.drawable.qsc_ic_weibo_entry);
            weiboBean.setAuthKey(weibowithKey);
            beans.add(weiboBean);
        }

        return beans;
    }
}
