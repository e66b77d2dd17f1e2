/*
 * Provides the empty panel for a collection screen. It inflates its own layout into itself and
 * keeps a reference to the image view. Both frame hooks do nothing, and the animation and drawable
 * ids name the same drawable. configure fills in the image, message and button from caller values.
 */
package com.solnedex.base.loading.collection;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.base.R;
import com.solnedex.base.anim.AnimationLayout;
import com.solnedex.base.loading.LoadStateView;
import com.qihoo.litegame.factory.ImageLoaderFactory;

public class LoadCollectionNoneLayout extends AnimationLayout implements LoadStateView {
    private ImageView imageView;
    private String imageUrl;

    public LoadCollectionNoneLayout(Context context) {
        super(context);
        init(context);
    }

    public LoadCollectionNoneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadCollectionNoneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.common_load_layout_loadnone_collection, this);
        // Only the image view is cached. The text view and the button are looked up by id each
        // time they are needed.
        imageView = (ImageView) findViewById(R.id.loading_none_img);
    }

    @Override
    protected void startFrames() {

    }

    @Override
    protected void stopFrames() {

    }

    @Override
    public int getImageViewId() {
        return R.id.loading_none_img;
    }

    @Override
    public int getAnimationResourceId() {
        return R.drawable.load_empty_data;
    }

    @Override
    public int getDrawableResourceId() {
        return R.drawable.load_empty_data;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public TextView getTextView() {
        return (TextView) findViewById(R.id.common_not_content_msg);
    }

    @Override
    public Button getButton() {
        return (Button) findViewById(R.id.common_refresh_retry);
    }

    @Override
    public void configure(String imageUrl, String msg, String buttonText, View.OnClickListener listener) {
        // Each part is set only when its value is non-empty, so null or empty arguments leave what
        // the inflated layout already shows.
        if (!TextUtils.isEmpty(imageUrl)) {
            this.imageUrl = imageUrl;
            // The URL is stored in a field, then handed to the shared image loader along with the
            // img_default_transparent_placeholder resource and the cached image view.
            ImageLoaderFactory.getImageLoader().displayImage(imageUrl, R.drawable.img_default_transparent_placeholder, imageView);
        }
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) findViewById(R.id.common_not_content_msg)).setText(msg);
        }
        // The button changes only when both text and listener are given. Text alone leaves it as
        // inflated.
        if (!TextUtils.isEmpty(buttonText) && listener != null) {
            Button button = (Button) findViewById(R.id.common_refresh_retry);
            button.setText(buttonText);
            button.setOnClickListener(listener);
        }
    }
}
