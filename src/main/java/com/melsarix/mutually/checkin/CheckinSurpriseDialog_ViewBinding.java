/*
 * Looks up the close button, bonus text and picture views in the dialog's content view and assigns
 * them to the dialog's fields; each lookup throws if its id is absent or names another view type.
 */
package com.melsarix.mutually.checkin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class CheckinSurpriseDialog_ViewBinding<T extends CheckinSurpriseDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CheckinSurpriseDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.btnClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'btnClose'", ImageView.class);
    target.txtBonus = Utils.findRequiredViewAsType(source, R.id.bonus, "field 'txtBonus'", TextView.class);
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'imgPicture'", QSCImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnClose = null;
    target.txtBonus = null;
    target.imgPicture = null;

    // Dropping the target makes a second unbind throw IllegalStateException instead of nulling the
    // fields again.
    this.target = null;
  }
}
