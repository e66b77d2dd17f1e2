/*
 * Shows a spinning loading image while work runs. Once setResult is called, it shrinks and fades
 * that image out, swaps in a result image and message, bounces it back to size and then dismisses
 * itself after a delay. show starts the rotate animator, and setResult only raises the rotating
 * flag, so the next rotation update drives the shrink and the swap happens once the image has
 * fully faded. When the scale animator ends, it posts a message to the handler, which waits
 * DISMISS_DELAY milliseconds and then dismisses. dismiss restores the loading image and size,
 * cancels both animators and clears pending messages, so the same instance can be shown again.
 */
package com.tools.dialog;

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

import com.tools.utils.R;

public class LoadingDialog extends Dialog {

    private ImageView imageView;
    private TextView messageView;

    private ValueAnimator rotateAnimator;
    private ValueAnimator scaleAnimator;

    private boolean rotating;
    private int imageResId = -1;

    /**
     * Size of the image view as given by the layout. It is captured on the first show and restored
     * on every show and dismiss.
     */
    private int baseWidth;
    private int baseHeight;
    /**
     * Size that applyScale multiplies: either the base size or the pixel size of the decoded
     * result bitmap.
     */
    private int imageWidth;
    private int imageHeight;

    private String message;
    private long startTime;
    /**
     * Milliseconds between the end of the bounce animation and the automatic dismiss.
     */
    private final int DISMISS_DELAY = 1500;
    private final int MSG_START = 0;
    private final int MSG_CHECK = 1;
    private final int MSG_DISMISS = 2;

    private boolean firstShow = true;
    private LoadingHandler handler = new LoadingHandler();

    public LoadingDialog(Context context) {
        this(context, R.style.bottom_in_dialog_theme);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Touches outside do not close the dialog, but the back key still cancels it because the
        // dialog stays cancelable.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after onCreate, which Dialog runs on the first show. This is why
        // setMessage and setResult return early while the dialog is hidden.
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.common_dialog_loading_layout);
        imageView = (ImageView) findViewById(R.id.imgPrompt);
        messageView = (TextView) findViewById(R.id.tvMsg);
    }

    private void startRotation() {
        if (rotateAnimator == null) {
            // One turn takes 450 ms and repeats until cancelled. The animator is built once and
            // reused on later shows.
            rotateAnimator = ValueAnimator.ofInt(0, 360);
            rotateAnimator.setDuration(450);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    // rotate in 45 degree steps
                    int degree = value / 45 * 45;
                    imageView.setRotation(degree);

                    if (rotating) {
                        // Alpha follows the angle of the current turn, so the fade starts wherever
                        // the spinner is. For example, a flag raised at 270 degrees gives alpha
                        // 0.25 at once, and anything past 324 degrees gives below 0.1, which snaps
                        // to 0.
                        float alpha = 1f - value / 360f;
                        alpha = alpha < 0.1f ? 0f : alpha;
                        applyScale(alpha);

                        // Reaching 0 ends the spin. The rotation is reset so the result image
                        // appears upright. A resId of -1 keeps the loading image and the old
                        // message but still runs the bounce and the dismiss.
                        if (alpha == 0) {
                            rotateAnimator.cancel();
                            imageView.setRotation(0f);
                            if (imageResId != -1) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), imageResId);
                                // The result image takes its bitmap pixel size, so the bounce
                                // grows it to that size rather than to the base size.
                                setImageSize(bitmap.getWidth(), bitmap.getHeight());
                                imageView.setImageBitmap(bitmap);
                                messageView.setText(message);
                            }
                            startExitAnimation();
                        }
                    }
                }
            });
        }
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    public void setResult(int resId, String msg) {
        // Ignored while hidden, so a result that arrives after dismiss does not restart the exit
        // sequence.
        if (!isShowing()) {
            return;
        }
        imageResId = resId;
        message = msg;
        enableCompletion();
    }

    public void setMessage(String msg) {
        if (!isShowing()) {
            return;
        }
        messageView.setText(msg);
    }

    private void enableCompletion() {
        rotating = true;
    }

    private void startExitAnimation() {
        if (scaleAnimator == null) {
            // Scale runs from 0 to 1 over 700 ms, and the bounce interpolator makes the image hop
            // a few times before settling at full size.
            scaleAnimator = ValueAnimator.ofFloat(0f, 1f);
            scaleAnimator.setDuration(700);
            scaleAnimator.setInterpolator(new BounceInterpolator());
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float value = (Float) animation.getAnimatedValue();
                    applyScale(value);
                }
            });
            scaleAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Starts the dismiss countdown rather than dismissing at once, so the result
                    // stays visible for DISMISS_DELAY.
                    handler.sendEmptyMessage(MSG_START);
                }
            });
        }
        scaleAnimator.start();
    }

    private void applyScale(float scale) {
        // The cast requires the image view's parent to be a LinearLayout. Scale sets both size and
        // opacity: at 0.5, a 100x100 image becomes 50x50 with image alpha (int)(255 * 0.5) = 127.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = (int) (imageWidth * scale);
        params.height = (int) (imageHeight * scale);
        imageView.setLayoutParams(params);
        imageView.setImageAlpha((int) (0xff * scale));
    }

    private void setBaseSize(int width, int height) {
        baseWidth = width;
        baseHeight = height;
    }

    private void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    public void showWithMessage(String msg) {
        show();
        if (!TextUtils.isEmpty(msg)) {
            messageView.setText(msg);
        }
    }

    @Override
    public void show() {
        super.show();
        if (firstShow) {
            // The base size is read only once, before any scaling has changed the layout params,
            // so every later show starts from the layout's own size.
            setBaseSize(imageView.getLayoutParams().width, imageView.getLayoutParams().height);
            firstShow = false;
        }
        setImageSize(baseWidth, baseHeight);
        startRotation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs for a manual dismiss and for the handler's automatic dismiss alike.
        resetState();
    }

    private void resetState() {
        imageView.setImageResource(R.drawable.common_img_loading);
        setImageSize(baseWidth, baseHeight);
        applyScale(1f);
        if (rotateAnimator != null && rotateAnimator.isStarted()) {
            rotateAnimator.cancel();
        }
        if (scaleAnimator != null && scaleAnimator.isStarted()) {
            scaleAnimator.cancel();
        }
        // Drops a pending dismiss message, so a later show is not closed by a countdown left over
        // from the previous one.
        handler.removeCallbacksAndMessages(null);
        rotating = false;
        startTime = 0L;
    }

    private class LoadingHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            // The handler is created with the dialog, so these messages run on the looper of the
            // thread that built it.
            synchronized (this) {
                switch (msg.what) {
                    case MSG_START:
                        startTime = System.currentTimeMillis();
                        sendEmptyMessageDelayed(MSG_DISMISS, DISMISS_DELAY);
                        break;

                    case MSG_CHECK:
                        sendEmptyMessage(MSG_START);
                        break;

                    case MSG_DISMISS:
                        dismiss();
                        break;
                }
            }
        }
    }

}
