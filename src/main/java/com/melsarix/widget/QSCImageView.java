package com.melsarix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's drawee image view. setImageUriForAdaption loads an image and then gives the view the
 * image's aspect ratio, so its height follows its width.
 */
public class QSCImageView extends SimpleDraweeView {

    boolean adaptToImage;

    public QSCImageView(Context context) {
        super(context);
    }

    public QSCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QSCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUriForAdaption(String uri) {
        adaptToImage = true;
        setImageURI(uri);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (adaptToImage && drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            setAspectRatio((float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
        }
    }
}
