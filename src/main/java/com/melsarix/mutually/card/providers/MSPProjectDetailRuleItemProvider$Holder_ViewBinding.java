/*
 * Binds the rule-item holder's label, text and divider views from an inflated row by id, and each
 * lookup throws if its view is missing. unbind clears the reference to the holder first and then
 * its three fields, so a second unbind throws IllegalStateException.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class MSPProjectDetailRuleItemProvider$Holder_ViewBinding<T extends MSPProjectDetailRuleItemProvider.Holder> implements Unbinder {
  protected T target;

  @UiThread
  public MSPProjectDetailRuleItemProvider$Holder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'txtLabel'", TextView.class);
    target.txtText = Utils.findRequiredViewAsType(source, R.id.text, "field 'txtText'", TextView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.divider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLabel = null;
    target.txtText = null;
    target.viewDivider = null;
  }
}
