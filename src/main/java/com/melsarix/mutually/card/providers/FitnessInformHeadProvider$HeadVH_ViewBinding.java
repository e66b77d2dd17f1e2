/*
 * Fills the title, subtitle, image and content fields of a FitnessInformHeadProvider.HeadVH from
 * its row view. Each view is looked up by id and cast, and the lookup throws if a view is absent.
 * unbind nulls the four fields and the target, so a repeated unbind throws rather than passing
 * silently.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class FitnessInformHeadProvider$HeadVH_ViewBinding<T extends FitnessInformHeadProvider.HeadVH> implements Unbinder {
  protected T target;

  @UiThread
  public FitnessInformHeadProvider$HeadVH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivQscImg = Utils.findRequiredViewAsType(source, R.id.iv_qsc_img, "field 'ivQscImg'", QSCImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivQscImg = null;
    target.tvContent = null;

    this.target = null;
  }
}
