/*
 * A loading dialog that spins a prompt image until endOfLoading is called. It then shrinks the
 * image away, swaps in a result image and message, bounces it back to full size and dismisses
 * itself 1.5 seconds later. show() captures the image's layout size once and starts the rotation.
 * endOfLoading only raises the narrow flag, which the rotation listener reads on each frame to
 * drive the shrink. When the enlarge animator ends it posts to the handler, which schedules the
 * dismiss, and dismiss() restores the image, size, animators, pending messages and flags so the
 * same dialog can be shown again.
 */
package com.melsarix.passport.ui.widget;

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

import com.melsarix.passport.R;

public class CommonProgressDialog extends Dialog {

    /**
     * Set when the COUNT_DOWN message is handled and cleared to 0 by reset().
     */
    private long count_down_time;
    /**
     * Drawable resource to show after loading ends; -1 means no result image, and in that case the
     * message is not applied either.
     */
    private int imgId = -1;
    private ImageView imgPrompt;
    private TextView tvMsg;
    private ValueAnimator rotaryAnimator, enlargeAnimator;
    private String msg;
    /**
     * Raised by endOfLoading so the running rotation shrinks the image on each frame; cleared by
     * reset().
     */
    private boolean narrow;
    /**
     * Milliseconds the result stays visible after the bounce finishes, before DISMISS fires.
     */
    private final int SHOW_TIME = 1500;
    /**
     * Handler message codes: COUNT_DOWN starts the delayed dismiss, REFRESH_COUNT_DOWN restarts
     * it, DISMISS closes the dialog.
     */
    private final int COUNT_DOWN = 0;
    private final int REFRESH_COUNT_DOWN = 1;
    private final int DISMISS = 2;
    /**
     * Image size read from the layout params at first show; restored on every show and reset.
     */
    private int srcWidth, srcHeight;
    /**
     * Full size that updateImageState scales; switched to the result bitmap's decoded size before
     * the enlarge.
     */
    private int imgW, imgH;
    private boolean isFirstInitSrcImgSize = true;

    public CommonProgressDialog(Context context, int themeResId) {
        super(context, themeResId);

        // Outside touches cannot close it, so the dialog stays up until the countdown ends or
        // dismiss is called.
        setCanceledOnTouchOutside(false);
    }

    public CommonProgressDialog(Context context) {
        this(context, R.style.passport_bottom_in_dialog_theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after this runs, which Dialog.show triggers before show() reads
        // imgPrompt's layout params.
        init();
    }

    private void init() {
        setContentView(R.layout.qsc_dialog_loading_layout);
        imgPrompt = (ImageView) findViewById(R.id.imgPrompt);
        tvMsg = (TextView) findViewById(R.id.tvMsg);

    }

    /**
     * 旋转动画
     */
    private void doRotaryAnimation() {
        if (rotaryAnimator == null) {
            // One rotation cycle covers values 0 to 360 every 450 ms and repeats until cancelled.
            rotaryAnimator = ValueAnimator.ofInt(0, 360);
            rotaryAnimator.setDuration(450);
            rotaryAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotaryAnimator.setInterpolator(new LinearInterpolator());
            rotaryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    // Integer division snaps the rotation to 45-degree steps, so the spinner ticks
                    // instead of turning smoothly; for example, value 100 gives 90.
                    int rotation = value / 45 * 45;
                    imgPrompt.setRotation(rotation);
                    if (narrow) {
                        // The shrink follows the current cycle, so value 180 gives half size, and
                        // anything under 0.1 (value above 324) snaps to 0 to finish. Because
                        // narrow can be raised mid-cycle, the first shrinking frame may already be
                        // well below full size.
                        float state = 1 - value / 360f;
                        if (state < 0.1f) {
                            state = 0;
                        }
                        updateImageState(state);
                        // At zero size the rotation stops and the result image is swapped in while
                        // invisible, so the swap itself is not seen.
                        if (state == 0) {
                            rotaryAnimator.cancel();
                            //do complete action
                            imgPrompt.setRotation(0);
                            if (imgId != -1) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), imgId);
                                // The enlarge then grows to the bitmap's decoded size rather than
                                // to the captured layout size.
                                updateImgSize(bitmap.getWidth(), bitmap.getHeight());
                                imgPrompt.setImageBitmap(bitmap);
                                tvMsg.setText(msg);
                            }
                            // Without a result image the enlarge grows the loading image back to
                            // the captured source size.
                            doEnlargeAnimator();
                        }
                    }
                }
            });
        }
        // This guard keeps a repeated show() from restarting a spin that is already running.
        if (!rotaryAnimator.isRunning()) {
            rotaryAnimator.start();
        }
    }

    /**
     * Has no effect unless the dialog is showing; the shrink begins on the rotation's next frame.
     */
    public void endOfLoading(final int imgId, String msg) {
        if (isShowing()) {
            this.imgId = imgId;
            this.msg = msg;
            doNarrowAnimation();
        }
    }

    public void setMsg(String msg) {
        if (isShowing()) {
            tvMsg.setText(msg);
        }
    }

    /**
     * 压缩动画
     */
    private void doNarrowAnimation() {
        narrow = true;
    }

    private MyHandler handler = new MyHandler();

    private void doEnlargeAnimator() {
        if (enlargeAnimator == null) {
            // Grows the image from 0 to full size with a bounce over 700 ms; the animator is built
            // once and reused on later shows.
            enlargeAnimator = ValueAnimator.ofFloat(0f, 1f);
            enlargeAnimator.setDuration(700);
            enlargeAnimator.setInterpolator(new BounceInterpolator());
            enlargeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final Float state = (Float) animation.getAnimatedValue();
                    updateImageState(state);
                }
            });
            enlargeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The dismiss countdown starts only after the bounce has finished.
                    handler.sendEmptyMessage(COUNT_DOWN);
                }
            });
        }
        enlargeAnimator.start();
    }

    private void updateImageState(float s) {
        // Layout size and alpha scale together; for example, imgW 120 and s 0.5 give width 60 and
        // alpha 127. The cast requires imgPrompt to sit in a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgPrompt.getLayoutParams();
        lp.width = (int) (imgW * s);
        lp.height = (int) (imgH * s);
        imgPrompt.setLayoutParams(lp);
        // setImageAlpha exists only from API 16, so older devices scale the image without fading
        // it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            imgPrompt.setImageAlpha((int) (255 * s));
        }
    }

    /**
     * It is constructed with no looper argument, so it is bound to the thread that built the
     * dialog.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            synchronized (this) {
                switch (msg.what) {
                    case COUNT_DOWN:
                        count_down_time = System.currentTimeMillis();
                        // DISMISS arrives 1500 ms later unless reset() clears the queue first.
                        sendEmptyMessageDelayed(DISMISS, SHOW_TIME);
                        break;
                    case REFRESH_COUNT_DOWN:
                        sendEmptyMessage(COUNT_DOWN);
                        break;
                    case DISMISS:
                        dismiss();
                        break;
                }
            }
        }
    }

    /**
     * 初始化原图宽高
     */
    private void initSrcImgSize(int width, int height) {
        srcWidth = width;
        srcHeight = height;
    }

    /**
     * 更新图片大小
     */
    private void updateImgSize(int width, int height) {
        imgW = width;
        imgH = height;
    }

    public void show(String msg) {
        show();
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }
    }

    @Override
    public void show() {
        super.show();

        // The source size is captured only once per dialog, so later shows restore the same size
        // even after a result bitmap changed imgW and imgH.
        if (isFirstInitSrcImgSize) {
            initSrcImgSize(imgPrompt.getLayoutParams().width, imgPrompt.getLayoutParams().height);
            isFirstInitSrcImgSize = false;
        }
        updateImgSize(srcWidth, srcHeight);
        doRotaryAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // reset runs after the window is gone, putting the loading image back for the next show.
        reset();
    }

    /**
     * 重置状态
     */
    private void reset() {
        imgPrompt.setImageResource(R.drawable.qsc_img_loading);
        updateImgSize(srcWidth, srcHeight);
        updateImageState(1f);
        if (rotaryAnimator != null && rotaryAnimator.isStarted()) {
            rotaryAnimator.cancel();
        }
        // Cancelling the enlarge animator still fires its onAnimationEnd, which posts COUNT_DOWN,
        // so the handler must be cleared after this step to drop that message.
        if (enlargeAnimator != null && enlargeAnimator.isStarted()) {
            enlargeAnimator.cancel();
        }
        // This also drops any pending DISMISS, so a dialog shown again soon after cannot be closed
        // by an old countdown.
        handler.removeCallbacksAndMessages(null);
        narrow = false;
        count_down_time = 0;
    }
}
