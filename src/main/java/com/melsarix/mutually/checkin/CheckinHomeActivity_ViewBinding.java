/*
 * ButterKnife binding for CheckinHomeActivity. It passes the context to the base activity binding,
 * looks up the swipe list by id, and reads the two record templates from resources. unbind clears
 * only the list field.
 */
package com.melsarix.mutually.checkin;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class CheckinHomeActivity_ViewBinding<T extends CheckinHomeActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public CheckinHomeActivity_ViewBinding(T target, View source) {
    // The base binding receives the source's context rather than the view.
    super(target, source.getContext());

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", QSCSwapRecyclerView.class);

    // The string templates are read once at bind time from the source view's resources.
    Resources res = source.getResources();
    target.templatePersonRecordTitle = res.getString(R.string.checkin_home_preson_record_title_template);
    target.templatePersonRecordSubtitle = res.getString(R.string.checkin_home_preson_record_subtitle_template);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // Only the view reference is cleared. The template strings stay set on the target.
    target.list = null;
  }
}
