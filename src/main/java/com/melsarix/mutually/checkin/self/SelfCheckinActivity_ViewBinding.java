/*
 * Binds the activity's annotated fields. The constructor looks up each required view by id and
 * assigns it with the expected type, then fills the color, dimension and string fields from the
 * context's resources. unbind clears only the view references and leaves the resource values in
 * place.
 */
package com.melsarix.mutually.checkin.self;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.QSCImageView;

public class SelfCheckinActivity_ViewBinding<T extends SelfCheckinActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public SelfCheckinActivity_ViewBinding(T target, View source) {
        super(target, source.getContext());
        // findRequiredViewAsType throws when the id is absent from the layout or the view is not
        // of the given class, and puts the quoted field name in the message.
        target.txtNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'txtNickname'", TextView.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'imgAvatar'", QSCImageView.class);
        target.txtTimes = Utils.findRequiredViewAsType(source, R.id.times, "field 'txtTimes'", TextView.class);
        target.txtAmounts = Utils.findRequiredViewAsType(source, R.id.amounts, "field 'txtAmounts'", TextView.class);
        target.btnSettlement = Utils.findRequiredViewAsType(source, R.id.settlement, "field 'btnSettlement'", Button.class);
        target.txtIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'txtIndicator'", TextView.class);
        // Plain findRequiredView is enough here because both fields are declared as View.
        target.btnMonthPrevious = Utils.findRequiredView(source, R.id.previous, "field 'btnMonthPrevious'");
        target.btnMonthNext = Utils.findRequiredView(source, R.id.next, "field 'btnMonthNext'");
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.txtDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'txtDescription'", TextView.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        // ResourcesCompat.getColor uses the themed color lookup where the platform supports it.
        target.colorTextHint = ResourcesCompat.getColor(res, R.color.text_grey, theme);
        // Dimensions are resolved to whole pixels, matching the int fields they fill.
        target.spaceNormal = res.getDimensionPixelSize(R.dimen.space_normal);
        target.spaceMicro = res.getDimensionPixelSize(R.dimen.space_micro);
        target.templateTimes = res.getString(R.string.checkin_self_times_template);
        target.templateAmounts = res.getString(R.string.checkin_self_amounts_template);
        target.templateDescription = res.getString(R.string.checkin_self_description_template);
        target.uncheckinDescription = res.getString(R.string.checkin_self_description_uncheckin);
    }

    @Override
    public void unbind() {
        // The target is held in a local so its view fields can still be cleared after
        // super.unbind() runs.
        SelfCheckinActivity target = this.target;
        super.unbind();
        // Only views are set to null; colors, dimensions and strings are plain values that the
        // activity keeps.
        target.txtNickname = null;
        target.imgAvatar = null;
        target.txtTimes = null;
        target.txtAmounts = null;
        target.btnSettlement = null;
        target.txtIndicator = null;
        target.btnMonthPrevious = null;
        target.btnMonthNext = null;
        target.pager = null;
        target.txtDescription = null;
    }
}
