/*
 * Connects a HeadVH holder to the fifteen views of the plan header row: an image, six text views,
 * three TickerView counters, two line views and three LinearLayout groups. The constructor looks
 * up each one by resource id and stores it in the holder. Unbind clears all of them and then the
 * target, and a second unbind throws.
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

public class ProjectDetailPlanProvider$HeadVH_ViewBinding<T extends ProjectDetailPlanProvider.HeadVH> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectDetailPlanProvider$HeadVH_ViewBinding(T target, View source) {
    this.target = target;

    target.qscIvImg = Utils.findRequiredViewAsType(source, R.id.qsc_iv_img, "field 'qscIvImg'", QSCImageView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEvent = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'tvEvent'", TextView.class);
    // tvMoney, tvJoin and tvShareMoney are typed as TickerView here. If the layout declares a
    // different class at these ids, the lookup throws instead of handing the holder a view it
    // cannot configure as a ticker.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TickerView.class);
    target.tvUpMoney = Utils.findRequiredViewAsType(source, R.id.tv_up_money, "field 'tvUpMoney'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TickerView.class);
    target.tvUpJoin = Utils.findRequiredViewAsType(source, R.id.tv_up_join, "field 'tvUpJoin'", TextView.class);
    target.tvShareMoney = Utils.findRequiredViewAsType(source, R.id.tv_share_money, "field 'tvShareMoney'", TickerView.class);
    target.tvDownShareMoney = Utils.findRequiredViewAsType(source, R.id.tv_down_share_money, "field 'tvDownShareMoney'", TextView.class);
    // The two line views are taken as plain View, so no class check applies to them.
    target.lineLast = Utils.findRequiredView(source, R.id.lineLast, "field 'lineLast'");
    target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
    target.lineFirst = Utils.findRequiredView(source, R.id.lineFirst, "field 'lineFirst'");
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.llTotal, "field 'llTotal'", LinearLayout.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that is already cleared, and this check makes a second unbind
    // fail loudly instead of silently doing nothing.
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
    target.lineFirst = null;
    target.llTotal = null;
    target.count = null;

    this.target = null;
  }
}
