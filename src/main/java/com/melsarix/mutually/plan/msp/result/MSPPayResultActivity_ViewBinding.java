/*
 * Wires MSPPayResultActivity's fields and click handler to its layout, and undoes that wiring on
 * unbind. The constructor looks up each required view by id, casts it into the target's field and
 * gives it a debouncing click listener. Both listeners call the same onViewClicked, which then
 * switches on the view id.
 */
package com.melsarix.mutually.plan.msp.result;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;

public class MSPPayResultActivity_ViewBinding<T extends MSPPayResultActivity>
    extends BaseActivity_ViewBinding<T> {
  private View viewSeeMyMember;
  private View viewAddForFamily;

  @UiThread public MSPPayResultActivity_ViewBinding(final T target, View source) {
    super(target, source.getContext());

    View view;
    // findRequiredView fails with an error naming the field and method when the id is absent from
    // the layout, so the layout and these bindings must stay in step.
    view = Utils.findRequiredView(source, R.id.see_my_member, "field 'seeMyMember' and method 'onViewClicked'");
    target.seeMyMember = Utils.castView(view, R.id.see_my_member, "field 'seeMyMember'", TextView.class);
    viewSeeMyMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_for_family, "field 'addForFamily' and method 'onViewClicked'");
    target.addForFamily = Utils.castView(view, R.id.add_for_family, "field 'addForFamily'", LinearLayout.class);
    viewAddForFamily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind() {
    // The target is kept in a local before super.unbind runs, and that local is used below to
    // clear the view fields.
    T target = this.target;
    super.unbind();

    target.seeMyMember = null;
    target.addForFamily = null;

    // Removing the listeners drops their hold on the target activity, which each anonymous
    // listener captures.
    viewSeeMyMember.setOnClickListener(null);
    viewSeeMyMember = null;
    viewAddForFamily.setOnClickListener(null);
    viewAddForFamily = null;
  }
}
