/*
 * Wires the tip row's icon and text views into a HomeTipsProvider.ViewHolder when constructed, and
 * clears them on unbind. Construction must come first, and unbind may run only once per instance
 * because it drops the target reference.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class HomeTipsProvider$ViewHolder_ViewBinding<T extends HomeTipsProvider.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeTipsProvider$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.icTip = Utils.findRequiredViewAsType(source, R.id.ic_tip, "field 'icTip'", ImageView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.icTip = null;
        target.tvTip = null;

        this.target = null;
    }
}
