/*
 * A full-screen, non-cancelable dialog that fetches splash templates and shows the first one that
 * can be displayed, with every step driven by messages on a WeakHandler. requestSplash sets a 600
 * ms show timer and a 6 s timeout, then starts SplashLoader with a 500 ms network limit. The
 * loaded templates arrive as MSG_SET_TEMPLATES, and when the show timer fires showSplash puts the
 * first showable template's view into the container. Skip, end, error, click, a failed show and
 * the timeout all lead to notifyFinished, which calls the dismiss listener at most once.
 */
package com.caldevo.main.modules.splash;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.business.modulation.sdk.loader.TemplateResponseListener;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.ContainerFactory;
import com.business.modulation.sdk.view.containers.splash.SplashAction;
import com.business.modulation.sdk.view.containers.splash.SplashInterface;
import com.caldevo.main.R;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.WeakHandler;

import java.util.List;

/**
 * <p>description: 类似启动页展示的dialog ，依赖模块化sdk
 */

public class SplashDialog extends Dialog implements WeakHandler.MessageListener {

    private static final String TAG = "EmbedSplashDialog";
    //以下为消息handler相关参数
    private static final int MSG_SET_TEMPLATES = 1;
    private static final int MSG_SHOW_SPLASH = 2;
    private static final int MSG_FINISH = 3;
    private static final int MSG_TIMEOUT = 4;
    /**
     * Written by the MSG_SET_TEMPLATES handler and read when MSG_SHOW_SPLASH fires; if the
     * templates have not arrived by then it is still null and the splash finishes without showing
     * anything.
     */
    private volatile List<TemplateBase> templates;
    /**
     * Cleared with removeCallbacksAndMessages(null) on finish, timeout and click, which also
     * cancels whichever timer is still pending.
     */
    private WeakHandler handler;
    //delay 600ms to show splash
    private static final int SHOW_DELAY_MS = 600;
    //timeout timer is 6 seconds
    private static final int TIMEOUT_MS = 6000;

    /**
     * Debug logging is tied to DeviceInfo's debug flag, read once when the class loads.
     */
    private static final boolean DEBUG = DeviceInfo.getInstance().debug;
    private SplashDismissListener dismissListener;
    private FrameLayout container;  //广告展示容器

    public SplashDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.dialog_common_splash);
        initViews();
    }

    private void initViews() {
        View rootView = findViewById(R.id.news_dialog_splash_root);
        rootView.setBackgroundColor(Color.WHITE);
        handler = new WeakHandler(this);
        container = (FrameLayout) findViewById(R.id.news_splash_container);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * set dismiss callback
     *
     * @param dismissListener callback
     */
    public void setDismissListener(SplashDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * start request splash content
     *
     * @param params three ids
     */
    public void requestSplash(RequestParams params) {
        SplashDialog.loadSplash(handler, params);
    }

    /**
     * request splash dialog
     *
     * @param handler    SplashDialog handler
     * @param params not null
     */
    private static void loadSplash(WeakHandler handler, RequestParams params) {
        // Timeline: the loader answers from the network or the cache at about 500 ms, the
        // templates are stored, and at 600 ms showSplash reads them; at 6000 ms the timeout ends
        // the splash unless a finish already cleared the queue.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_SHOW_SPLASH), SHOW_DELAY_MS);  //setup timer for showing splash
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMEOUT), TIMEOUT_MS);  //set up timer for timeout

        SplashLoader.load(AppContext.getContext(), params, new TemplateResponseListener() {

            @Override
            public void onResponse(UrlProvider urlProvider, ModulationPayload payload, List<TemplateBase> templates) {
                // An empty or null result sends nothing, so templates stays null and the show step
                // finishes the splash.
                if (templates == null || templates.size() <= 0) {
                    return;
                }
                //预加载模板中的素材
                for (TemplateBase template : templates) {
                    // Expired templates are not preloaded. The downloads run in the background, so
                    // a template whose files are not cached yet passes isShowable at the 600 ms
                    // show step only if they finish first.
                    if (template != null && SplashTemplateFilter.isNotExpired(template)) {
                        //预加载
                        MaterialPreloader.getInstance().preloadMaterials(template);
                    }
                }
                //在显示之前需要判断素材在本地是否可用，此出可以延迟判断
                handler.sendMessage(handler.obtainMessage(MSG_SET_TEMPLATES, templates));
            }
        }, 500);
    }

    /**
     * Clearing the listener after the first call makes later finish paths, such as a delayed
     * MSG_FINISH after onException, do nothing.
     */
    private void notifyFinished() {
        if (dismissListener != null) {
            dismissListener.onFinish();
            dismissListener = null;
        }
    }

    @Override
    public void onMessage(Message msg) {
        if (msg == null) {
            return;
        }
        int what = msg.what;
        Object obj = msg.obj;
        switch (what) {
            case MSG_SET_TEMPLATES:
                // The cast relies on MSG_SET_TEMPLATES being sent only from loadSplash, always
                // carrying the template list.
                setTemplates((List<TemplateBase>) obj);
                break;
            case MSG_SHOW_SPLASH:
                showSplash();
                break;
            case MSG_FINISH:
                handler.removeCallbacksAndMessages(null);
                notifyFinished();
                break;
            case MSG_TIMEOUT:
                handler.removeCallbacksAndMessages(null);
                //取消显示
                notifyFinished();
                break;
            default:
                break;
        }
    }

    /**
     * set template dialog list
     *
     * @param list template array
     */
    private void setTemplates(List<TemplateBase> list) {
        this.templates = list;
    }

    /**
     * Tries templates in list order and shows only the first that passes isShowable and whose
     * created view implements SplashInterface; if none qualifies, or the list is null or empty,
     * MSG_FINISH is sent at once.
     */
    private void showSplash() {
        List<TemplateBase> templates = this.templates;
        if (templates != null && templates.size() > 0) {
            for (final TemplateBase template : templates) {
                if (SplashTemplateFilter.isShowable(template)) {
                    ContainerBase view = ContainerFactory.create(getContext(), template);
                    if (view != null && view instanceof SplashInterface) {
                        SplashInterface splash = (SplashInterface) view;
                        // Every outcome, including an exception or a click, counts as one display
                        // toward the template's show limit.
                        splash.registerActionListener(new SplashAction() {
                            @Override
                            public void onSkip() {
                                if (DEBUG) {
                                    Log.d(TAG, "onSkip");
                                }
                                //更新广告曝光次数
                                SplashTemplateFilter.incrementShowCount(template);
                                handler.sendEmptyMessage(MSG_FINISH);
                            }

                            @Override
                            public void onEnd(int time) {
                                if (DEBUG) {
                                    Log.d(TAG, "onEnd");
                                }
                                //更新广告曝光次数
                                SplashTemplateFilter.incrementShowCount(template);
                                handler.sendEmptyMessage(MSG_FINISH);
                            }

                            @Override
                            public void onException() {
                                if (DEBUG) {
                                    Log.d(TAG, "onException");
                                }
                                //更新广告曝光次数
                                SplashTemplateFilter.incrementShowCount(template);
                                // After an error the finish is delayed by 1000 ms, leaving the
                                // view on screen for a second.
                                handler.sendEmptyMessageDelayed(MSG_FINISH, 1000);
                            }

                            @Override
                            public void onClick() {
                                if (DEBUG) {
                                    Log.d(TAG, "onClick");
                                }
                                //更新广告曝光次数
                                SplashTemplateFilter.incrementShowCount(template);
                                // A click finishes directly instead of through MSG_FINISH, after
                                // clearing the queue so the timeout cannot fire later.
                                handler.removeCallbacksAndMessages(null);
                                notifyFinished();
                            }
                        });
                        //加到容器并显示
                        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // Returning here skips the failure path below, so at most one template
                        // view is added.
                        return;
                    }
                }
            }
        }
        //失败处理
        handler.sendEmptyMessage(MSG_FINISH);
    }

    /**
     * a simple listener which is called when dialog to dismiss
     */
    public interface SplashDismissListener {

        void onFinish();
    }
}
