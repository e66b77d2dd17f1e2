/*
 * Connects the five views of an uploaded-image row to an ImageBeanProvider.ViewHodler and routes
 * taps on the image, the failure area and the delete icon to its onViewClicked method. The
 * constructor resolves each view by id and keeps the three clickable views in fields, so unbind
 * can detach their listeners as well as null the holder's fields. An instance serves one bind and
 * unbind cycle.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class ImageBeanProvider$ViewHodler_ViewBinding<T extends ImageBeanProvider.ViewHodler> implements Unbinder {
    protected T target;

    /**
     * Together with llUploadFailureView and ivDeleteView, declared further down, this is only read
     * in unbind to reach the clickable views.
     */
    private View ivShowImgView;
    @UiThread
    public ImageBeanProvider$ViewHodler_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method, if the layout lacks this id.
        // castView then checks the type as a separate step, so the same view can be both stored in
        // the holder and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_show_img, "field 'ivShowImg' and method 'onViewClicked'");
        target.ivShowImg = Utils.castView(view, R.id.iv_show_img, "field 'ivShowImg'", QSCImageView.class);
        ivShowImgView = view;
        // DebouncingOnClickListener ignores a tap that arrives right after another, so a quick
        // double tap fires onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.tvUploadSuccess = Utils.findRequiredViewAsType(source, R.id.tv_upload_success, "field 'tvUploadSuccess'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_upload_failure, "field 'llUploadFailure' and method 'onViewClicked'");
        target.llUploadFailure = Utils.castView(view, R.id.ll_upload_failure, "field 'llUploadFailure'", LinearLayout.class);
        llUploadFailureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        ivDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    private View llUploadFailureView;
    private View ivDeleteView;

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivShowImg = null;
        target.progress = null;
        target.tvUploadSuccess = null;
        target.llUploadFailure = null;
        target.ivDelete = null;

        // Listeners are removed before the references are dropped, so a view that outlives the
        // holder no longer calls back into it.
        ivShowImgView.setOnClickListener(null);
        ivShowImgView = null;
        llUploadFailureView.setOnClickListener(null);
        llUploadFailureView = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;

        this.target = null;
    }
}
