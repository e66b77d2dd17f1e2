/*
 * Binds the views of Container1063 and routes four clickable views to its handlers. ll_exchange
 * and tv_learn_more both go to onContentClick, rl_show_more goes to showMoreGifts and
 * ll_choice_time goes to onTimeSelect. Each clickable view is kept in its own field so unbind can
 * remove exactly the listeners it added. Every lookup is required, so a layout missing any of
 * these ids fails in the constructor rather than later.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.business.interfaces.R;

public class Container1063_ViewBinding<T extends Container1063> implements Unbinder {
    protected T target;

    /**
     * There are four fields, one for each view that gets a click listener, declared in the order
     * in which they are bound.
     */
    private View view2131493132;

    private View view2131493386;

    private View view2131493233;

    private View view2131493129;

    @UiThread
    public Container1063_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvStepsNum = Utils.findRequiredViewAsType(source, R.id.tv_steps_num, "field 'tvStepsNum'", TextView.class);
        // This view is both the llExchange field and a click source, so it is fetched untyped
        // first and then cast.
        view = Utils.findRequiredView(source, R.id.ll_exchange, "field 'llExchange' and method 'onContentClick'");
        target.llExchange = Utils.castView(
                view, R.id.ll_exchange, "field 'llExchange'", LinearLayout.class);
        view2131493132 = view;
        // Passing v lets onContentClick tell the exchange row apart from the learn-more text,
        // since both use this handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick(v);
            }
        });
        target.tvGoldCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_coin_num, "field 'tvGoldCoinNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_learn_more, "field 'tvLearnMore' and method 'onContentClick'");
        target.tvLearnMore = Utils.castView(
                view, R.id.tv_learn_more, "field 'tvLearnMore'", TextView.class);
        view2131493386 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContentClick(v);
            }
        });
        target.tvChoiceTiem = Utils.findRequiredViewAsType(source, R.id.tv_choice_tiem, "field 'tvChoiceTiem'", TextView.class);
        target.shNotify = Utils.findRequiredViewAsType(source, R.id.sh_notify, "field 'shNotify'", Switch.class);
        // Both the field rlShowNore and the click handler showMoreGifts come from this one view.
        view = Utils.findRequiredView(source, R.id.rl_show_more, "field 'rlShowNore' and method 'showMoreGifts'");
        target.rlShowNore = Utils.castView(
                view, R.id.rl_show_more, "field 'rlShowNore'", RelativeLayout.class);
        view2131493233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showMoreGifts(v);
            }
        });
        target.contentView = Utils.findRequiredViewAsType(source, R.id.ll_step_content, "field 'contentView'", LinearLayout.class);
        target.contentRoot = Utils.findRequiredViewAsType(source, R.id.ll_step_content_root, "field 'contentRoot'", LinearLayout.class);
        target.tvClickPrompt = Utils.findRequiredViewAsType(source, R.id.tv_click_prompt, "field 'tvClickPrompt'", TextView.class);
        // This view is bound only for its click and has no target field; onTimeSelect takes no
        // argument, so the view is not passed on.
        view = Utils.findRequiredView(source, R.id.ll_choice_time, "method 'onTimeSelect'");
        view2131493129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimeSelect();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Fields are cleared in the same order in which the constructor assigned them.
        target.tvStepsNum = null;
        target.llExchange = null;
        target.tvGoldCoinNum = null;
        target.tvLearnMore = null;
        target.tvChoiceTiem = null;
        target.shNotify = null;
        target.rlShowNore = null;
        target.contentView = null;
        target.contentRoot = null;
        target.tvClickPrompt = null;

        // Each listener is removed before its reference is dropped; the anonymous listeners
        // capture the target, so leaving them on the views would keep the container reachable.
        view2131493132.setOnClickListener(null);
        view2131493132 = null;
        view2131493386.setOnClickListener(null);
        view2131493386 = null;
        view2131493233.setOnClickListener(null);
        view2131493233 = null;
        view2131493129.setOnClickListener(null);
        view2131493129 = null;

        // Cleared last, so any later unbind call hits the IllegalStateException check.
        this.target = null;
    }
}
