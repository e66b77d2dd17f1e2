/*
 * Binds the fields of a Container1035 to child views of a source view, looked up by id, and wires
 * six clickable views to the target's handler methods. The one-image and three-image layouts each
 * have their own content click handler. Both pairs of tag views share `onFirstTagClick` and
 * `onSecondTagClick`, so a handler that needs to know the layout must inspect the view it is
 * passed. The constructor must run on the UI thread. `unbind` undoes everything and can succeed
 * only once.
 */
package com.business.modulation.sdk.view.containers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.business.interfaces.R;
import com.business.modulation.sdk.view.containers.divider.ContainerLineDivider;

public class Container1035_ViewBinding<T extends Container1035> implements Unbinder {
  /**
   * The bound container, which each click listener also captures. It becomes null when `unbind`
   * finishes, which is how a second `unbind` is detected.
   */
  protected T target;

  /**
   * Clickable views are kept here as well as in the target's fields because `unbind` clears the
   * target's fields first and still needs these views to detach their listeners.
   */
  private View oneImageLayoutView;

  private View oneImageTag1View;

  private View oneImageTag2View;

  private View threeImageLayoutView;

  private View threeImageTag1View;

  private View threeImageTag2View;

  @UiThread
  public Container1035_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` fails if the id is absent from `source`. The description string names the
    // field and method only so that the failure message points at them.
    view = Utils.findRequiredView(source, R.id.type1_rl_content, "field 'mOneImageLayout' and method 'onOneImageLayoutClick'");
    // `castView` checks the found view against `ViewGroup` and fails with a message naming the
    // field if the layout holds some other type.
    target.mOneImageLayout = Utils.castView(view, R.id.type1_rl_content, "field 'mOneImageLayout'", ViewGroup.class);
    oneImageLayoutView = view;
    // The debouncing listener drops rapid repeat clicks. Because it captures `target`, the view
    // keeps the container reachable until `unbind` removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOneImageLayoutClick(v);
      }
    });
    target.mOneImage = Utils.findRequiredViewAsType(source, R.id.type1_iv_image, "field 'mOneImage'", ImageView.class);
    target.mOneImageContent = Utils.findRequiredViewAsType(source, R.id.type1_tv_news_subtitle1, "field 'mOneImageContent'", TextView.class);
    target.mOneTagLayout = Utils.findRequiredViewAsType(source, R.id.type1_tag_layout, "field 'mOneTagLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.type1_tv_news_tag1, "field 'mOneImageTag1' and method 'onFirstTagClick'");
    target.mOneImageTag1 = Utils.castView(view, R.id.type1_tv_news_tag1, "field 'mOneImageTag1'", TextView.class);
    oneImageTag1View = view;
    // The one-image tag 1 calls the same handler as the three-image tag 1 further down.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFirstTagClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type1_tv_news_tag2, "field 'mOneImageTag2' and method 'onSecondTagClick'");
    target.mOneImageTag2 = Utils.castView(view, R.id.type1_tv_news_tag2, "field 'mOneImageTag2'", TextView.class);
    oneImageTag2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSecondTagClick(v);
      }
    });
    target.mOneImageTime = Utils.findRequiredViewAsType(source, R.id.type1_tv_news_time, "field 'mOneImageTime'", TextView.class);
    // The three-image block repeats the one-image pattern with the `type2_` ids, so both layouts
    // must exist in the inflated view at the same time.
    view = Utils.findRequiredView(source, R.id.type2_rl_content, "field 'mThreeImageLayout' and method 'onThreeImageLayoutClick'");
    target.mThreeImageLayout = Utils.castView(view, R.id.type2_rl_content, "field 'mThreeImageLayout'", ViewGroup.class);
    threeImageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThreeImageLayoutClick(v);
      }
    });
    target.mThreeImage1 = Utils.findRequiredViewAsType(source, R.id.type2_iv_image1, "field 'mThreeImage1'", ImageView.class);
    target.mThreeImage2 = Utils.findRequiredViewAsType(source, R.id.type2_iv_image2, "field 'mThreeImage2'", ImageView.class);
    target.mThreeImage3 = Utils.findRequiredViewAsType(source, R.id.type2_iv_image3, "field 'mThreeImage3'", ImageView.class);
    target.mThreeImageContent = Utils.findRequiredViewAsType(source, R.id.type2_tv_news_subtitle1, "field 'mThreeImageContent'", TextView.class);
    target.mThreeTagLayout = Utils.findRequiredViewAsType(source, R.id.type2_tag_layout, "field 'mThreeTagLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.type2_tv_news_tag1, "field 'mThreeImageTag1' and method 'onFirstTagClick'");
    target.mThreeImageTag1 = Utils.castView(view, R.id.type2_tv_news_tag1, "field 'mThreeImageTag1'", TextView.class);
    threeImageTag1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFirstTagClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type2_tv_news_tag2, "field 'mThreeImageTag2' and method 'onSecondTagClick'");
    target.mThreeImageTag2 = Utils.castView(view, R.id.type2_tv_news_tag2, "field 'mThreeImageTag2'", TextView.class);
    threeImageTag2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSecondTagClick(v);
      }
    });
    target.mThreeImageTime = Utils.findRequiredViewAsType(source, R.id.type2_tv_news_time, "field 'mThreeImageTime'", TextView.class);
    // The divider is looked up and type-checked but gets no listener, so `unbind` only clears its
    // field.
    target.mDivider = Utils.findRequiredViewAsType(source, R.id.line_divider, "field 'mDivider'", ContainerLineDivider.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling `unbind` twice fails here, because `target` is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field stops the container from holding views after it is unbound.
    target.mOneImageLayout = null;
    target.mOneImage = null;
    target.mOneImageContent = null;
    target.mOneTagLayout = null;
    target.mOneImageTag1 = null;
    target.mOneImageTag2 = null;
    target.mOneImageTime = null;
    target.mThreeImageLayout = null;
    target.mThreeImage1 = null;
    target.mThreeImage2 = null;
    target.mThreeImage3 = null;
    target.mThreeImageContent = null;
    target.mThreeTagLayout = null;
    target.mThreeImageTag1 = null;
    target.mThreeImageTag2 = null;
    target.mThreeImageTime = null;
    target.mDivider = null;

    // Removing each listener breaks the link from view to listener to target; nulling the stored
    // view then releases it from this binding.
    oneImageLayoutView.setOnClickListener(null);
    oneImageLayoutView = null;
    oneImageTag1View.setOnClickListener(null);
    oneImageTag1View = null;
    oneImageTag2View.setOnClickListener(null);
    oneImageTag2View = null;
    threeImageLayoutView.setOnClickListener(null);
    threeImageLayoutView = null;
    threeImageTag1View.setOnClickListener(null);
    threeImageTag1View = null;
    threeImageTag2View.setOnClickListener(null);
    threeImageTag2View = null;

    // This is cleared last, so the null check above still sees the target until every other step
    // has finished.
    this.target = null;
  }
}
