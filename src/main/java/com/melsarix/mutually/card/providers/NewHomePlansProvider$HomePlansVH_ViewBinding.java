/*
 * Connects a NewHomePlansProvider.HomePlansVH to its layout. The constructor looks up six views by
 * id and writes them into the holder's fields, and unbind clears those fields again. The binding
 * keeps the holder in target between the two calls, and unbind may run only once.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class NewHomePlansProvider$HomePlansVH_ViewBinding<T extends NewHomePlansProvider.HomePlansVH>
  implements Unbinder
{
  protected T target;
  
  @UiThread
  public NewHomePlansProvider$HomePlansVH_ViewBinding(T target, View view)
  {
    this.target = target;
    // findRequiredViewAsType throws if the id is absent from view or its view is not of the given
    // class; the quoted name is used in that error message.
    target.ivPlan = Utils.findRequiredViewAsType(view, R.id.iv_plan, "field 'ivPlan'", QSCImageView.class);
    target.tvItemTitle = Utils.findRequiredViewAsType(view, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
    target.tvItemSubTitle = Utils.findRequiredViewAsType(view, R.id.tv_item_sub_title, "field 'tvItemSubTitle'", TextView.class);
    target.tvItemSubSubTitle = Utils.findRequiredViewAsType(view, R.id.tv_item_sub_sub_title, "field 'tvItemSubSubTitle'", TextView.class);
    target.btnJoin = Utils.findRequiredViewAsType(view, R.id.btn_join, "field 'btnJoin'", TextView.class);
    target.rl_comment = Utils.findRequiredViewAsType(view, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.ivPlan = null;
    target.tvItemTitle = null;
    target.tvItemSubTitle = null;
    target.tvItemSubSubTitle = null;
    target.btnJoin = null;
    target.rl_comment = null;
    // Clearing target is what makes a second unbind call throw.
    this.target = null;
  }
}
