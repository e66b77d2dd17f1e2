/*
 * Loading dialog that spins a prompt image. Once endOfLoading is called, it shrinks the image,
 * swaps in a result image and message, bounces it back to full size, and dismisses itself after
 * 1.5 s. show() captures the image's layout size once, resets the working size and starts the
 * rotary animator. endOfLoading only sets a flag, which the rotary listener checks on each frame.
 * When the enlarge animator ends it posts COUNT_DOWN to the handler, which then posts DISMISS.
 * dismiss() resets the image, size, animators, pending messages and the flag, so the dialog can be
 * shown again.
 */
package com.melsarix.passport.ui.login;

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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.melsarix.passport.R;

/**
 * 1.设置显示图片 id
 * 2.完成时的提示信息显示
 * 备注：当http请求完成 后去调用 endOfLoading()方法，则会自动处理动画
 *
 */
public class CommonProgressDialog extends Dialog{

    private ImageView imgPrompt;
    private TextView tvMsg;
    /**
     * Both animators are created on first use and reused across later shows.
     */
    private ValueAnimator rotaryAnimator,enlargeAnimator;

    /**
     * srcWidth and srcHeight hold the layout's original image size. imgW and imgH hold the size
     * that updateImageState currently scales.
     */
    private int srcWidth,srcHeight,imgW,imgH;
    private boolean narrow;

    private int imgId;
    private String msg;

    private long count_down_time;
    private final int SHOW_TIME = 1500;
    private final int COUNT_DOWN = 0;
    private final int REFRESH_COUNT_DOWN = 1;
    private final int DISMISS = 2;
    private boolean isFirstInitSrcImgSize = true;

    /**
     * Built with the default constructor, so it handles messages on the looper of the thread that
     * creates the dialog.
     */
    private MyHandler handler = new MyHandler();

    public CommonProgressDialog (Context context) {
        this(context,R.style.dialog_theme);
    }
    public CommonProgressDialog (Context context, int themeResId) {
        super(context,themeResId);
        // A value of -1 means there is no result image; the prompt image and message are then left
        // unchanged when the shrink finishes.
        imgId = -1;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        setContentView(R.layout.dialog_loading_layout);
        imgPrompt = (ImageView) findViewById(R.id.imgPrompt);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
    }

    private void doRotaryAnimation(){
        if(rotaryAnimator==null){
            rotaryAnimator = ValueAnimator.ofInt(0,360);// 在该范围内旋转
            rotaryAnimator.setDuration(450);
            rotaryAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotaryAnimator.setInterpolator(new LinearInterpolator());
            rotaryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    // Rounds the angle down to a multiple of 45, so the image turns in eight steps
                    // per 450 ms turn; for example, 200 becomes 180.
                    int rotation = (value/45)*45;
                    imgPrompt.setRotation(rotation);
                    if(narrow){
                        // The size follows the current angle, so the shrink starts from wherever
                        // the turn is when narrow is set. A value of 180 gives 0.5, and any value
                        // above 324 gives under 0.1, which is snapped to 0.
                        float proportion = 1-((float)value)/360;
                        if(proportion<0.1f)    proportion = 0f;

                        updateImageState(proportion);

                        if(proportion==0f){
                            // Stops the spin before swapping images so the result image is not
                            // rotated. Its own pixel size then becomes the base for the enlarge
                            // animation.
                            rotaryAnimator.cancel();
                            imgPrompt.setRotation(0);
                            if(imgId!=-1){
                                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(),imgId);
                                updateImgSize(bitmap.getWidth(),bitmap.getHeight());
                                imgPrompt.setImageBitmap(bitmap);
                                tvMsg.setText(msg);
                            }
                            doEnlargeAnimator();
                        }
                    }
                }
            });
        }
        if(!rotaryAnimator.isRunning())
        rotaryAnimator.start();
    }

    /**
     * 加载完成，展示提示图标和文字
     */
    public void endOfLoading(int imgId,String msg){
        // Ignored when the dialog is not showing, because the flag is only read by the running
        // rotary animator.
        if(isShowing()){
            this.imgId = imgId;
            this.msg = msg;
            doNarrowAnimation();
        }
    }

    public void setMsg(String msg){
        if(isShowing())
            tvMsg.setText(msg);
    }

    private void doNarrowAnimation(){
        narrow = true; // 变小
    }


    private void doEnlargeAnimator(){
        if(enlargeAnimator==null){
            enlargeAnimator = ValueAnimator.ofFloat(0,1);
            // The size grows from 0 to full over 700 ms, with a bounce near the end.
            enlargeAnimator.setDuration(700);

            enlargeAnimator.setInterpolator(new BounceInterpolator());

            enlargeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float proportion = (Float) animation.getAnimatedValue();
                    updateImageState(proportion);
                }
            });

            enlargeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 延时后消失，由handler处理
                    handler.sendEmptyMessage(COUNT_DOWN);
                }
            });
        }
        enlargeAnimator.start();
    }

    private void updateImageState(float proportion){
        // apply proportion ------- img size and alpha change
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgPrompt.getLayoutParams();
        // For example, proportion 0.5 with imgW 120 gives a width of 60 and an alpha of 127.
        layoutParams.width = (int) (proportion*imgW);
        layoutParams.height = (int) (proportion*imgH);
        imgPrompt.setLayoutParams(layoutParams);
        imgPrompt.setImageAlpha((int) (proportion*255));
    }
    /** 入参应为最初的图片尺寸*/
    private void initSrcImgSize(int imgW,int imgH){
        srcWidth = imgW;
        srcHeight = imgH;
    }
    private void updateImgSize(int imgW,int imgH){
        this.imgW = imgW;
        this.imgH = imgH;
    }

    public void show(String msg){
        // The text is set after show() because the views exist only once onCreate has run inside
        // super.show().
        show();
        if(!TextUtils.isEmpty(msg))
            tvMsg.setText(msg);
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog((Dialog) this);
        if(isFirstInitSrcImgSize){
            // Captured only once from the layout, because later shows would otherwise read the
            // size left behind by the last animation.
            initSrcImgSize(imgPrompt.getLayoutParams().width,imgPrompt.getLayoutParams().height);//入参应为最初的图片尺寸
            isFirstInitSrcImgSize = false;
        }
        updateImgSize(srcWidth,srcHeight);
        doRotaryAnimation();
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // reset runs after the window is gone, so the next show starts from the loading image at
        // full size and alpha.
        reset();
    }

    /** 重置图片到最初的加载状态 */
    private void reset(){
        imgPrompt.setImageResource(R.mipmap.img_loading);
        updateImgSize(srcWidth,srcHeight);
        updateImageState(1);

        if(rotaryAnimator!=null&&rotaryAnimator.isStarted())
            rotaryAnimator.cancel();
        if(enlargeAnimator!=null&&enlargeAnimator.isStarted())
            enlargeAnimator.cancel();

        // Drops any pending DISMISS so it cannot close a later show early.
        handler.removeCallbacksAndMessages(null);
        count_down_time = 0;
        narrow = false;
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            synchronized (this) {
                switch (message.what) {
                    case COUNT_DOWN:
                        count_down_time = System.currentTimeMillis();
                        // DISMISS arrives 1500 ms later and calls dismiss(), which also clears the
                        // handler's queue.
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

}
