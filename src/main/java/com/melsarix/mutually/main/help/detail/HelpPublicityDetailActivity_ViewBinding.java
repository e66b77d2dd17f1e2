/*
 * Binds the toolbar and recycler view of HelpPublicityDetailActivity by id when constructed,
 * failing if either view is missing or of another type. In unbind it clears both fields again, so
 * the activity no longer holds the views.
 */
package com.melsarix.mutually.main.help.detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class HelpPublicityDetailActivity_ViewBinding<T extends HelpPublicityDetailActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public HelpPublicityDetailActivity_ViewBinding(T target, View source) {
    super(target, source.getContext());

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", QSCSwapRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.toolbar = null;
    target.recyclerView = null;
  }
}
