/*
 * Loads splash templates for a scene, subscene and channel, preferring a fresh network response
 * and falling back to cached templates after a time limit. load starts the network request and
 * schedules loadFromCache after timeout milliseconds on a new main-thread Handler. A network
 * answer inside the limit cancels that fallback, while a later one only refreshes the cache. With
 * no network, the cache is read at once. The listener is invoked through a post to the main
 * thread.
 */
package com.caldevo.main.modules.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.Log;

import com.business.modulation.sdk.loader.TemplateResponseListener;
import com.business.modulation.sdk.net.fetch.ThreadedOkHttpRequest;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.config.listener.ListenerRegistry;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.stats.StatsReporter;
import com.business.modulation.sdk.request.url.FallbackUrlProvider;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.TemplateParser;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.cache.TemplateCacheRouter;
import com.business.modulation.sdk.support.template.disk.TemplateCache;
import com.tools.utils.net.NetworkUtils;

import java.util.List;

/**
 * <p>
 * description：load splash template，support modulenation SDK base on configuration
 */

public class SplashLoader {

    /**
     * load templates from network
     *
     * @param context  context
     * @param params   three ids
     * @param listener load callback
     * @param timeout  load timeout
     */
    public static void load(final Context context, final RequestParams params, @UiThread final TemplateResponseListener listener, final long timeout) {
        // A new Handler per call, so removeCallbacksAndMessages(null) cancels only this load's
        // pending fallback and posts.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (NetworkUtils.isNetworkAvailable()) {
            //网络请求完成通知
            requestFromNetwork(context, params, listener, timeout, handler);

            //网络需要一定超时时间，然后走缓存
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread after timeout ms; if the network answered in time,
                    // this runnable was already removed.
                    loadFromCache(context, params, listener, handler);
                }
            }, timeout);
        } else {
            loadFromCache(context, params, listener, handler);
        }
    }

    /**
     * request template data from network
     *
     * @param context     same context
     * @param params      three ids
     * @param listener    callback
     * @param timeout     timeout
     * @param mainHandler main thread handler
     */
    private static void requestFromNetwork(final Context context, final RequestParams params,
                                           final TemplateResponseListener listener, final long timeout,
                                           final Handler mainHandler) {
        final FallbackUrlProvider urlProvider = new FallbackUrlProvider(params);
        StatsReporter.reportStart(params);
        final long requestStartTime = System.currentTimeMillis();
        new ThreadedOkHttpRequest(context, urlProvider, new ThreadedOkHttpRequest.ThreadedCallback() {
            @Override
            public void onFetched(Context context, final long startTimestamp, final long startElapsedRealtime, final UrlProvider urlProvider, String result, Throwable error) {
                // An empty response delivers nothing here; the caller then gets the cached
                // templates when the fallback fires.
                if (TextUtils.isEmpty(result)) {//1.数据为空
                    return;
                }
                //2.解析模板
                final ModulationPayload payload = new ModulationPayload();
                final List<TemplateBase> templates = TemplateParser.parseTemplates(context, startTimestamp, startElapsedRealtime, urlProvider, payload, result);

                ListenerRegistry.getInstance().notifyListeners(params, payload);
                StatsReporter.reportError(params, null, result, templates);

                //3.刷新缓存数据 templates 有序集合
                //模板解析完成，需要更新 TemplateCacheRouter对应的缓存项目
                synchronized (urlProvider) {
                    // The key is built from the same three ids as in loadFromCache, so a network
                    // result stored here is what a later cache read returns; an empty parse
                    // removes the entry instead of keeping older templates.
                    String key = IdFormatter.formatThreeIds(params.scene, params.subscene, params.channel);
                    if (templates != null && templates.size() > 0) {
                        TemplateCacheRouter.getInstance().putCachedTemplates(key, templates);
                    } else {
                        TemplateCacheRouter.getInstance().removeTemplates(key);//无对应模板刷新
                    }
                }
                //4.通知回调
                Log.e("splash_dev", "requestFromNetwork size=" + (templates != null ? templates.size() : 0));
                //在没有发生超时的情况下，将结果传递给UI层
                if (System.currentTimeMillis() - requestStartTime < timeout) {
                    if (mainHandler != null) {
                        mainHandler.removeCallbacksAndMessages(null);//超时前返回则删除超时任务
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResponse(urlProvider, payload, templates);
                            }
                        });
                    }
                }
            }
        }).execute();
    }

    /**
     * load template data from local cached
     *
     * @param context  context
     * @param params   three ids
     * @param listener callback
     */
    private static void loadFromCache(Context context, RequestParams params, final TemplateResponseListener listener, Handler mainHandler) {
        // Looks first in TemplateCacheRouter and then in TemplateCache using params; the list
        // passed on may be null or empty, and the payload on this path is always null.
        final UrlProvider urlProvider = new FallbackUrlProvider(params);
        String key = IdFormatter.formatThreeIds(params.scene, params.subscene, params.channel);
        List<TemplateBase> templates;
        synchronized (urlProvider) {
            //先尝试在缓存中搜索对应的模板列表
            templates = TemplateCacheRouter.getInstance().getCachedTemplates(key);
            if (templates == null || templates.size() == 0) {
                //无缓存，尝试读取本地模板
                templates = TemplateCache.loadTemplates(params);
            }
        }
        //相应模板加载回调结果
        Log.e("splash_dev", "requestFromCache size=" + (templates != null ? templates.size() : 0));
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);//超时前返回则删除超时任务
            final List<TemplateBase> result = templates;
            // The result is posted rather than delivered directly, so even offline, where this
            // runs inside load, the listener is called afterwards on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResponse(urlProvider, null, result);
                }
            });
        }
    }
}
