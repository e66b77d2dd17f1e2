/*
 * Binding for EPHomeServiceUnitViewModel. The constructor looks up the card container, title,
 * description and picture views by id and assigns them to the target, and unbind clears all four
 * and drops the target.
 */
package com.melsarix.buss.home.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class EPHomeServiceUnitViewModel_ViewBinding<T extends EPHomeServiceUnitViewModel> implements Unbinder {
    protected T target;

    @UiThread
    public EPHomeServiceUnitViewModel_ViewBinding(T target, View source) {
        this.target = target;

        // The card is bound as a plain View with no type check, since the unit only uses its
        // layout params. The other three views are checked against their expected classes.
        target.containerCard = Utils.findRequiredView(source, R.id.card, "field 'containerCard'");
        target.txtTitle = Utils.findRequiredViewAsType(source, android.support.design.R.id.title, "field 'txtTitle'", TextView.class);
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'txtDescription'", TextView.class);
        target.imgPicture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'imgPicture'", QSCImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.containerCard = null;
        target.txtTitle = null;
        target.txtDescription = null;
        target.imgPicture = null;

        this.target = null;
    }
}
