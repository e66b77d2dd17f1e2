/*
 * Connects SettingAboutActivity's annotated fields to views found under a source view, and gives
 * the three rows debounced click listeners that forward to target.onClick. The constructor fails
 * fast through Utils when an id is missing or has the wrong type. unbind undoes this: it clears
 * the target's view fields, then detaches the listeners held in the three private View fields, so
 * the rows stop referring to the activity.
 */
package com.melsarix.mutually.setting.about;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class SettingAboutActivity_ViewBinding<T extends SettingAboutActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These three views are kept only so unbind can remove their click listeners after the target's
   * own fields have been nulled.
   */
  private View llOneView;
  private View llTwoView;
  private View llThreeView;

  @UiThread
  public SettingAboutActivity_ViewBinding(T target, View source) {
    super(target, source.getContext());

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.versionAbout = Utils.findRequiredViewAsType(source, R.id.version_about, "field 'versionAbout'", TextView.class);
    View view;
    // A single lookup serves both the llOne field and the onClick handler, so the error
    // description names both.
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'llOne' and method 'onClick'");
    target.llOne = Utils.castView(view, R.id.ll_one, "field 'llOne'", RelativeLayout.class);
    llOneView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks, so one quick double tap
    // triggers a single navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'llTwo' and method 'onClick'");
    target.llTwo = Utils.castView(view, R.id.ll_two, "field 'llTwo'", RelativeLayout.class);
    llTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_three, "field 'llThree' and method 'onClick'");
    target.llThree = Utils.castView(view, R.id.ll_three, "field 'llThree'", RelativeLayout.class);
    llThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind, so the activity fields below stay reachable
    // even if the base clears its own reference.
    T target = this.target;

    super.unbind();

    target.toolbar = null;
    target.versionAbout = null;
    target.llOne = null;
    target.imageView = null;
    target.llTwo = null;
    target.llThree = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer hold the activity.
    llOneView.setOnClickListener(null);
    llOneView = null;
    llTwoView.setOnClickListener(null);
    llTwoView = null;
    llThreeView.setOnClickListener(null);
    llThreeView = null;
  }
}
