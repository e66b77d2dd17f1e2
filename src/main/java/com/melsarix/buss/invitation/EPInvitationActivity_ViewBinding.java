/*
 * Binding for EPInvitationActivity. On top of the base activity binding, it finds the QR image and
 * URL text views, stores them in the activity, and sends clicks on both to onViewClicked through
 * debouncing listeners. It keeps its own references to the two views so unbind can remove those
 * listeners after clearing the activity's fields.
 */
package com.melsarix.buss.invitation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class EPInvitationActivity_ViewBinding<T extends EPInvitationActivity> extends BaseActivity_ViewBinding<T> {
    private View qrCodeView;
    private View urlView;

    @UiThread
    public EPInvitationActivity_ViewBinding(T target, View source) {
        super(target, source.getContext());

        View view;

        // findRequiredView throws if the id is missing, and castView throws if the view is the
        // wrong type. The description string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode' and method 'onViewClicked'");
        target.ivQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        qrCodeView = view;
        // The debouncing listener drops clicks that arrive while an earlier one is still pending,
        // so a rapid double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_url, "field 'tvUrl' and method 'onViewClicked'");
        target.tvUrl = Utils.castView(view, R.id.tv_url, "field 'tvUrl'", TextView.class);
        urlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the base unbind runs, and the activity's fields
        // are cleared through that copy afterwards.
        EPInvitationActivity target = this.target;

        super.unbind();

        target.ivQrCode = null;
        target.tvUrl = null;

        // Each anonymous listener holds the activity, so removing the listeners frees it from the
        // views. Nulling the view fields then leaves this binding holding no views.
        qrCodeView.setOnClickListener(null);
        qrCodeView = null;
        urlView.setOnClickListener(null);
        urlView = null;
    }
}
