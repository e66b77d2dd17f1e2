/*
 * Fills the view fields of a ProjectDetailHeadProvider.HeadVH: the constructor looks up twelve
 * views by id in the source view and stores each in the holder field of the same name, and unbind
 * sets all of them and its own target to null.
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
import com.melsarix.widget.QSCImageView;
import com.robinhood.ticker.TickerView;

public class ProjectDetailHeadProvider$HeadVH_ViewBinding<T extends ProjectDetailHeadProvider.HeadVH> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectDetailHeadProvider$HeadVH_ViewBinding(T target, View source) {
    this.target = target;

    // With ButterKnife, findRequiredViewAsType throws an exception naming the field when the id is
    // missing from the layout or the view found has another type, so the banner layout must hold
    // every id looked up here.
    target.qscIvImg = Utils.findRequiredViewAsType(source, R.id.qsc_iv_img, "field 'qscIvImg'", QSCImageView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEvent = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'tvEvent'", TextView.class);
    // tv_money, tv_join and tv_share_money must be TickerView in the layout, because the type
    // check here rejects a plain TextView.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TickerView.class);
    target.tvUpMoney = Utils.findRequiredViewAsType(source, R.id.tv_up_money, "field 'tvUpMoney'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TickerView.class);
    target.tvUpJoin = Utils.findRequiredViewAsType(source, R.id.tv_up_join, "field 'tvUpJoin'", TextView.class);
    target.tvShareMoney = Utils.findRequiredViewAsType(source, R.id.tv_share_money, "field 'tvShareMoney'", TickerView.class);
    target.tvDownShareMoney = Utils.findRequiredViewAsType(source, R.id.tv_down_share_money, "field 'tvDownShareMoney'", TextView.class);
    // lineLast is looked up as a plain View, so any view type is accepted for that id.
    target.lineLast = Utils.findRequiredView(source, R.id.lineLast, "field 'lineLast'");
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbind can run only once; a second call, or any call after target was cleared, throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qscIvImg = null;
    target.tvIntro = null;
    target.tvName = null;
    target.tvEvent = null;
    target.tvMoney = null;
    target.tvUpMoney = null;
    target.tvJoin = null;
    target.tvUpJoin = null;
    target.tvShareMoney = null;
    target.tvDownShareMoney = null;
    target.lineLast = null;
    target.llShare = null;

    // Clearing the reference drops the hold on the holder and marks the binding as spent for the
    // check above.
    this.target = null;
  }
}
