/*
 * Looks up the avatar, the rating bar and four text views of an InquiryDoctorTitleCardProvider
 * holder in its item view and stores them in the holder's fields. unbind nulls all six fields and
 * then the target, so any later unbind throws.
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
import com.melsarix.widget.RatingBar;

public class InquiryDoctorTitleCardProvider$ViewHolder_ViewBinding<T extends InquiryDoctorTitleCardProvider.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InquiryDoctorTitleCardProvider$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks that the view exists and has the given type, so the inflated layout must
    // give iv_avatar a QSCImageView and rating a RatingBar, not just any view.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", QSCImageView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.rating = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvLevel = null;
    target.tvHospital = null;

    // Clearing target last is what makes a repeated unbind fail the null check above.
    this.target = null;
  }
}
