/*
 * Assigns the avatar image and six text views of an InquiryHistoryCardProvider holder from its
 * item view, and unbind releases them. The constructor binds all seven fields in one pass; unbind
 * clears the same seven and then drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class InquiryHistoryCardProvider$ViewHolder_ViewBinding<T extends InquiryHistoryCardProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InquiryHistoryCardProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Ids are resolved inside source, the row view passed in, so each id must exist in
    // item_inquiry_hostory and have the listed type, or the lookup fails.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", QSCImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvQuizType = Utils.findRequiredViewAsType(source, R.id.tv_quiz_type, "field 'tvQuizType'", TextView.class);
    target.tvQuizState = Utils.findRequiredViewAsType(source, R.id.tv_quiz_state, "field 'tvQuizState'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the holder object outlive its views without keeping them.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvDepartment = null;
    target.tvQuizType = null;
    target.tvQuizState = null;
    target.tvContent = null;
    target.tvTime = null;

    this.target = null;
  }
}
