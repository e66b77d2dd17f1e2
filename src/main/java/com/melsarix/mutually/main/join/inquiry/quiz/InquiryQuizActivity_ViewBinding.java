/*
 * Connects InquiryQuizActivity's fields to views found under a source view and sends clicks on
 * four views to onViewClicked. The constructor looks up each required view by id and checks it
 * against the field's type. It keeps its own reference to each clickable view so that unbind can
 * detach the listeners. unbind clears every bound field and listener, so the activity keeps no
 * views after unbinding.
 */
package com.melsarix.mutually.main.join.inquiry.quiz;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class InquiryQuizActivity_ViewBinding<T extends InquiryQuizActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * These four references exist so unbind can remove the click listeners it attached.
     */
    private View llSexView;
    private View llAgreeView;
    private View tvQuizHistoryView;
    private View btnPayQuizView;

    @UiThread
    public InquiryQuizActivity_ViewBinding(final T target, View source) {
        // The base binding gets the source view's context, not the view itself.
        super(target, source.getContext());

        // Throws with the quoted field description if the id is absent, or if the view is not of
        // the requested type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        // The same view is found once and then serves both as the llSex field and as the click
        // source.
        View ll_sex = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
        target.llSex = Utils.castView(ll_sex,R.id.ll_sex,"field 'llSex'",LinearLayout.class);
        this.llSexView = ll_sex;
        // A debouncing listener ignores further clicks on any debounced view until the main thread
        // re-enables them. A quick double tap therefore calls onViewClicked once.
        ll_sex.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        View ll_agree = Utils.findRequiredView(source, R.id.ll_agree, "field 'llAgree' and method 'onViewClicked'");
        target.llAgree = Utils.castView(ll_agree,R.id.ll_agree, "field 'llAgree'", LinearLayout.class);
        this.llAgreeView = ll_agree;
        ll_agree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View tv_quiz_history = Utils.findRequiredView(source, R.id.tv_quiz_history, "field 'tvQuizHistory' and method 'onViewClicked'");
        target.tvQuizHistory = Utils.castView(tv_quiz_history,R.id.tv_quiz_history, "field 'tvQuizHistory'", TextView.class);
        this.tvQuizHistoryView = tv_quiz_history;
        tv_quiz_history.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View btn_pay_quiz = Utils.findRequiredView(source, R.id.btn_pay_quiz, "field 'btnPayQuiz' and method 'onViewClicked'");
        target.btnPayQuiz = Utils.castView(btn_pay_quiz,R.id.btn_pay_quiz, "field 'btnPayQuiz'", Button.class);
        this.btnPayQuizView = btn_pay_quiz;
        btn_pay_quiz.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind, so clearing the fields does not depend on what
        // the base does with its own reference.
        InquiryQuizActivity target = this.target;
        super.unbind();
        target.toolbar = null;
        target.etAge = null;
        target.tvSex = null;
        target.llSex = null;
        target.etContent = null;
        target.rvImages = null;
        target.llAgree = null;
        target.tvQuizHistory = null;
        target.btnPayQuiz = null;
        // Each listener is cleared before its view reference is dropped.
        llSexView.setOnClickListener(null);
        llSexView = null;
        llAgreeView.setOnClickListener(null);
        llAgreeView = null;
        tvQuizHistoryView.setOnClickListener(null);
        tvQuizHistoryView = null;
        btnPayQuizView.setOnClickListener(null);
        btnPayQuizView = null;
    }
}
