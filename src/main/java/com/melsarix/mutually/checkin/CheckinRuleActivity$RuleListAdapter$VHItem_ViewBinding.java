/*
 * Looks up the rule row's text view in the row layout and stores it in the holder's tvText; unbind
 * nulls that field and the kept target, so calling unbind twice throws IllegalStateException.
 */
package com.melsarix.mutually.checkin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class CheckinRuleActivity$RuleListAdapter$VHItem_ViewBinding<T extends CheckinRuleActivity.RuleListAdapter.VHItem> implements Unbinder {
  protected T target;

  @UiThread
  public CheckinRuleActivity$RuleListAdapter$VHItem_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when tv_text is absent from the row layout or is not a
    // TextView.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvText = null;

    this.target = null;
  }
}
