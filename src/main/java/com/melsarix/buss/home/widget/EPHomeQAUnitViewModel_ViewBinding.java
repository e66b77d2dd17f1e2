/*
 * Binding for EPHomeQAUnitViewModel. It finds the number, question and answer text views in the
 * inflated layout and reads the number template from the layout's resources into the target.
 */
package com.melsarix.buss.home.widget;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class EPHomeQAUnitViewModel_ViewBinding<T extends EPHomeQAUnitViewModel> implements Unbinder {
    protected T target;

    @UiThread
    public EPHomeQAUnitViewModel_ViewBinding(T target, View source) {
        this.target = target;

        target.txtNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'txtNumber'", TextView.class);
        target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.question, "field 'txtQuestion'", TextView.class);
        target.txtAnswer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'txtAnswer'", TextView.class);

        // The string is resolved through the source view's Resources, so it follows that view's
        // configuration, such as locale.
        Resources resources = source.getResources();
        target.strNumberTemplate = resources.getString(R.string.ep_home_qa_unit_number_template);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // unbind clears only the three views. strNumberTemplate keeps its value, which
        // writeToParcel later writes out.
        target.txtNumber = null;
        target.txtQuestion = null;
        target.txtAnswer = null;

        this.target = null;
    }
}
