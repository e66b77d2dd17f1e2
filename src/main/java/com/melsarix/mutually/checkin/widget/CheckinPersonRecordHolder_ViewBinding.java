/*
 * Connects a CheckinPersonRecordHolder to its inflated row; the holder's ButterKnife.bind call
 * runs this constructor. It finds the three text views and the avatar by id, and each lookup
 * throws if the view is missing or has the wrong class. unbind clears the four fields and the
 * target. A second unbind call throws IllegalStateException.
 */
package com.melsarix.mutually.checkin.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class CheckinPersonRecordHolder_ViewBinding<T extends CheckinPersonRecordHolder> implements Unbinder {
  /**
   * Null after unbind; the check there depends on this.
   */
  protected T target;

  @UiThread
  public CheckinPersonRecordHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
    target.txtSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'txtSubtitle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'txtTime'", TextView.class);
    // A lookup that returns normally means the view exists and is a QSCImageView.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'imgAvatar'", QSCImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the check and all the clearing below act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.txtTitle = null;
    target.txtSubtitle = null;
    target.txtTime = null;
    target.imgAvatar = null;

    this.target = null;
  }
}
