/*
 * Binds SettingActivity's views by id into its fields and routes clicks on the feedback, about,
 * logout and push views to the activity's onClick through debouncing listeners. The clickable
 * views are also kept here so unbind can detach their listeners and release every reference.
 */
package com.melsarix.mutually.setting;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding<T extends SettingActivity> extends BaseActivity_ViewBinding<T> {
  private View feedbackView;
  private View aboutView;
  private View logoutView;
  private View pushView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    super(target, source.getContext());

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, and
    // castView checks the view's type; the found view is also held for unbind.
    target.llFeedback = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onClick'"), R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    feedbackView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before its posted reset runs, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llAbout = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onClick'"), R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btnLogout = Utils.castView(view = Utils.findRequiredView(source, R.id.logout, "field 'btnLogout' and method 'onClick'"), R.id.logout, "field 'btnLogout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The switch gets no listener; the push row's listener handles toggling.
    target.cbPush = Utils.findRequiredViewAsType(source, R.id.cb_push, "field 'cbPush'", SwitchCompat.class);

    view = Utils.findRequiredView(source, R.id.ll_push, "field 'llPush' and method 'onClick'");
    target.llPush = Utils.castView(view, R.id.ll_push, "field 'llPush'", LinearLayout.class);
    pushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before super.unbind() so the fields can still be cleared
    // afterwards.
    SettingActivity target = this.target;
    super.unbind();
    target.llFeedback = null;
    target.llAbout = null;
    target.btnLogout = null;
    target.cbPush = null;
    target.llPush = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // target through the anonymous listeners.
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    pushView.setOnClickListener(null);
    pushView = null;
  }
}
