/*
 * Wires the two rows of the contact layout to callTel and callTelPartner through debounced click
 * listeners. No view fields are assigned on the activity. unbind runs the base unbind, then
 * removes both listeners and drops the stored views.
 */
package com.melsarix.mutually.setting.contact;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class SettingContactUsActivity_ViewBinding<T extends SettingContactUsActivity> extends BaseActivity_ViewBinding<T> {
  private View callTelView;
  private View callTelPartnerView;

  @UiThread
  public SettingContactUsActivity_ViewBinding(T target, View source) {
    super(target, source.getContext());

    View view;
    // Throws if R.id.ll_one is missing from the layout; the description names the handler method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.ll_one, "method 'callTel'");
    callTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.callTel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_two, "method 'callTelPartner'");
    callTelPartnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.callTelPartner();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    // Clearing the listeners releases the anonymous classes that capture the activity.
    callTelView.setOnClickListener(null);
    callTelView = null;
    callTelPartnerView.setOnClickListener(null);
    callTelPartnerView = null;
  }
}
