/*
 * Binds a PayRechargeUserInfoProvider.Holder: it finds the name, plan, balance label, balance and
 * selected-marker views by id and resolves two colors into the holder's int fields. The colors are
 * read only once, here, from the source view's context and theme. unbind nulls the views and the
 * target but leaves the color ints, which hold no references.
 */
package com.melsarix.mutually.card.providers;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class PayRechargeUserInfoProvider$Holder_ViewBinding<T extends PayRechargeUserInfoProvider.Holder> implements Unbinder {
    protected T target;

    @UiThread
    public PayRechargeUserInfoProvider$Holder_ViewBinding(T target, View source) {
        this.target = target;

        target.txtRealname = Utils.findRequiredViewAsType(source, R.id.name, "field 'txtRealname'", TextView.class);
        target.txtPlan = Utils.findRequiredViewAsType(source, R.id.plan, "field 'txtPlan'", TextView.class);
        target.txtBalanceLabel = Utils.findRequiredViewAsType(source, R.id.balance_label, "field 'txtBalanceLabel'", TextView.class);
        target.txtBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'txtBalance'", TextView.class);
        target.imgSelected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'imgSelected'", ImageView.class);

        // Resources and theme come from the row's own context, so themed colors follow the screen
        // that hosts the list.
        Resources res = source.getContext().getResources();
        Resources.Theme theme = source.getContext().getTheme();
        // ResourcesCompat.getColor takes the theme, so it also works on platform versions whose
        // Resources.getColor has no theme parameter.
        target.colorAmountNormal = ResourcesCompat.getColor(res, R.color.text_grey, theme);
        target.colorAmountHighlight = ResourcesCompat.getColor(res, R.color.text_red, theme);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtRealname = null;
        target.txtPlan = null;
        target.txtBalanceLabel = null;
        target.txtBalance = null;
        target.imgSelected = null;

        this.target = null;
    }
}
