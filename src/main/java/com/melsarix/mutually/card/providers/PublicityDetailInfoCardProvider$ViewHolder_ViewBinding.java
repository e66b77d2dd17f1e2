/*
 * Connects a PublicityDetailInfoCardProvider.ViewHolder to the eleven views of its info layout
 * through Butter Knife's Unbinder contract. There are ten TextViews for the displayed values and
 * one LinearLayout, llRemitedAt, whose visibility the provider toggles. The constructor resolves
 * each view by id into the holder's field and fails, naming the field, if a view is missing or of
 * the wrong type. unbind sets every field and the target to null, so a second call throws
 * IllegalStateException.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class PublicityDetailInfoCardProvider$ViewHolder_ViewBinding<T extends PublicityDetailInfoCardProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PublicityDetailInfoCardProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvJoinedAt = Utils.findRequiredViewAsType(source, R.id.tv_joined_at, "field 'tvJoinedAt'", TextView.class);
    target.tvStartedAt = Utils.findRequiredViewAsType(source, R.id.tv_started_at, "field 'tvStartedAt'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvTotalMember = Utils.findRequiredViewAsType(source, R.id.tv_total_member, "field 'tvTotalMember'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAvgAmount = Utils.findRequiredViewAsType(source, R.id.tv_avg_amount, "field 'tvAvgAmount'", TextView.class);
    target.tvRemitedAt = Utils.findRequiredViewAsType(source, R.id.tv_remited_at, "field 'tvRemitedAt'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    // llRemitedAt is bound as a LinearLayout because the provider shows or hides it as a whole
    // rather than setting its text.
    target.llRemitedAt = Utils.findRequiredViewAsType(source, R.id.ll_remited_at, "field 'llRemitedAt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and checked first, so an unbind after the bindings were
    // cleared fails loudly instead of passing silently.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvName = null;
    target.tvAge = null;
    target.tvJoinedAt = null;
    target.tvStartedAt = null;
    target.tvProvince = null;
    target.tvTotalMember = null;
    target.tvAmount = null;
    target.tvAvgAmount = null;
    target.tvRemitedAt = null;
    target.tvState = null;
    target.llRemitedAt = null;

    this.target = null;
  }
}
