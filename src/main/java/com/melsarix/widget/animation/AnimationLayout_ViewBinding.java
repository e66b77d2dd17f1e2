/*
 * Wires AnimationLayout's child views and click handlers for ButterKnife. The constructor looks up
 * each id in the source view, stores the view in the target's fields and attaches debounced click
 * listeners that call reload and rvNull. unbind reverses this by nulling the fields and detaching
 * the listeners, and it can run only once.
 */
package com.melsarix.widget.animation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class AnimationLayout_ViewBinding<T extends AnimationLayout> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the listener set on it; rvNullView is kept for the same
     * reason.
     */
    private View imageAnimationView;

    private View rvNullView;

    @UiThread
    public AnimationLayout_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, putting the description string in the
        // message; castView then checks the type.
        view = Utils.findRequiredView(source, R.id.image_animation, "field 'mAnimationView' and method 'reload'");
        target.mAnimationView = Utils.castView(view, R.id.image_animation, "field 'mAnimationView'", ImageView.class);
        imageAnimationView = view;
        // The debouncing listener drops extra clicks that arrive before the next main-thread
        // frame, so a fast double tap calls reload once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reload();
            }
        });
        target.mAnTxt = Utils.findRequiredViewAsType(source, R.id.an_txt, "field 'mAnTxt'", TextView.class);
        target.mIvBar = Utils.findRequiredViewAsType(source, R.id.iv_bar_animation, "field 'mIvBar'", ImageButton.class);
        target.mTvAuto = Utils.findRequiredViewAsType(source, R.id.tv_auto, "field 'mTvAuto'", TextView.class);
        target.mActionBar = Utils.findRequiredView(source, R.id.tool_bar, "field 'mActionBar'");
        // rv_null is bound only for its click handler and is not stored on the target.
        view = Utils.findRequiredView(source, R.id.rv_null, "method 'rvNull'");
        rvNullView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rvNull();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAnimationView = null;
        target.mAnTxt = null;
        target.mIvBar = null;
        target.mTvAuto = null;
        target.mActionBar = null;

        // Removing the listeners releases the anonymous listeners' reference to the target.
        imageAnimationView.setOnClickListener(null);
        imageAnimationView = null;
        rvNullView.setOnClickListener(null);
        rvNullView = null;

        this.target = null;
    }
}
