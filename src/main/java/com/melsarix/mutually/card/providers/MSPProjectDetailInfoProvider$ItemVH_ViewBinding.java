/*
 * Binds the title text, picture and body text of an MSPProjectDetailInfoProvider.ItemVH from the
 * ids title, picture and text; unbind nulls them and the target, so a repeated unbind throws.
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

public class MSPProjectDetailInfoProvider$ItemVH_ViewBinding<T extends MSPProjectDetailInfoProvider.ItemVH> implements Unbinder {
  protected T target;

  @UiThread
  public MSPProjectDetailInfoProvider$ItemVH_ViewBinding(T target, View source) {
    this.target = target;

    // Field names differ from the ids (txtTitle comes from title), so renaming either side means
    // changing this lookup.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'imgPicture'", ImageView.class);
    target.txtText = Utils.findRequiredViewAsType(source, R.id.text, "field 'txtText'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.imgPicture = null;
    target.txtText = null;

    this.target = null;
  }
}
