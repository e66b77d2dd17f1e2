/*
 * Wires the four views of an ActionPayProvider row into its holder's fields and releases them
 * again. ButterKnife.bind in CommonVh's constructor reaches this constructor with the holder and
 * its inflated row. unbind nulls the same fields and the stored target, so it can run only once.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class ActionPayProvider$ViewHolder_ViewBinding<T extends ActionPayProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ActionPayProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks that id or the view there has another type, so
    // the layout and these fields must stay in step.
    target.txtLable = Utils.findRequiredViewAsType(source, R.id.label, "field 'txtLable'", TextView.class);
    target.txtSubLabel = Utils.findRequiredViewAsType(source, R.id.sub_label, "field 'txtSubLabel'", TextView.class);
    target.imgPayType = Utils.findRequiredViewAsType(source, R.id.icon, "field 'imgPayType'", ImageView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.type, "field 'txtType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtLable = null;
    target.txtSubLabel = null;
    target.imgPayType = null;
    target.txtType = null;

    this.target = null;
  }
}
