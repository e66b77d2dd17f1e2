/*
 * Shows a loading spinner that can turn into a result icon and then close itself. show() records
 * the image's layout size and starts a rotation animator. showResult() only stores the result and
 * sets a flag. The rotation listener then shrinks the image, swaps in the result bitmap and text,
 * and starts a bounce back to full size. When the bounce ends, DismissHandler waits 1500 ms and
 * calls dismiss(). dismiss() cancels the animators, clears pending messages and restores the
 * spinner so the dialog can be shown again.
 */
package com.solnedex.share.ui;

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
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.share.R;

public class LoadingDialog extends Dialog {
    private ImageView imageView;
    private TextView messageView;
    private ValueAnimator rotateAnimator, bounceAnimator;
    /**
     * An imageResId of -1 means no result image was given. The original* fields hold the layout
     * size from the first show. The image* fields are the base size that applyScale multiplies:
     * they are reset to the original on each show and replaced by the result bitmap's pixel size
     * after the swap.
     */
    private int imageResId = -1, originalWidth, originalHeight, imageWidth, imageHeight;
    private boolean shrinking;
    private String resultText;
    private long shownTime; // Loading展示时间
    private final int dismissDelayMillis = 1500; // 结果展示后延迟消失的时间（ms）
    private final int msgStart = 0, msgTick = 1, msgDismiss = 2;
    private boolean firstShow = true;
    private DismissHandler handler = new DismissHandler();

    public LoadingDialog(Context context) {
        this(context, R.style.dialog_theme);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_loading_layout);
        imageView = (ImageView) findViewById(R.id.imgPrompt);
        messageView = (TextView) findViewById(R.id.tvMsg);
    }

    /**
     * The animator is built once and reused. Its value runs from 0 to 360 every 450 ms and repeats
     * forever, but the image turns in 45-degree steps, so a value of 100 gives 90. It is not
     * restarted if it is already running.
     */
    private void startRotation() {
        if (rotateAnimator == null) {
            rotateAnimator = ValueAnimator.ofInt(0, 360);
            rotateAnimator.setDuration(450);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int current = (int) animation.getAnimatedValue();
                    // 按45度一格旋转
                    int step = (current / 45) * 45;
                    imageView.setRotation(step);
                    if (shrinking) {
                        // While shrinking, scale follows the current turn, so a value of 180 gives
                        // 0.5. Past 324 the scale drops below 0.1 and snaps to 0, which ends the
                        // shrink.
                        float scale = 1 - (current / 360f);
                        if (scale < 0.1f) {
                            scale = 0;
                        }
                        applyScale(scale);
                        if (scale == 0) {
                            rotateAnimator.cancel();
                            imageView.setRotation(0);
                            // Without a result image, only the bounce and the timed dismiss run.
                            // With one, the base size switches to the bitmap's pixel size, so the
                            // bounce grows the image to that size.
                            if (imageResId != -1) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), imageResId);
                                saveImageSize(bitmap.getWidth(), bitmap.getHeight());
                                imageView.setImageBitmap(bitmap);
                                messageView.setText(resultText);
                            }
                            startBounceAnimation();
                        }
                    }
                }
            });
        }

        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    /**
     * Ignored unless the dialog is showing. The swap itself happens on a later rotation frame.
     */
    public void showResult(int imageRes, String message) {
        if (isShowing()) {
            this.imageResId = imageRes;
            this.resultText = message;
            markShrinking();
        }
    }

    public void setMessage(String message) {
        if (isShowing()) {
            messageView.setText(message);
        }
    }

    private void markShrinking() {
        shrinking = true;
    }

    /**
     * Scale grows from 0 to 1 over 700 ms on a bouncing curve. The end listener posts msgStart,
     * which starts the 1500 ms countdown to dismiss.
     */
    private void startBounceAnimation() {
        if (bounceAnimator == null) {
            bounceAnimator = ValueAnimator.ofFloat(0, 1);
            bounceAnimator.setDuration(700);
            bounceAnimator.setInterpolator(new BounceInterpolator());
            bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float ratio = (Float) animation.getAnimatedValue();
                    applyScale(ratio);
                }
            });
            bounceAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    handler.sendEmptyMessage(msgStart);
                }
            });
        }
        bounceAnimator.start();
    }

    /**
     * Resizes the image through LinearLayout params, so its parent must be a LinearLayout. Alpha
     * fades by the same factor: scale 0.5 on a 200x200 base gives 100x100 at alpha 127.
     */
    private void applyScale(float scale) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = (int) (imageWidth * scale);
        params.height = (int) (imageHeight * scale);
        imageView.setLayoutParams(params);
        imageView.setImageAlpha((int) (scale * 255));
    }

    private void saveOriginalSize(int width, int height) {
        originalWidth = width;
        originalHeight = height;
    }

    private void saveImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    public void showWithMessage(String message) {
        show();
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    @Override
    public void show() {
        // super.show() runs first because it creates the dialog on the first call, so imageView is
        // bound before its params are read. The size is captured only once, before any applyScale
        // has changed it.
        super.show();
        if (firstShow) {
            saveOriginalSize(imageView.getLayoutParams().width, imageView.getLayoutParams().height);
            firstShow = false;
        }
        saveImageSize(originalWidth, originalHeight);
        startRotation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        reset();
    }

    /**
     * Closes without reset, so the animators, the shrink flag and any pending dismiss message are
     * left as they are.
     */
    public void dismissNow() {
        super.dismiss();
    }

    private void reset() {
        imageView.setImageResource(R.drawable.img_loading);
        saveImageSize(originalWidth, originalHeight);
        applyScale(1);
        // Cancelling the bounce also fires its end listener, which posts msgStart. Clearing the
        // handler after the cancels removes that message along with any pending dismiss.
        if (rotateAnimator != null && rotateAnimator.isStarted()) {
            rotateAnimator.cancel();
        }
        if (bounceAnimator != null && bounceAnimator.isStarted()) {
            bounceAnimator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        shrinking = false;
        shownTime = 0;
    }

    /**
     * msgStart stamps shownTime and schedules msgDismiss 1500 ms later. msgTick re-posts msgStart.
     * msgDismiss calls the dialog's dismiss, and with it reset.
     */
    private class DismissHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            synchronized (this) {
                switch (msg.what) {
                    case msgStart:
                        shownTime = System.currentTimeMillis();
                        this.sendEmptyMessageDelayed(msgDismiss, dismissDelayMillis);
                        break;

                    case msgTick:
                        this.sendEmptyMessage(msgStart);
                        break;

                    case msgDismiss:
                        LoadingDialog.this.dismiss();
                        break;

                    default:
                        break;
                }
            }
        }
    }

}
