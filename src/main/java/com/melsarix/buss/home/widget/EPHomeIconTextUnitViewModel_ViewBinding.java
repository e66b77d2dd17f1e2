/*
 * Binding for EPHomeIconTextUnitViewModel. The constructor looks up three views by id in the
 * inflated layout and stores them in the target's fields, and unbind clears them again.
 */
package com.melsarix.buss.home.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.widget.QSCImageView;

public class EPHomeIconTextUnitViewModel_ViewBinding<T extends EPHomeIconTextUnitViewModel> implements Unbinder {
    protected T target;

    @UiThread
    public EPHomeIconTextUnitViewModel_ViewBinding(T target, View source) {
        this.target = target;

        // The imported R is the support design library's, so the title id comes from there while
        // description and picture use the app's R. A missing view or one of the wrong type makes
        // findRequiredViewAsType throw.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
        target.txtDescription = Utils.findRequiredViewAsType(source, com.melsarix.mutually.R.id.description, "field 'txtDescription'", TextView.class);
        target.imgPicture = Utils.findRequiredViewAsType(source, com.melsarix.mutually.R.id.picture, "field 'imgPicture'", QSCImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtTitle = null;
        target.txtDescription = null;
        target.imgPicture = null;

        this.target = null;
    }
}
