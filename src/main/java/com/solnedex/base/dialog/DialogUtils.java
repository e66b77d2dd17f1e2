/*
 * Builds and shows fixed prompt dialogs from static helpers.
 */
package com.solnedex.base.dialog;

import android.app.Activity;
import android.content.DialogInterface;

public class DialogUtils {

    public static void showTipDialogs(final Activity act) {
        // Two dialogs are shown one after the other: this one has empty handlers on both buttons,
        // so either button only dismisses it.
        TextDialog twoButtonDialog = new TextDialog(act);
        twoButtonDialog.setTitleText("温馨提示");
        twoButtonDialog.setContentText("GitLab工程创建、Jenkins自动构建、签名支持");
        twoButtonDialog.setLeftButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        twoButtonDialog.setRightButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        twoButtonDialog.show();

        TextDialog textDialog = new TextDialog(act);
        textDialog.setTitleText("温馨提示");
        textDialog.setContentText("GitLab工程创建、Jenkins自动构建、签名支持");
        // No click listener is set on the left button here, so tapping it does not dismiss;
        // TextDialog's close button does, because the dialog is not cancelable.
        textDialog.showLeftOnly();
        textDialog.show();
    }

    public static void hideTips(Activity act) {
    }

    public static void clearTips(Activity act) {
    }

}
