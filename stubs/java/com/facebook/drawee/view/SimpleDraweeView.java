/*
 * Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView (the called members only): Fresco's
 * image pipeline needs its native libraries, which don't load on the JVM host. Images are loaded with
 * Glide, into a target that keeps its request to itself (the app puts its own objects in the view's
 * tag); the hierarchy's rounding and the aspect ratio are applied to the view.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Outline;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {

    private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);
    private DraweeController controller;
    private float aspectRatio;
    private final DrawableImageViewTarget target = new DrawableImageViewTarget(this) {
        private Request request;

        @Override
        public void setRequest(Request request) {
            this.request = request;
        }

        @Override
        public Request getRequest() {
            return request;
        }
    };

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return hierarchy;
    }

    /**
     * Called by the hierarchy when its rounding changes.
     */
    public void applyRounding() {
        if (hierarchy.getRoundingParams() != null && hierarchy.getRoundingParams().getRoundAsCircle()) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            setClipToOutline(true);
        } else {
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            setClipToOutline(false);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        controller = new PipelineDraweeControllerBuilder().setUri(uri).build();
        load(uri);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString == null ? null : Uri.parse(uriString));
    }

    public void setActualImageResource(int resourceId) {
        controller = null;
        setImageResource(resourceId);
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
        load(controller == null ? null : controller.getUri());
    }

    public DraweeController getController() {
        return controller;
    }

    public void setAspectRatio(float aspectRatio) {
        if (aspectRatio != this.aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    private void load(Uri uri) {
        Glide.with(getContext().getApplicationContext()).clear(target);
        if (uri == null) {
            setImageDrawable(null);
        } else {
            Glide.with(getContext().getApplicationContext()).load(uri).into(target);
        }
    }

    /**
     * With an aspect ratio set, the height follows the width (width / height = ratio).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0 && getMeasuredWidth() > 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / aspectRatio));
        }
    }
}
