/*
 * Shows a permission explanation dialog from the values an AuthorityDialogBuilder collects. show
 * inflates the prompt layout, fills in icon, title and text, and hides the dialog's own title. It
 * wires both buttons to dismiss and then call onConfirm for the right one or onCancel for the
 * left.
 */
package com.tools.permission;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.dialog.ButtonDialog;

/**
 * 应用权限弹框
 */
public class AuthorityDialog {

    private AuthorityDialogBuilder builder;

    /**
     * Keeps the builder itself, so changes made to the builder after build affect the next show.
     */
    private AuthorityDialog(AuthorityDialogBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        final ButtonDialog dialog = new ButtonDialog(builder.context);
        // With outside touches and cancel turned off, the buttons are the way out that reaches the
        // listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(builder.context).inflate(com.tools.utils.R.layout.application_authority_prompt_layout, null, false);
        // A resource id of 0 leaves the layout's icon or content text as it is; the title is set
        // unconditionally.
        if (builder.iconRes != 0) ((ImageView) view.findViewById(com.tools.utils.R.id.img)).setImageResource(builder.iconRes);
        ((TextView) view.findViewById(com.tools.utils.R.id.tv_title)).setText(builder.title);
        if (builder.contentRes != 0) ((TextView) view.findViewById(com.tools.utils.R.id.tv_content)).setText(builder.contentRes);
        dialog.getTitleView().setVisibility(View.GONE);
        dialog.setRatio(0.88f, 0);
        dialog.addContent(view);
        // Left reads as giving up and right as agreeing, matching the button ids checked below.
        dialog.setLeftText("放弃");
        dialog.setRightText("好的");
        dialog.setListener(new ButtonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(View view) {
                // Dismisses even without a listener; an id other than the two buttons calls
                // neither method.
                dialog.dismiss();
                if (builder.listener != null) {
                    if (view.getId() == com.tools.utils.R.id.btn_right) builder.listener.onConfirm(); else if (view.getId() == com.tools.utils.R.id.btn_left) builder.listener.onCancel();
                }
            }
        });
        if (!dialog.isShowing()) dialog.show();
    }


    /**
     * The context both creates the dialog and inflates its view.
     */
    public static class AuthorityDialogBuilder {
        public String title;
        public int iconRes;
        public int contentRes;
        public AuthorityListener listener;
        public Context context;

        public AuthorityDialogBuilder(Context context) {
            this.context = context;
        }

        public AuthorityDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AuthorityDialogBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public AuthorityDialogBuilder setContentRes(int contentRes) {
            this.contentRes = contentRes;
            return this;
        }

        public AuthorityDialogBuilder setListener(AuthorityListener listener) {
            this.listener = listener;
            return this;
        }

        public AuthorityDialog build() {
            return new AuthorityDialog(this);
        }
    }

    public interface AuthorityListener {

        void onConfirm();

        void onCancel();
    }
}
