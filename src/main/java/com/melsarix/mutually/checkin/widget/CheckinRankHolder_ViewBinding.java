/*
 * Connects a CheckinRankHolder to its inflated layout. The constructor looks up each of the
 * holder's view fields by id under the given root and loads the holder's two template strings from
 * resources, and unbind releases the views. The constructor runs on the UI thread and must finish
 * before the holder's bindData uses these fields. unbind may run only once.
 */
package com.melsarix.mutually.checkin.widget;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class CheckinRankHolder_ViewBinding<T extends CheckinRankHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CheckinRankHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another type. A layout mismatch therefore fails at bind time, not
    // later as a null field.
    target.tvCriticalTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_critical_total_num, "field 'tvCriticalTotalNum'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivAvatarSilwer = Utils.findRequiredViewAsType(source, R.id.iv_avatar_silwer, "field 'ivAvatarSilwer'", QSCImageView.class);
    target.tvNameSilwer = Utils.findRequiredViewAsType(source, R.id.tv_name_silwer, "field 'tvNameSilwer'", TextView.class);
    target.tvMultipleSilwer = Utils.findRequiredViewAsType(source, R.id.tv_multiple_silwer, "field 'tvMultipleSilwer'", TextView.class);
    target.ivAvatarGold = Utils.findRequiredViewAsType(source, R.id.iv_avatar_gold, "field 'ivAvatarGold'", QSCImageView.class);
    target.tvNameGold = Utils.findRequiredViewAsType(source, R.id.tv_name_gold, "field 'tvNameGold'", TextView.class);
    target.tvMultipleGold = Utils.findRequiredViewAsType(source, R.id.tv_multiple_gold, "field 'tvMultipleGold'", TextView.class);
    target.ivAvatarCoppery = Utils.findRequiredViewAsType(source, R.id.iv_avatar_coppery, "field 'ivAvatarCoppery'", QSCImageView.class);
    target.tvNameCoppery = Utils.findRequiredViewAsType(source, R.id.tv_name_coppery, "field 'tvNameCoppery'", TextView.class);
    target.tvMultipleCoppery = Utils.findRequiredViewAsType(source, R.id.tv_multiple_coppery, "field 'tvMultipleCoppery'", TextView.class);

    // Both strings are read once, from the resources of the root view's context.
    Resources res = source.getResources();
    target.rankCritical = res.getString(R.string.checkin_home_rank_critical);
    target.rankCriticalTip = res.getString(R.string.checkin_home_rank_critical_tip);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view fields are cleared. The two template strings stay on the holder.
    target.tvCriticalTotalNum = null;
    target.llContent = null;
    target.ivAvatarSilwer = null;
    target.tvNameSilwer = null;
    target.tvMultipleSilwer = null;
    target.ivAvatarGold = null;
    target.tvNameGold = null;
    target.tvMultipleGold = null;
    target.ivAvatarCoppery = null;
    target.tvNameCoppery = null;
    target.tvMultipleCoppery = null;

    this.target = null;
  }
}
