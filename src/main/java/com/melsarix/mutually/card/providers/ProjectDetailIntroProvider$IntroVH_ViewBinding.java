/*
 * Connects an IntroVH holder to its row's views. The constructor looks up the image, title,
 * subtitle, arrow and clickable container by id and writes them into the holder, and unbind clears
 * them again. An instance can be unbound only once, because the second call finds the target
 * already null and throws.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class ProjectDetailIntroProvider$IntroVH_ViewBinding<T extends ProjectDetailIntroProvider.IntroVH> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectDetailIntroProvider$IntroVH_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here with an exception naming the field,
    // rather than leaving a null or miscast field for onBindViewHolder to hit.
    target.qscIvImg = Utils.findRequiredViewAsType(source, R.id.qsc_iv_img, "field 'qscIvImg'", QSCImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.ivArrows = Utils.findRequiredViewAsType(source, R.id.iv_arrows, "field 'ivArrows'", ImageView.class);
    target.rlItemIntro = Utils.findRequiredViewAsType(source, R.id.rl_item_intro, "field 'rlItemIntro'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qscIvImg = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
    target.ivArrows = null;
    target.rlItemIntro = null;

    this.target = null;
  }
}
