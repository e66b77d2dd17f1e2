/*
 * Extends the base activity binding with the swap recycler view lookup; the base constructor
 * receives only the source context. unbind keeps a local target before calling super.unbind(), so
 * the recycler field can still be cleared afterwards.
 */
package com.melsarix.mutually.checkin.statistics;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class CheckinStatisticsActivity_ViewBinding<T extends CheckinStatisticsActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CheckinStatisticsActivity_ViewBinding(T target, View source) {
    super(target, source.getContext());

    // Throws if the id is missing or the view is not a QSCSwapRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.qsc_swap_recycler_view, "field 'recyclerView'", QSCSwapRecyclerView.class);
  }

  @Override
  public void unbind() {
    // Taken before super.unbind() so the clearing below does not depend on this.target afterwards.
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
  }
}
