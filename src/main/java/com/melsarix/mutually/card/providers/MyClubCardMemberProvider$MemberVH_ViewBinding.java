/*
 * Wires the twelve views of a club member card row into MemberVH: the firm, number, name, balance
 * and description texts, the services RecyclerView, the dotted line, three action buttons, the
 * parent layout that carries the card background, and the tip image. Each lookup goes by id and
 * throws if the view is missing or, for typed fields, of the wrong class. unbind nulls target
 * first and then every field, so a second call throws IllegalStateException.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class MyClubCardMemberProvider$MemberVH_ViewBinding<T extends MyClubCardMemberProvider.MemberVH> implements Unbinder {
  protected T target;

  @UiThread
  public MyClubCardMemberProvider$MemberVH_ViewBinding(T target, View source) {
    this.target = target;

    target.tvFirm = Utils.findRequiredViewAsType(source, R.id.tv_firm, "field 'tvFirm'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recyclerViewServices = Utils.findRequiredViewAsType(source, R.id.recycler_view_services, "field 'recyclerViewServices'", RecyclerView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // vDottedLine uses the untyped lookup because the field is a plain View.
    target.vDottedLine = Utils.findRequiredView(source, R.id.v_dotted_line, "field 'vDottedLine'");
    target.tvBtn1 = Utils.findRequiredViewAsType(source, R.id.tv_btn1, "field 'tvBtn1'", TextView.class);
    target.tvBtn2 = Utils.findRequiredViewAsType(source, R.id.tv_btn2, "field 'tvBtn2'", TextView.class);
    target.tvBtn3 = Utils.findRequiredViewAsType(source, R.id.tv_btn3, "field 'tvBtn3'", TextView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", QSCImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Holding target in a local lets the method mark the binding released before it clears the
    // fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirm = null;
    target.tvNo = null;
    target.tvName = null;
    target.recyclerViewServices = null;
    target.tvBalance = null;
    target.tvDescription = null;
    target.vDottedLine = null;
    target.tvBtn1 = null;
    target.tvBtn2 = null;
    target.tvBtn3 = null;
    target.rlParent = null;
    target.ivTip = null;
  }
}
