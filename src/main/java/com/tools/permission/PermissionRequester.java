/*
 * Requests Android permissions as configured by a builder and, after a refusal, can offer a dialog
 * that opens the app's settings. execute posts to the UI thread, where PermissionUtils asks for
 * all the permissions and reports one combined boolean. notifyResult hands it to the listener
 * first, then shows the prompt if the request was refused and the builder allows it. The activity
 * is held weakly, and once it is gone both the request and the prompt are skipped.
 */
package com.tools.permission;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tools.dialog.ButtonDialog;
import com.tools.permission.helper.BooleanPermissionCallback;
import com.tools.permission.helper.PermissionUtils;
import com.tools.utils.thread.ThreadUtils;
import com.util.thirdpartos.settings.AppSettingsOpener;

import java.lang.ref.WeakReference;

public class PermissionRequester implements SimpleCallback {

    private PermissionRequestBuilder builder;
    private ButtonDialog dialog;

    private PermissionRequester(final PermissionRequestBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void execute() {
        // Posting lets execute be called from any thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PermissionUtils.requestPermissions(builder.getActivity(), new BooleanPermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        notifyResult(granted);
                    }
                }, builder.permissions);
            }
        });
    }

    private void notifyResult(boolean granted) {
        if (builder.callback != null) builder.callback.onPermission(granted);
        // A refusal reaches the callback before any prompt appears.
        if (!granted && builder.showSettingsPrompt) showPrompt(builder.getActivity());
    }

    private void showPrompt(final Context context) {
        if (context == null) return;
        // Built once per requester and reused, so its message is the builder's text at the first
        // refusal.
        if (dialog == null) {
            dialog = new ButtonDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setTitle("注意");
            View view = LayoutInflater.from(context).inflate(com.tools.utils.R.layout.dialog_permission_prompt_layout, null, false);
            TextView textView = (TextView) view.findViewById(com.tools.utils.R.id.tv_prompt);
            textView.setText(builder.message);
            dialog.addContent(view);
            dialog.setLeftText("下次再说");
            dialog.setRightText("去设置");
            dialog.setListener(new ButtonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(View view) {
                    // The settings button leaves the dialog open; any other button dismisses it.
                    if (view.getId() == com.tools.utils.R.id.btn_right) {
                        AppSettingsOpener.openSettings(context);
                    } else {
                        PermissionRequester.this.dialog.dismiss();
                    }
                }
            });
        }
        if (!dialog.isShowing()) dialog.show();
    }

    /**
     * If permissions is null or empty, PermissionUtils returns without calling back, so the
     * callback never runs.
     */
    public static class PermissionRequestBuilder {
        public String[] permissions;
        public String message;
        /**
         * On by default, so a refusal shows the settings prompt unless it is turned off.
         */
        public boolean showSettingsPrompt = true;
        public PermissionListener callback;
        /**
         * Weak, so a pending request does not keep the activity alive; getActivity returns null
         * after the activity is collected.
         */
        private WeakReference<FragmentActivity> activityRef;

        public PermissionRequestBuilder(FragmentActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public PermissionRequestBuilder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionRequestBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public PermissionRequestBuilder setShowSettingsPrompt(boolean showSettingsPrompt) {
            this.showSettingsPrompt = showSettingsPrompt;
            return this;
        }

        public PermissionRequestBuilder setCallback(PermissionListener callback) {
            this.callback = callback;
            return this;
        }

        public FragmentActivity getActivity() {
            if (activityRef != null) return activityRef.get();
            return null;
        }

        public PermissionRequester build() {
            return new PermissionRequester(this);
        }
    }
}
