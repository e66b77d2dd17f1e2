/*
 * ButterKnife view binding for CheckinDailyDialog. The constructor looks up each annotated view by
 * its id inside the source view and assigns it to the target's field. If a required view is
 * missing, Utils.findRequiredViewAsType throws. unbind clears those fields and the target
 * reference, so it may be called only once.
 */
package com.melsarix.mutually.checkin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class CheckinDailyDialog_ViewBinding<T extends CheckinDailyDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CheckinDailyDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'txtContent'", TextView.class);
    target.txtAuthor = Utils.findRequiredViewAsType(source, R.id.author, "field 'txtAuthor'", TextView.class);
    target.txtShareTitle = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'txtShareTitle'", TextView.class);
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'imgPicture'", QSCImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.txtContent = null;
    target.txtAuthor = null;
    target.txtShareTitle = null;
    target.imgPicture = null;

    this.target = null;
  }
}
