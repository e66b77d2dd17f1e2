/*
 * Plays a splash video ad from the first material of a Template10303. The video view is created at
 * runtime, and a logo and a skip-button countdown are sized to fit the strip left below the video.
 * updateViewInner sets the video path and starts the countdown. A touch on the video, the skip
 * button, the end of the countdown, a player error or a setup failure each post one message to
 * LoopHandler; it handles only the first, reports it through SplashAction and then stops playback.
 * The player callbacks run in a chain: onPrepared starts playback and registers onInfo, and onInfo
 * captures the MediaPlayer that volume changes act on. Sound on or off is kept in a shared
 * preference read and written through the static volume accessors.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template10303;
import com.business.modulation.sdk.model.templates.support.splash.MaterialObject;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.splash.SplashAction;
import com.business.modulation.sdk.view.containers.splash.SplashInterface;
import com.norretro.splashbtn.FullScreenVideoView;
import com.norretro.splashbtn.SplashSkipBtn;
import com.norretro.splashbtn.TimedLevelDrawable;
import com.tools.download.FileDownloadManager;
import com.tools.utils.AppContext;
import com.tools.utils.DensityUtils2;
import com.tools.utils.LayoutUtils;
import com.tools.utils.PrefsUtils;
import com.tools.utils.ScreenUtils;

import java.lang.ref.WeakReference;

public class Container10303 extends ContainerBase implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, View.OnClickListener, SplashInterface {

    private Template10303 mTemplate;
    private MaterialObject materialObject;
    private FullScreenVideoView mSplashView;
    /**
     * Volume toggle icon, and a logo sized from the space under the video.
     */
    private ImageView mVolumnImage, mLogo;
    private SplashSkipBtn mSkipBtn;
    /**
     * Set in onInfo; until then it stays null, and toggling the volume only changes the stored
     * preference, leaving both the volume and the icon as they were.
     */
    private MediaPlayer mMediaPlayer;
    private LoopHandler mHandler;
    /**
     * Parent that hosts mSplashView; the video view is added to it in initViewInner and removed
     * again on detach.
     */
    private ViewGroup mVideoViewContainer;

    public Container10303(Context context, TemplateBase data) {
        super(context, data);
    }

    public Container10303(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container10303(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_10303_splash_ad, this);
    }

    @Override
    protected void initViewInner(TemplateBase data) {
        mVideoViewContainer = (ViewGroup) findViewById(R.id.video_containaer);
        mVolumnImage = (ImageView) findViewById(R.id.iv_volumn);
        mVolumnImage.setOnClickListener(this);
        // The icon reflects the stored preference straight away, before any player exists.
        mVolumnImage.setImageResource(getVolumnEnable() ? R.drawable.container10303_flash_volumn_open : R.drawable.container10303_flash_volumn_close);

        mSplashView = new FullScreenVideoView(AppContext.getContext());
        // The white background shows until the first onInfo callback makes it transparent.
        mSplashView.setBackgroundColor(Color.WHITE);
        mSplashView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        mVideoViewContainer.addView(mSplashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLogo = (ImageView) findViewById(R.id.iv_logo);
        mSkipBtn = (SplashSkipBtn) findViewById(R.id.splashad_skipbtn);
        mSkipBtn.setOnClickListener(this);
        mHandler = new LoopHandler(this);

        int width = ScreenUtils.getScreenWidth(AppContext.getContext(), true);
        int height = ScreenUtils.getScreenHeight(AppContext.getContext(), true);
        // Video height is the width divided by 0.6666667, so it is 1.5 times the width; a 1080 by
        // 1920 screen gives videoHeight 1620.
        int videoHeight = (int) (width / 0.6666667f);
        LayoutUtils.setSize(mSplashView, width, videoHeight);
        LayoutUtils.setMargins(mSplashView, 0, 0, 0, 0);

        // bh is the strip below the video, split into thirds: with bh 300, logoBottomMargin is 100
        // and logoHeight is 100, and logoWidth follows the 113:40 ratio, 100 * 113 / 40 = 282.5,
        // truncated to 282.
        int bh = height - videoHeight;
        int logoBottomMargin = (int) (bh / 3.0f);
        int logoHeight = bh - logoBottomMargin - logoBottomMargin; // 上下间隔 以中间为0
        int logoWidth = (int) (logoHeight * 113.0f / 40.0f);
        LayoutUtils.setSize(mLogo, logoWidth, logoHeight);
        LayoutUtils.setMargins(mLogo, 0, 0, 0, logoBottomMargin);

        // The skip button is centred vertically in bh: if dp2px returns 96 for 32 dp, a bh of 300
        // gives a top margin of (300 - 96) / 2 = 102.
        int skipBtnSize = DensityUtils2.dp2px(32.0f);
        int skipBtnRightMargin = DensityUtils2.dp2px(18.0f);
        int skipBtnTopMargin = (int) ((bh - skipBtnSize) / 2.0f);
        LayoutUtils.setSize(mSkipBtn, skipBtnSize, skipBtnSize);
        LayoutUtils.setMargins(mSkipBtn, 0, 0, skipBtnRightMargin, skipBtnTopMargin);

        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void updateViewInner(TemplateBase data) {
        if (!ViewUtil.isHashEqual(mTemplate, data)) {
            mTemplate = (Template10303) data;
            try {
                setVisibility(View.VISIBLE);
                // An empty material list throws here and is reported as MSG_EXCEPTION by the
                // catch.
                materialObject = mTemplate.material_object.get(0);
                // Every touch event, not just a tap, queues MSG_CLICK; the handler acts only on
                // the first. Returning false leaves the event to the video view.
                mSplashView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(LoopHandler.MSG_CLICK);
                        }
                        return false;
                    }
                });

                String splashUrl = FileDownloadManager.getInstance().getCachedFilePath(materialObject.download_url);
                // Error and prepared listeners are set before the path so that this video's
                // preparation and errors reach the container; the info and completion listeners
                // are added later, in onPrepared.
                mSplashView.setOnErrorListener(this);
                mSplashView.setOnPreparedListener(this);
                mSplashView.setVideoPath(splashUrl);

                // 倒计时
                mSkipBtn.setupProgress("跳过", Color.parseColor("#00000000"), Color.parseColor
                        ("#4d000000"), Color.parseColor("#ff46bb1d"), (mTemplate.duration_time *
                        1000L), new AccelerateDecelerateInterpolator(), new
                        TimedLevelDrawable.AnimListener() { //进度变化
                    @Override
                    public void onLevelChanged(int i) {

                    }

                    @Override
                    public void onAnimStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(LoopHandler.MSG_END);
                        }
                    }
                });
                // Countdown length is duration_time times 1000L (for example, 6 gives 6000) and
                // does not depend on the video's own length.
                mSkipBtn.startCountdown();
            } catch (Throwable t) {
                t.printStackTrace();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(LoopHandler.MSG_EXCEPTION);
                }
            }
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The volume icon flips the shared preference and applies it; touches on the video itself
        // are caught by the touch listener, not by this method.
        if (id == R.id.iv_volumn) {
            setVolumnEnable(!getVolumnEnable());
            updateVolumnStatus();
        } else if (id == R.id.splashad_skipbtn) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(LoopHandler.MSG_SKIP);
            }
        }
    }

    private SplashAction mSplashActionListener;

    @Override
    public void registerActionListener(SplashAction action) {
        this.mSplashActionListener = action;
    }

    /**
     * Reaching the end of the video does nothing; only the countdown or another event ends the
     * splash.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * Any player error becomes MSG_EXCEPTION; returning true marks the error as handled, so
     * MediaPlayer does not go on to call the completion listener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(LoopHandler.MSG_EXCEPTION);
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Once the video is prepared, playback starts from position 0, and only now are the info
        // and completion listeners registered.
        if (mSplashView != null) {
            mSplashView.requestFocus();
            mSplashView.setOnInfoListener(this);
            mSplashView.setOnCompletionListener(this);
            mSplashView.seekTo(0);
            mSplashView.start();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (mSplashView != null) {
            mSplashView.setBackgroundColor(Color.TRANSPARENT);
        }
        mMediaPlayer = mediaPlayer;
        updateVolumnStatus();
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopVideoPlay();
        super.onDetachedFromWindow();
        if (null != mVideoViewContainer && null != mSplashView) {
            mVideoViewContainer.removeView(mSplashView);
        }
    }

    /**
     * Applies the preference as full mute (0, 0) or full volume (1, 1) and sets the matching icon;
     * it does nothing while no player has been captured.
     */
    private void updateVolumnStatus() {
        if (mMediaPlayer != null) {
            if (!getVolumnEnable()) {
                mMediaPlayer.setVolume(0, 0);
                mVolumnImage.setImageResource(R.drawable.container10303_flash_volumn_close);
            } else {
                mMediaPlayer.setVolume(1, 1);
                mVolumnImage.setImageResource(R.drawable.container10303_flash_volumn_open);
            }
        }
    }

    public static void setVolumnEnable(boolean enable) {
        PrefsUtils.putValue("splash_volumn", enable);
    }

    /**
     * Defaults to false, so the video starts muted until the user turns sound on; the key is
     * fixed, so the choice carries over to later splashes.
     */
    public static boolean getVolumnEnable() {
        return (boolean) PrefsUtils.getValue("splash_volumn", false);
    }

    /**
     * Clearing the listeners after stopPlayback stops late player callbacks from posting more
     * events; it is called both from detach and from LoopHandler, so it may run twice.
     */
    private void stopVideoPlay() {
        if (mSplashView != null) {
            mSplashView.stopPlayback();
            mSplashView.setOnErrorListener(null);
            mSplashView.setOnInfoListener(null);
            mSplashView.setOnCompletionListener(null);
            mSplashView.setOnPreparedListener(null);
            mSplashView.setOnClickListener(null);
        }
    }

    /**
     * Notifies the listener, opens the material's action link, then calls TemplateLoader with type
     * 0.
     */
    private void handleClick() {
        if (null != mSplashActionListener) {
            mSplashActionListener.onClick();
        }
        JumpLinkHandler.openJumpLink(materialObject.action);
        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
    }

    /**
     * Skip opens no link and passes -1 to TemplateLoader.
     */
    private void handleSkip() {
        if (null != mSplashActionListener) {
            mSplashActionListener.onSkip();
        }
        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, -1);
    }

    /**
     * End and exception only notify the listener.
     */
    private void handleEnd() {
        if (null != mSplashActionListener) {
            mSplashActionListener.onEnd(0);
        }
    }

    private void handleException() {
        if (null != mSplashActionListener) {
            mSplashActionListener.onException();
        }
    }

    @Override
    public int getSplashType() {
        return 0;
    }

    /**
     * Holds the container weakly so queued messages do not keep it alive; mHandled lets exactly
     * one event through.
     */
    private static class LoopHandler extends Handler {
        public static final int MSG_CLICK = 0;
        public static final int MSG_SKIP = 1;
        public static final int MSG_END = 2;
        public static final int MSG_EXCEPTION = 3;

        private final WeakReference<Container10303> outer;
        private boolean mHandled;

        public LoopHandler(Container10303 parent) {
            this.outer = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            final Container10303 parent = outer.get();
            // Drops every message once the container has been collected or an event has already
            // been handled.
            if (parent == null || mHandled) {
                return;
            }
            mHandled = true;
            switch (msg.what) {
                case MSG_CLICK:
                    removeCallbacksAndMessages(null);
                    parent.handleClick();
                    break;

                case MSG_SKIP:
                    removeCallbacksAndMessages(null);
                    parent.handleSkip();
                    break;

                case MSG_END:
                    removeCallbacksAndMessages(null);
                    parent.handleEnd();
                    break;

                case MSG_EXCEPTION:
                    removeCallbacksAndMessages(null);
                    parent.handleException();
                    break;
            }
            // Runs for the one handled message, so playback stops as soon as any event is
            // handled.
            parent.stopVideoPlay();
        }
    }
}
