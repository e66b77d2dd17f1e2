/*
 * A full-size VideoView paired with an optional placeholder ImageView. start records a timestamp.
 * When the player reports that video rendering has begun, the placeholder fades out over 300 ms,
 * or vanishes at once if rendering began within 300 ms of start. pause and playback errors restore
 * the placeholder at full opacity, and an error also hides the video view. Prepared playback is
 * set to loop, and release clears the listeners and placeholder and removes the view from its
 * parent.
 */
package com.norretro.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.VideoView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.tools.utils.LogUtils2;

public class FitVideoView extends VideoView {
    private ImageView bgView;
    /**
     * The time of the last start call, which fadeOutBgView measures against.
     */
    private long startTime;
    private ObjectAnimator fadeAnimator;

    public FitVideoView(Context context) {
        super(context.getApplicationContext());
        initListeners();
    }

    public FitVideoView(Context context, AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        initListeners();
    }

    private void initListeners() {
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                if (LogUtils2.isDebug()) LogUtils2.debug("FitVideoView","onPrepared "+(System.currentTimeMillis() - startTime));
                FitVideoView.this.setVisibility(View.VISIBLE);
                try{
                    // Any exception from setLooping is printed and ignored, so a prepared video is
                    // still shown.
                    mp.setLooping(true);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (LogUtils2.isDebug()) LogUtils2.debug("FitVideoView","onInfo "+what+"  "+extra+"  "+(System.currentTimeMillis() - startTime));
                // MEDIA_INFO_VIDEO_RENDERING_START marks the first rendered video frame, and other
                // info codes are only logged.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    fadeOutBgView();
                }
                // Returning false reports the info as not handled.
                return false;
            }
        });

        setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showBgView();
                FitVideoView.this.setVisibility(View.GONE);
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener.
                return true;
            }
        });
    }

    public void setDefaultBgView(ImageView bgView) {
        this.bgView = bgView;
    }

    private void showBgView() {
        if (bgView != null) {
            bgView.setVisibility(View.VISIBLE);
            bgView.setAlpha(1.0f);
        }
    }

    private void fadeOutBgView() {
        if (bgView != null) {
            long cost = System.currentTimeMillis() - startTime;
            // E.g. rendering 500 ms after start fades the placeholder, while 200 ms hides it at
            // once; if start was never called, startTime is 0 and a fade is used.
            if (cost > 300) {
                // Created on first use and then reused, targeting the bgView set at that time.
                if (fadeAnimator == null){
                    fadeAnimator = ObjectAnimator.ofFloat(bgView, "alpha",1.0f,0.0f);
                    fadeAnimator.setDuration(300L);
                    fadeAnimator.setInterpolator(new DecelerateInterpolator());
                }
                fadeAnimator.start();
            } else {
                bgView.setAlpha(0.f);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the parent's spec sizes, and 0 when unspecified, instead of fitting the video's
        // aspect ratio.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    public void start() {
        startTime = System.currentTimeMillis();
        try{
            super.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        // The placeholder is shown at full opacity before playback pauses.
        showBgView();
        try{
            super.pause();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void release(){
        bgView = null;
        // suspend releases the player, and the listener resets drop this view's anonymous
        // listeners.
        suspend();
        setOnErrorListener(null);
        setOnPreparedListener(null);
        setOnCompletionListener(null);
        setOnInfoListener(null);
        setMediaController(null);
        setOnTouchListener(null);
        // Removes the view from the hierarchy once it has been released.
        if (getParent() instanceof ViewGroup){
            ((ViewGroup)getParent()).removeView(this);
        }

    }
}
