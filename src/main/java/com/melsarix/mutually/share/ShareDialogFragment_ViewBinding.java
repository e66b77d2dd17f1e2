/*
 * Binds the share layout's five buttons to ShareDialogFragment's handlers with debounced
 * listeners, and stores each view so unbind can detach it. Unlike the activity bindings, it
 * implements Unbinder directly and keeps the target reference itself. unbind checks target first
 * and nulls it last, so a second call throws rather than running again.
 */
package com.melsarix.mutually.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class ShareDialogFragment_ViewBinding<T extends ShareDialogFragment> implements Unbinder {
  /**
   * This is non-null from construction until the end of unbind; null means the bindings have
   * already been cleared.
   */
  protected T target;

  private View wechatView;
  private View wechatMomentView;
  private View qqView;
  private View weiboView;
  private View cancelView;

  @UiThread
  public ShareDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if wechatView is not in the layout; the description names the
    // handler that required it.
    view = Utils.findRequiredView(source, R.id.wechatView, "method 'weChat'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.weChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatMomentView, "method 'weChatMoment'");
    wechatMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.weChatMoment();
      }
    });
    view = Utils.findRequiredView(source, R.id.qqView, "method 'qq'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.qq();
      }
    });
    view = Utils.findRequiredView(source, R.id.weiboView, "method 'weiBo'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.weiBo();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomCancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a repeated unbind fail loudly, because target is set to null only after
    // every listener has been removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Detaching each listener drops the anonymous class that captures the fragment.
    wechatView.setOnClickListener(null);
    wechatView = null;
    wechatMomentView.setOnClickListener(null);
    wechatMomentView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
