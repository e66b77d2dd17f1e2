/*
 * Connects the picture view of an EPInviteBannerHolder. The constructor looks up R.id.picture
 * under the given root view and stores it in the holder. unbind clears that field and the stored
 * target.
 */
package com.melsarix.buss.list.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class EPInviteBannerHolder_ViewBinding<T extends EPInviteBannerHolder> implements Unbinder {
    protected T target;

    @UiThread
    public EPInviteBannerHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.imgPicture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'imgPicture'", QSCImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imgPicture = null;
        this.target = null;
    }
}
