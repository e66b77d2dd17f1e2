/*
 * Connects a FlowVH holder to the views of its inflated row. The constructor looks up each view by
 * resource id and writes it into the holder's package-visible fields, and unbind clears those same
 * fields. Unbind can run once per instance: it nulls the held target, so a second call throws.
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

public class ProjectDetailFlowProvider$FlowVH_ViewBinding<T extends ProjectDetailFlowProvider.FlowVH> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectDetailFlowProvider$FlowVH_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws an exception naming the field when the id is absent from the source
    // layout, so a missing view fails here instead of leaving a null field.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.llFlow1 = Utils.findRequiredViewAsType(source, R.id.ll_flow_1, "field 'llFlow1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineTop = null;
    target.lineBottom = null;
    target.title = null;
    target.content = null;
    target.llFlow1 = null;

    this.target = null;
  }
}
