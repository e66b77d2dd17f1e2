/*
 * Looks up the key text, value text and container layout of a ClubCardDetailKVProvider row and
 * stores them in the KVVH fields. On unbind it clears those fields and its target. It is reached
 * through ButterKnife.bind in CommonVh. Any id missing from the layout, or bound to another view
 * type, throws during that call.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class ClubCardDetailKVProvider$KVVH_ViewBinding<T extends ClubCardDetailKVProvider.KVVH> implements Unbinder {
  protected T target;

  @UiThread
  public ClubCardDetailKVProvider$KVVH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tvKey'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvKey = null;
    target.tvValue = null;
    target.llItem = null;

    this.target = null;
  }
}
