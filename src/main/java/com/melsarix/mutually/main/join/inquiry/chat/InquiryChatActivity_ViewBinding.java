/*
 * Butter Knife binding for InquiryChatActivity, built on BaseActivity_ViewBinding. The constructor
 * assigns the activity's seven view fields from the layout. It gives the image picker, the send
 * button and the history link debouncing click listeners that all route to onViewClicked. Those
 * three views are also kept in fields so unbind can detach their listeners after clearing the
 * activity's references.
 */
package com.melsarix.mutually.main.join.inquiry.chat;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class InquiryChatActivity_ViewBinding<T extends InquiryChatActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove this view's click listener later.
     */
    private View chooseImgView;
    private View sendView;
    private View historyView;

    @UiThread
    public InquiryChatActivity_ViewBinding(T target, View source) {
        super(target, source.getContext());

        // Reused for each clickable view: it is found once, cast into the target field, stored in
        // its own field, and then given its listener.
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvChat = Utils.findRequiredViewAsType(source, R.id.rvChat, "field 'rvChat'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_choose_img, "field 'ivChooseImg' and method 'onViewClicked'");
        target.ivChooseImg = Utils.castView(view, R.id.iv_choose_img, "field 'ivChooseImg'", ImageView.class);
        chooseImgView = view;
        // Butter Knife's debouncing listener ignores a click that arrives before the previous
        // click's posted reset has run, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etChat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_see_history, "field 'tvSeeHistory' and method 'onViewClicked'");
        target.tvSeeHistory = Utils.castView(view, R.id.tv_see_history, "field 'tvSeeHistory'", TextView.class);
        historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Target is captured locally before super.unbind runs, so the fields below are cleared
        // through this reference.
        T target = this.target;

        super.unbind();

        target.toolbar = null;
        target.rvChat = null;
        target.ivChooseImg = null;
        target.etChat = null;
        target.btnSend = null;
        target.tvSeeHistory = null;
        target.llBottom = null;

        // Listeners are removed so the views no longer hold a path back to the activity through
        // target.
        chooseImgView.setOnClickListener(null);
        chooseImgView = null;

        sendView.setOnClickListener(null);
        sendView = null;

        historyView.setOnClickListener(null);
        historyView = null;
    }
}
