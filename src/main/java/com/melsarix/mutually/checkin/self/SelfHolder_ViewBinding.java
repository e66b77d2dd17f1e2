/*
 * Connects a SelfHolder to a view tree and its resources. The constructor first looks up each view
 * by id, then reads the colour, sizes and strings from the source context, so every annotated
 * field is set once it returns. unbind clears only the view fields and then drops the target. A
 * second unbind call throws IllegalStateException, so each binding can be released just once.
 */
package com.melsarix.mutually.checkin.self;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class SelfHolder_ViewBinding<T extends SelfHolder> implements Unbinder {
  /**
   * Holds the holder until unbind sets it to null; unbind's null check depends on this.
   */
  protected T target;

  @UiThread
  public SelfHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another class,
    // so a half-bound holder is never returned.
    target.txtNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'txtNickname'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'imgAvatar'", QSCImageView.class);
    target.txtTimes = Utils.findRequiredViewAsType(source, R.id.times, "field 'txtTimes'", TextView.class);
    target.txtAmounts = Utils.findRequiredViewAsType(source, R.id.amounts, "field 'txtAmounts'", TextView.class);
    target.btnSettlement = Utils.findRequiredViewAsType(source, R.id.settlement, "field 'btnSettlement'", Button.class);
    target.txtIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'txtIndicator'", TextView.class);
    // These two are stored as plain View, so only presence is checked, not a type.
    target.btnMonthPrevious = Utils.findRequiredView(source, R.id.previous, "field 'btnMonthPrevious'");
    target.btnMonthNext = Utils.findRequiredView(source, R.id.next, "field 'btnMonthNext'");
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'txtDescription'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // ResourcesCompat applies the theme where the platform supports themed colours and ignores it
    // on older levels.
    target.colorTextHint = ResourcesCompat.getColor(res, R.color.text_grey, theme);
    // getDimensionPixelSize rounds to whole pixels and returns at least 1 for any non-zero size.
    target.spaceNormal = res.getDimensionPixelSize(R.dimen.space_normal);
    target.spaceMicro = res.getDimensionPixelSize(R.dimen.space_micro);
    // Strings are read once here; a configuration change needs a new binding to pick up other
    // values.
    target.templateTimes = res.getString(R.string.checkin_self_times_template);
    target.templateAmounts = res.getString(R.string.checkin_self_amounts_template);
    target.templateDescription = res.getString(R.string.checkin_self_description_template);
    target.uncheckinDescription = res.getString(R.string.checkin_self_description_uncheckin);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the check and all the clearing below act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Only views are nulled; the colour, sizes and strings stay on the holder after unbind.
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

    this.target = null;
  }
}
