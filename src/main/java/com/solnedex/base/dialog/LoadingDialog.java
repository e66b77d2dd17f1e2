/*
 * Shows a loading dialog whose icon spins in 45-degree steps. showWithResource switches it into a
 * result phase: the next rotation frames shrink and fade the icon to nothing, swap in the given
 * drawable and message, bounce it back up to the drawable's own size, and post a delayed dismiss
 * through a Handler. show records the icon's layout-param size once, after the first show has run
 * onCreate, and every show starts the spin at that size. Every dismiss runs reset, which restores
 * the default image and size, stops both animators, clears pending messages and drops the result
 * flag so the dialog can be shown again.
 */
package com.solnedex.base.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.base.R;

/**
 * 默认loading样式的dialog
 */

public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        this(context, R.style.bottom_in_dialog_theme);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Only outside touches are ignored; the back key still cancels, since cancelable keeps its
        // default.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Both animators are created lazily on first use and reused across shows.
     */
    private ValueAnimator rotateAnimator;
    private ValueAnimator bounceAnimator;

    private ImageView iconView;
    /**
     * -1 means no result image; the swap step then keeps the current image and message and only
     * bounces it back.
     */
    private int resourceId = -1;
    private String message;

    /**
     * Icon size from the layout params, captured on the first show and restored on every show and
     * reset.
     */
    private int baseWidth;
    private int baseHeight;

    /**
     * Full-size target that applyScale multiplies: the base size while spinning, the decoded
     * bitmap's size after the swap.
     */
    private int bitmapWidth;
    private int bitmapHeight;

    /**
     * Time between the end of the bounce and the automatic dismiss.
     */
    private final int DISMISS_DELAY_MS = 1500;
    private long lastShownTime;

    private final int MSG_RECORD_TIME = 0;
    private final int MSG_LOOP = 1;
    private final int MSG_DISMISS = 2;
    private boolean firstShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_loading_layout);
        iconView = ((ImageView) findViewById(R.id.imgPrompt));
        messageView = ((TextView) findViewById(R.id.tvMsg));
    }


    private void startRotation() {
        if (rotateAnimator == null) {
            rotateAnimator = ValueAnimator.ofInt(0, 360);
            rotateAnimator.setDuration(450);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    // Integer division snaps the angle down to a multiple of 45, so the icon ticks
                    // instead of turning smoothly: a value of 100 gives 90.
                    int realValue = (value / 45) * 45;
                    iconView.setRotation(realValue);

                    if (loading) {
                        // The shrink follows the rotation value: 90 gives 0.75, 180 gives 0.5.
                        // Anything above 324 falls below 0.1 and is forced to 0, so the swap below
                        // is reached before the value wraps.
                        float scale = 1 - ((float) value) / 360;
                        if (scale < 0.1f) {
                            scale = 0f;
                        }
                        applyScale(scale);
                        if (scale == 0) {
                            // Cancelling ends the infinite spin, and the rotation is set back to 0
                            // so the new image appears upright.
                            rotateAnimator.cancel();
                            iconView.setRotation(0);
                            if (resourceId != -1) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getContext()
                                        .getResources(), resourceId);
                                // The new bitmap's size is saved before the bounce starts, so the
                                // icon grows to that size and not to the base size.
                                saveBitmapSize(bitmap.getWidth(), bitmap.getHeight());

                                iconView.setImageBitmap(bitmap);
                                messageView.setText(message);
                            }
                            startBounce();
                        }
                    }
                }
            });
        }
        // Skips starting again when the animator is already running.
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    public void showWithResource(int resourceId, String message) {
        // 如果dialog没有显示, 则忽略
        if (!isShowing()) {
            return;
        }

        this.resourceId = resourceId;
        this.message = message;
        // This only raises the flag; the running rotation sees it on its next frame and starts
        // shrinking.
        startLoading();
    }

    public void setMessage(String msg) {
        // Ignored while hidden; the text view exists only after the first show.
        if (!isShowing()) {
            return;
        }

        messageView.setText(msg);
    }

    private boolean loading;

    private void startLoading() {
        loading = true;
    }

    private void startBounce() {
        if (bounceAnimator == null) {
            bounceAnimator = ValueAnimator.ofFloat(0f, 1f);
            bounceAnimator.setDuration(700);
            bounceAnimator.setInterpolator(new BounceInterpolator());
            bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    applyScale(value);
                }
            });
            bounceAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end of the bounce posts MSG_RECORD_TIME, which schedules the delayed
                    // dismiss.
                    dismissHandler.sendEmptyMessage(MSG_RECORD_TIME);
                }
            });
        }
        bounceAnimator.start();
    }

    private void applyScale(float scale) {
        // The cast requires the icon's parent in dialog_loading_layout to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        lp.width = (int) (bitmapWidth * scale);
        lp.height = (int) (bitmapHeight * scale);
        iconView.setLayoutParams(lp);
        // Alpha follows the scale: at 0.5 with a 120 × 120 target the icon is 60 × 60 at alpha
        // 127.
        iconView.setImageAlpha((int) (scale * 255));
    }

    private void saveBaseSize(int baseWidth, int baseHeight) {
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    private void saveBitmapSize(int width, int height) {
        bitmapWidth = width;
        bitmapHeight = height;
    }

    public void showMessage(String msg) {
        // show runs first because onCreate, which creates messageView, is triggered by the first
        // show.
        show();
        if (!TextUtils.isEmpty(msg)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(msg);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        if (firstShow) {
            // Read after super.show, since iconView is only assigned in onCreate during the first
            // show.
            ViewGroup.LayoutParams lp = iconView.getLayoutParams();
            saveBaseSize(lp.width, lp.height);
            firstShow = false;
        }

        // Restores the base size on every show, undoing the size of an earlier result image.
        saveBitmapSize(baseWidth, baseHeight);
        startRotation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // reset needs the views from onCreate, so dismiss expects the dialog to have been shown at
        // least once.
        reset();
    }

    private class DismissHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            synchronized (this) {
                switch (msg.what) {
                    case MSG_LOOP:
                        // Re-enters the MSG_RECORD_TIME step, which restarts the dismiss
                        // countdown.
                        sendEmptyMessage(MSG_RECORD_TIME);
                        break;
                    case MSG_RECORD_TIME:
                        lastShownTime = System.currentTimeMillis();
                        // Dismissal happens DISMISS_DELAY_MS (1500 ms) after this message is
                        // handled.
                        sendEmptyMessageDelayed(MSG_DISMISS, DISMISS_DELAY_MS);
                        break;
                    case MSG_DISMISS:
                        dismiss();
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Built with no Looper argument, so messages run on the looper of the thread that constructs
     * the dialog.
     */
    private DismissHandler dismissHandler = new DismissHandler();


    private void reset() {
        // Puts back the default loading image and full size and alpha for the next show.
        iconView.setImageResource(R.drawable.img_loading);
        saveBitmapSize(baseWidth, baseHeight);
        applyScale(1f);
        if (rotateAnimator != null) {
            if (rotateAnimator.isStarted()) {
                rotateAnimator.cancel();
            }
        }

        if (bounceAnimator != null) {
            if (bounceAnimator.isStarted()) {
                bounceAnimator.cancel();
            }
        }
        // Messages are cleared after the bounce is cancelled, because cancelling fires
        // onAnimationEnd, which posts MSG_RECORD_TIME; clearing earlier would leave a dismiss
        // scheduled.
        dismissHandler.removeCallbacksAndMessages(null);
        // With the flag down, the next show spins without shrinking until showWithResource is
        // called again.
        loading = false;
        lastShownTime = 0;
    }

}
