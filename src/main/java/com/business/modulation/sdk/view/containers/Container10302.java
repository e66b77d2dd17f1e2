/*
 * Displays a full-screen splash image taken from the first material of a Template10302, with a
 * skip-button countdown on top. updateViewInner shows the image and starts the countdown. Taps on
 * the image or the skip button, the countdown finishing, and any setup failure are all turned into
 * messages for LoopHandler. Only the first message to reach LoopHandler is acted on; it calls one
 * of handleClick, handleSkip, handleEnd or handleException, each of which tells the registered
 * SplashAction. The views and handler come from initViewInner, so that method has to run before
 * updateViewInner.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template10302;
import com.business.modulation.sdk.model.templates.support.splash.MaterialObject;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.splash.SplashAction;
import com.business.modulation.sdk.view.containers.splash.SplashInterface;
import com.norretro.splashbtn.SplashSkipBtn;
import com.norretro.splashbtn.TimedLevelDrawable;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.download.FileDownloadManager;
import com.tools.utils.AppContext;

import java.lang.ref.WeakReference;

public class Container10302 extends ContainerBase implements View.OnClickListener, SplashInterface {

    /**
     * Current template, kept so that ViewUtil.isHashEqual can skip a redundant update.
     */
    private Template10302 mTemplate;
    /**
     * Material at index 0 of the template; it provides the image's download_url and the action
     * opened on click.
     */
    private MaterialObject materialObject;
    private ImageView mSplashView;
    private SplashSkipBtn mSkipBtn;
    /**
     * Remains null before initViewInner, hence the null checks at every send.
     */
    private LoopHandler mHandler;
    /**
     * Optional outcome listener; when it is absent, handleClick and handleSkip still open the link
     * or call TemplateLoader.
     */
    private SplashAction mSplashActionListener;

    public Container10302(Context context, TemplateBase data) {
        super(context, data);
    }

    public Container10302(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container10302(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_10302_splash_ad, this);
    }

    @Override
    protected void initViewInner(TemplateBase data) {
        mSplashView = (ImageView) findViewById(R.id.splashad_gifview);
        mSplashView.setOnClickListener(this);
        mSkipBtn = (SplashSkipBtn) findViewById(R.id.splashad_skipbtn);
        mSkipBtn.setOnClickListener(this);
        // Created on the thread running initViewInner and bound to that thread's looper, where all
        // outcome messages are processed sequentially.
        mHandler = new LoopHandler(this);

        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void updateViewInner(TemplateBase data) {
        // The same data twice in a row does nothing here, so the countdown already running is not
        // restarted.
        if (!ViewUtil.isHashEqual(mTemplate, data)) {
            mTemplate = (Template10302) data;
            try {
                setVisibility(View.VISIBLE);
                // If material_object is empty, get(0) throws, and the catch reports it as
                // MSG_EXCEPTION.
                materialObject = mTemplate.material_object.get(0);
                String splashUrl = FileDownloadManager.getInstance().getCachedFilePath
                        (materialObject.download_url);

                ImageLoaderFactory.getImageLoader().displayImage(splashUrl, mSplashView);

                // 倒计时
                mSkipBtn.setupProgress("跳过", Color.parseColor("#00000000"), Color.parseColor
                        ("#4d000000"), Color.parseColor("#ff46bb1d"), (mTemplate.duration_time *
                        1000L), new AccelerateDecelerateInterpolator(), new
                        TimedLevelDrawable.AnimListener() { //进度变化
                    // Level changes and the animation start are not used.
                    @Override
                    public void onLevelChanged(int i) {

                    }

                    @Override
                    public void onAnimStart() {

                    }

                    // The countdown running out yields handleEnd unless a click or skip message
                    // was processed earlier.
                    @Override
                    public void onAnimationEnd() {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(LoopHandler.MSG_END);
                        }
                    }
                });
                // The countdown length set above is duration_time multiplied by 1000L, for
                // instance 3 gives 3000; using a long avoids int overflow.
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
        // Both clickable views only enqueue a message, so multiple taps cannot trigger more than
        // one outcome.
        int id = v.getId();
        if (id == R.id.splashad_skipbtn) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(LoopHandler.MSG_SKIP);
            }
        } else if (id == R.id.splashad_gifview) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(LoopHandler.MSG_CLICK);
            }
        }
    }

    @Override
    public void registerActionListener(SplashAction action) {
        this.mSplashActionListener = action;
    }

    /**
     * Order is listener callback, then the material's jump link, then TemplateLoader with type 0;
     * LoopHandler guarantees at most one run.
     */
    private void handleClick() {
        if (null != mSplashActionListener) {
            mSplashActionListener.onClick();
        }
        JumpLinkHandler.openJumpLink(materialObject.action);
        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
    }

    /**
     * Skipping opens no link and calls TemplateLoader with -1 instead of 0.
     */
    private void handleSkip() {
        if (null != mSplashActionListener) {
            mSplashActionListener.onSkip();
        }
        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, -1);
    }

    /**
     * Reaching the end or failing only informs the listener and loads no template.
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
     * Holds the container through a weak reference so pending messages do not pin it in memory;
     * mHandled ensures only the first event takes effect.
     */
    private static class LoopHandler extends Handler {
        public static final int MSG_CLICK = 0;
        private final WeakReference<Container10302> outer;
        private boolean mHandled;
        public static final int MSG_SKIP = 1;
        public static final int MSG_END = 2;
        public static final int MSG_EXCEPTION = 3;

        public LoopHandler(Container10302 parent) {
            this.outer = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            final Container10302 parent = outer.get();
            // Messages are discarded once the container is gone or after one event has already
            // been handled.
            if (parent == null || mHandled) {
                return;
            }
            mHandled = true;
            switch (msg.what) {
                case MSG_CLICK:
                    // Drops events queued behind this one, and later events are ignored, so only
                    // one of click, skip, end or exception acts.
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
        }
    }
}
