/*
 * Connects a CheckinHeaderHolder to its inflated header. The holder's constructor calls
 * ButterKnife.bind on itemView, which runs this constructor. It finds each view by id and then
 * reads the red colour, sizes and templates, so everything is set before the holder builds its
 * span. unbind clears the view fields and the target. A second unbind call throws
 * IllegalStateException.
 */
package com.melsarix.mutually.checkin.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;
import com.melsarix.widget.calendar.QSCCalendarView;

public class CheckinHeaderHolder_ViewBinding<T extends CheckinHeaderHolder> implements Unbinder {
  /**
   * Null after unbind; the check there depends on this.
   */
  protected T target;

  @UiThread
  public CheckinHeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another class.
    target.btnStatistics = Utils.findRequiredViewAsType(source, R.id.statistics, "field 'btnStatistics'", TextView.class);
    target.btnSelf = Utils.findRequiredViewAsType(source, R.id.self, "field 'btnSelf'", TextView.class);
    target.txtContinuousCount = Utils.findRequiredViewAsType(source, R.id.continuous_count, "field 'txtContinuousCount'", TextView.class);
    target.txtExplain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'txtExplain'", TextView.class);
    // Only the ViewGroup type is checked; bindAchievements adds and removes its children.
    target.containerIcon = Utils.findRequiredViewAsType(source, R.id.icon_container, "field 'containerIcon'", ViewGroup.class);
    target.viewCalendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'viewCalendar'", QSCCalendarView.class);
    target.txtCurrentCount = Utils.findRequiredViewAsType(source, R.id.current, "field 'txtCurrentCount'", TextView.class);
    target.imgAnimation = Utils.findRequiredViewAsType(source, R.id.anim, "field 'imgAnimation'", QSCImageView.class);
    target.btnCheckin = Utils.findRequiredViewAsType(source, R.id.checkin, "field 'btnCheckin'", Button.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // The holder's span reads this value each time it draws, so it must be set before any text is
    // drawn.
    target.colorTextRed = ResourcesCompat.getColor(res, R.color.text_red, theme);
    // Used for both the width and the height of each achievement icon.
    target.achievementIconSize = res.getDimensionPixelSize(R.dimen.checkin_header_achievement_icon_size);
    target.spaceSmall = res.getDimensionPixelSize(R.dimen.space_small);
    target.spaceSuper = res.getDimensionPixelSize(R.dimen.space_super);
    // The holder replaces $1 in both templates with a number.
    target.templateContinuousDays = res.getString(R.string.checkin_continuous_days_template);
    target.templateCurrentCount = res.getString(R.string.checkin_current_count_template);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the check and all the clearing below act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Colours, sizes and strings are not cleared; only view references are dropped.
    target.btnStatistics = null;
    target.btnSelf = null;
    target.txtContinuousCount = null;
    target.txtExplain = null;
    target.containerIcon = null;
    target.viewCalendar = null;
    target.txtCurrentCount = null;
    target.imgAnimation = null;
    target.btnCheckin = null;

    this.target = null;
  }
}
