/*
 * Connects a RechargeProvider.ViewHolder to its inflated row. The constructor finds the title, the
 * three amount options and the amount field by id and stores them on the holder, then loads the
 * option label template from the row's resources. unbind drops the stored view references and the
 * target, so it can run only once; a second call throws IllegalStateException.
 */
package com.melsarix.mutually.card.providers;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;

public class RechargeProvider$ViewHolder_ViewBinding<T extends RechargeProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RechargeProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the layout or the view has another type, and
    // the quoted field name goes into the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAmount0 = Utils.findRequiredViewAsType(source, R.id.tv_amount0, "field 'tvAmount0'", TextView.class);
    target.tvAmount1 = Utils.findRequiredViewAsType(source, R.id.tv_amount1, "field 'tvAmount1'", TextView.class);
    target.tvAmount2 = Utils.findRequiredViewAsType(source, R.id.tv_amount2, "field 'tvAmount2'", TextView.class);
    target.editAmount = Utils.findRequiredViewAsType(source, R.id.edit_amount, "field 'editAmount'", EditText.class);

    Resources res = source.getResources();
    target.strOptionTemplate = res.getString(R.string.pay_recharge_amount_option_template);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvAmount0 = null;
    target.tvAmount1 = null;
    target.tvAmount2 = null;
    target.editAmount = null;

    this.target = null;
  }
}
