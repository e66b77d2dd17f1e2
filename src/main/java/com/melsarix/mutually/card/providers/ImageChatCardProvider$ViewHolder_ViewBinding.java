/*
 * Binds the single image view of a chat image row into ImageChatCardProvider.ViewHolder on
 * construction and clears it on unbind, after which the binding cannot be reused.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class ImageChatCardProvider$ViewHolder_ViewBinding<T extends ImageChatCardProvider.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ImageChatCardProvider$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", QSCImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise find no target to clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivImg = null;

        this.target = null;
    }
}
