package com.melsarix.mutually.base;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;

/**
 * Binding base of the module's activities: holds the target that the subclass bindings fill.
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BaseActivity_ViewBinding(T target, Context context) {
        this.target = target;
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
