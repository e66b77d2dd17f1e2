/*
 * Binds QSCRefreshHeaderView's image and label fields for ButterKnife from a source view, failing
 * if either id is missing or has the wrong type. unbind clears them again and throws if it is
 * called a second time.
 */
package com.melsarix.widget.swap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class QSCRefreshHeaderView_ViewBinding<T extends QSCRefreshHeaderView> implements Unbinder {
    protected T target;

    @UiThread
    public QSCRefreshHeaderView_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvRefresh = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'mIvRefresh'", ImageView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvRefresh = null;
        target.mTextView = null;

        // Clearing target marks the binding as used up, which is what the check above tests.
        this.target = null;
    }
}
