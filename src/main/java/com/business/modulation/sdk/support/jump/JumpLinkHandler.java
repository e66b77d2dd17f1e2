package com.business.modulation.sdk.support.jump;

import android.text.TextUtils;
import android.widget.Toast;

import com.business.policy.Router;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.ToastUtils;

public class JumpLinkHandler {

    /**
     * A null or empty link never navigates; the toast appears only in debug (DeviceInfo.debug),
     * and otherwise nothing happens.
     */
    public static void openJumpLink(String jumpLink) {
        if (!TextUtils.isEmpty(jumpLink)) {
            Router.navigate(jumpLink, false);
        } else if (DeviceInfo.getInstance().debug) {
            ToastUtils.showWithDuration(AppContext.getContext(), "跳转链接似乎坏掉了哦", Toast.LENGTH_SHORT);
        }
    }

}
