/*
 * Shows a scene's template feed in a pull-to-refresh list with a load-more footer and a
 * loading/error/empty overlay, and drives its loading. handleShow fills the list from the
 * in-memory or disk template cache first and then asks the network through requestData and the
 * static fetchData. Network results come back as messages to MessageHandler on the view's thread
 * and end in handleNetResponse or handleTimeout. Every outcome goes through showStatus, which maps
 * one of nine states onto the overlay, the refresh spinner and the footer. sceneData, the
 * requesting flag and the adapter's template list are shared by all these steps; loading starts on
 * attach when the layout attributes give a scene, or else through start(Bundle).
 */
package com.business.modulation.sdk.export.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.business.interfaces.R;
import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.config.CommonConstants;
import com.business.modulation.sdk.export.ExportBundles;
import com.business.modulation.sdk.export.view.adapter.TemplateListAdapter;
import com.business.modulation.sdk.loader.TemplateResponseListener;
import com.business.modulation.sdk.counter.IncrementCounter;
import com.business.modulation.sdk.counter.SessionAssigner;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.template.loader.PageTemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.cache.TemplateCacheRouter;
import com.business.modulation.sdk.support.eventbus.fragment.FragmentStateTracker;
import com.business.modulation.sdk.support.eventbus.fragment.FragmentVisibilityListener;
import com.business.modulation.sdk.support.eventbus.active.LifecycleRegistry;
import com.business.modulation.sdk.support.eventbus.page.PageSelectListener;
import com.business.modulation.sdk.support.eventbus.page.PageSelectRegistry;
import com.business.modulation.sdk.support.eventbus.listscroll.ScrollListenerRegistry;
import com.business.modulation.sdk.support.eventbus.scroll.ScrollThrottle;
import com.business.modulation.sdk.support.template.disk.TemplateCache;
import com.business.modulation.sdk.util.ColorUtil;
import com.business.modulation.sdk.util.ViewUtil;
import com.solnedex.base.anim.AnimationLayout;
import com.solnedex.base.fragment.FocusBlockLayout;
import com.solnedex.base.listview.base.LoadMoreListView;
import com.solnedex.base.loading.CommonLoadLayout;
import com.solnedex.base.loading.common.LoadErrorLayout;
import com.solnedex.base.loading.common.LoadNoneLayout;
import com.solnedex.base.loading.common.LoadingLayout;
import com.solnedex.base.loadmore.LoadMoreFooterView;
import com.solnedex.base.pullrefreshlayout.PullRefreshLayout;
import com.solnedex.base.pullrefreshlayout.impl.normal.CoffeeRefreshLayout;
import com.tools.utils.AppContext;
import com.tools.utils.LogUtils2;
import com.tools.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * start registers the view with PageSelectRegistry, so a page reselection can scroll it to the top
 * and refresh it; the FragmentVisibilityListener callbacks report entering, leaving and finishing
 * the scene to FragmentStateTracker.
 */
public class EmbedNewsListView extends LinearLayout implements FragmentVisibilityListener, PageSelectListener {

    private static final String LOG_TAG = EmbedNewsListView.class.getSimpleName();

    /**
     * Status codes for showStatus, three per request action, in the order loading, error, content:
     * 1 to 3 for the first load (action 0), 4 to 6 for pull-down refresh (action 1), 7 to 9 for
     * the next page (action 2).
     */
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_CONTENT = 3;
    private static final int STATE_REFRESH_LOADING = 4;
    private static final int STATE_REFRESH_ERROR = 5;
    private static final int STATE_REFRESH_CONTENT = 6;
    private static final int STATE_MORE_LOADING = 7;
    private static final int STATE_MORE_ERROR = 8;
    private static final int STATE_MORE_CONTENT = 9;

    /**
     * Last status passed to showStatus; it is recorded even when the views are not built yet.
     */
    private int state;
    /**
     * Set by requestData and cleared on MSG_LOAD_NET, on MSG_TIMEOUT or on detach; while it is
     * set, requestData and onPageSelected do nothing, so at most one request is in flight.
     */
    private boolean requesting;
    private ViewGroup container;
    private PullRefreshLayout refreshLayout;
    private LoadMoreListView listView;
    private CommonLoadLayout loadLayout;
    private LoadMoreFooterView footerView;
    private TemplateListAdapter adapter;
    /**
     * Tags templates with sessions before they are shown; disk results are tagged with false and
     * network results with true.
     */
    private SessionAssigner sessionAssigner = new SessionAssigner();
    /**
     * Created by a field initializer, so it binds to the Looper of the thread that constructs the
     * view; all responses, timeouts and delayed requests run on that thread.
     */
    protected MessageHandler handler = new MessageHandler(this);

    /**
     * Scene parameters used for every request and cache key. They are filled from XML attributes
     * or replaced by start(Bundle), and each loaded template list updates them through
     * loadFromTemplates.
     */
    protected RequestParams sceneData = new RequestParams();
    /**
     * True only when the XML gave a scene above zero; loading then begins in onAttachedToWindow
     * and start(Bundle) is ignored.
     */
    private boolean autoStart = false;

    public EmbedNewsListView(Context context) {
        super(context);
        initViews(context);
    }

    public EmbedNewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initViews(context);
    }

    public EmbedNewsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        initViews(context);
    }

    /**
     * The other attributes are read only when scene is above zero, so a layout without a scene
     * keeps sceneData at its defaults and waits for start(Bundle).
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if (null == attrs) {
            return;
        }

        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.TemplateSDKAttr);
        if (null == typeArray) {
            return;
        }

        int scene = typeArray.getInteger(R.styleable.TemplateSDKAttr_scene, 0);

        if (scene > 0) {
            sceneData.scene = scene;
            sceneData.subscene = typeArray.getInteger(R.styleable.TemplateSDKAttr_subscene, 0);
            sceneData.action = typeArray.getInteger(R.styleable.TemplateSDKAttr_action, 0);
            sceneData.channel = typeArray.getString(R.styleable.TemplateSDKAttr_channel);
            sceneData.query = typeArray.getString(R.styleable.TemplateSDKAttr_query);
            autoStart = true;
        }
        typeArray.recycle();
    }

    /**
     * Builds the tree: container wraps the refresh layout, which holds the list, and the load
     * overlay is added on top of it. The list and the pull-down gesture stay disabled until
     * showStatus reaches the content state or an error with rows already present.
     */
    protected void initViews(Context context) {
        refreshLayout = new PullRefreshLayout(context);
        listView = (LoadMoreListView) LayoutInflater.from(context).inflate(R.layout.modulation_list_view, null);
        loadLayout = new CommonLoadLayout(context);

        footerView = new LoadMoreFooterView(context);
        listView.setFooterView(footerView);
        refreshLayout.setTargetView(listView);
        container = FocusBlockLayout.wrap(refreshLayout);
        container.addView(loadLayout);

        addView(container);

        LoadingLayout loadingLayout = new LoadingLayout(getContext());
        AnimationLayout errorLayout = new LoadErrorLayout(getContext());
        AnimationLayout emptyLayout = new LoadNoneLayout(getContext());
        // The error overlay and the empty overlay both retry through onRetry, which restarts the
        // first load (action 0).
        errorLayout.findViewById(R.id.common_refresh_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重试当前页面
                onRetry();
            }
        });
        emptyLayout.findViewById(R.id.common_refresh_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重试当前页面
                onRetry();
            }
        });
        loadLayout.setLayouts(loadingLayout, errorLayout, emptyLayout);

        listView.setEnabled(false);
        refreshLayout.setRefreshStyle(0, -1);
        refreshLayout.setRefreshDrawable(new CoffeeRefreshLayout(getContext(), refreshLayout));
        refreshLayout.setRefreshingEnable(false);
        refreshLayout.setEnabled(false);

        // The pull distance and the spinner offset are a fraction of the screen height; for
        // example, a 1920 px screen gives 1920 / 3.6 = 533 px.
        int distance = (int) (ScreenUtils.getScreenHeight(AppContext.getContext()) / 3.6f);
        refreshLayout.setTotalDragDistance(distance);
        refreshLayout.setSpinnerFinalOffset(distance);
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                //下拉刷新
                if (LogUtils2.isEnabled()) {
                    LogUtils2.debug(LOG_TAG, "onRefresh");
                }
                EmbedNewsListView.this.onRefresh();
            }
        });

        footerView.setOnLoadNextPageListener(new LoadMoreFooterView.OnLoadNextPageListener() {

            @Override
            public void loadNextPage() {
                //上拉加载下一页
                if (LogUtils2.isEnabled()) {
                    LogUtils2.debug(LOG_TAG, "onLoadNextPage");
                }
                EmbedNewsListView.this.onLoadNextPage();
            }
        });

        listView.setOnInterceptScrollListener(new LoadMoreListView.OnInterceptScrollListener() {
            // The scroll-event key is built on first use and then kept. Events are dropped while
            // sceneData has no positive scene, so the key is never built from an unset scene.
            private String sceneKey;

            @Override
            public void onInterceptScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (null == sceneData || sceneData.scene <= 0)
                    return;
                if (TextUtils.isEmpty(sceneKey)) {
                    sceneKey = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
                }
                ScrollListenerRegistry.getInstance().dispatchScroll(sceneKey, view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onInterceptScrollStateChanged(AbsListView view, int scrollState) {
                if (null == sceneData || sceneData.scene <= 0)
                    return;
                if (TextUtils.isEmpty(sceneKey)) {
                    sceneKey = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
                }
                ScrollThrottle.dispatchScrollStateChanged(sceneKey);
            }
        });

        // adapter has no initializer, so this is true when initViews runs from a constructor; the
        // check keeps a later call from replacing the adapter.
        if (adapter == null) {
            adapter = new TemplateListAdapter(getContext());
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // autoStart is never reset, so an auto-started view runs a full handleShow again on every
        // reattach.
        autoStartIfNeeded();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops every pending message and the delayed requestData runnable, including the pending
        // timeout, so nothing reaches a detached view. requesting is cleared here because the
        // timeout that would have cleared it is gone.
        handler.removeCallbacksAndMessages(null);
        requesting = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super_data", super.onSaveInstanceState());
        if (null != listView) {
            bundle.putParcelable("list_data", listView.onSaveInstanceState());
        }
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast accepts only state produced by onSaveInstanceState above; the list state is
        // restored only when one was saved.
        Bundle bundle = (Bundle) state;
        Parcelable base = bundle.getParcelable("super_data");
        Parcelable list = bundle.getParcelable("list_data");

        if (null != listView && null != list) {
            listView.onRestoreInstanceState(list);
        }
        super.onRestoreInstanceState(base);
    }

    private void autoStartIfNeeded() {
        if (autoStart) {
            if (LogUtils2.isEnabled()) {
                Log.d(LOG_TAG, "autoStart");
            }
            handleShow();
        }
    }

    /**
     * Manual start for views without an XML scene. It replaces sceneData from the bundle and
     * loads, then registers for page selections under the scene code and this view's hash code,
     * the same pair that onFinish unregisters.
     */
    public void start(Bundle sceneBundle) {
        if (!autoStart) {
            if (LogUtils2.isEnabled()) {
                Log.d(LOG_TAG, "manualStart");
            }
            sceneData = ExportBundles.fromBundle(sceneBundle);
            handleShow();
            // handleShow runs before this null check and handles a null sceneData itself: it
            // throws in debug builds and returns otherwise.
            if (null != sceneData) {
                String sceneCode = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
                PageSelectRegistry.getInstance().register(sceneCode, "" + hashCode(), this);
            }
        }
    }

    /**
     * onShow, onHide and onFinish each rebuild the scene code from sceneData and report to
     * FragmentStateTracker; they do nothing when sceneData is null.
     */
    @Override
    public void onShow() {
        if (null != sceneData) {
            String sceneCode = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
            FragmentStateTracker.onEnter(sceneCode);
        }
    }

    @Override
    public void onHide() {
        if (null != sceneData) {
            String sceneCode = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
            FragmentStateTracker.onLeave(sceneCode);
        }
    }

    @Override
    public void onFinish() {
        if (null != sceneData) {
            String sceneCode = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
            FragmentStateTracker.onDestroy(sceneCode);
            PageSelectRegistry.getInstance().unregister(sceneCode, "" + hashCode());
        }
    }

    /**
     * Starts a fresh load. It clears this scene's paging counters, then tries the cache, then the
     * disk, then the network. If disk data is shown, the network request runs without the
     * full-screen loading overlay; otherwise requestNet shows it.
     */
    private void handleShow() {
        if (null == sceneData) {
            if (SdkManager.isDebug()) {
                throw new IllegalArgumentException("EmbedListView has't SceneCommData!");
            }
            return;
        }

        sceneData.loadFromTemplates(null);
        IncrementCounter.clearCounts(sceneData.scene, sceneData.subscene);

        // 1. 数据缓存中尝试读取
        if (!loadFromCache()) {
            // 3. 本地数据中尝试读取
            if (loadFromDisk()) {
                // 4. 请求网络数据
                requestNet(true);
            } else {
                // 4. 请求网络数据
                if (LogUtils2.isEnabled()) {
                    LogUtils2.debug(LOG_TAG, "handleShow step4 requestNet");
                }
                requestNet(false);
            }
        }
    }

    /**
     * Always false here, so handleShow always goes on to loadFromDisk; a subclass can override it
     * to supply a list.
     */
    protected boolean loadFromCache() {
        if (LogUtils2.isEnabled()) {
            LogUtils2.debug(LOG_TAG, "handleShow step1 requestCache");
        }
        return false;
    }

    /**
     * Needs sceneData.hasMore and a positive scene. It reads the in-memory TemplateCacheRouter
     * list under the scene key first and falls back to TemplateCache only when that list is null
     * or empty.
     */
    protected boolean loadFromDisk() {
        if (sceneData.hasMore && sceneData.scene > 0) {
            if (LogUtils2.isEnabled()) {
                LogUtils2.debug(LOG_TAG, "handleShow step3 requestDisk");
            }

            String key = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
            List<TemplateBase> list = TemplateCacheRouter.getInstance().getCachedTemplates(key);
            if (null == list || list.size() == 0) {
                list = TemplateCache.loadTemplates(sceneData);
            }
            if (null != list && list.size() > 0) {
                if (LogUtils2.isEnabled()) {
                    LogUtils2.debug(LOG_TAG, "handleShow step3 requestDisk count=" + list.size());
                }
                sessionAssigner.assignSessions(list, false);
                Message msg = handler.obtainMessage(MessageHandler.MSG_LOAD_DISK);
                msg.arg1 = 0;
                msg.arg2 = 0;
                msg.obj = list;
                // The list is shown at once by calling handleDiskResponse directly, not through
                // the handler. arg2 is 0, so the footer shows load-finished rather than load-all.
                handleDiskResponse(msg);
                return true;
            }
        }
        return false;
    }

    /**
     * fromCache true means rows are already shown, so the loading overlay is skipped. The
     * first-load request runs 500 ms later on the handler, and detaching before then cancels it.
     */
    protected void requestNet(boolean fromCache) {
        if (!fromCache) {
            showStatus(STATE_LOADING, 0);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData(0);
            }
        }, 500);
    }

    /**
     * Each entry point sets its loading state, then calls requestData with its action: retry 0,
     * pull-down 1, footer 2. If a request is already running, requestData returns at once and the
     * loading state waits for that request's result.
     */
    protected void onRetry() {
        showStatus(STATE_LOADING, 0);
        requestData(0);
    }

    protected void onRefresh() {
        showStatus(STATE_REFRESH_LOADING, 0);
        requestData(1);
    }

    protected void onLoadNextPage() {
        showStatus(STATE_MORE_LOADING, 0);
        requestData(2);
    }

    /**
     * Replaces the whole adapter list with msg.obj, updates sceneData from it, shows content with
     * arg2 as the page index and stops the refresh spinner; a null msg or list is ignored.
     */
    private void handleCacheResponse(Message msg) {

        if (LogUtils2.isEnabled()) {
            LogUtils2.debug(LOG_TAG, "handleCacheResponse");
        }
        if (null != msg && null != msg.obj) {
            List<TemplateBase> templateList = (List<TemplateBase>) msg.obj;
            int action = msg.arg1;
            int pageIndex = msg.arg2;
            int count = templateList.size();
            if (LogUtils2.isEnabled()) {
                LogUtils2.debug(LOG_TAG, "handleCacheResponse step1 action:" + action + " count:" + count);
            }

            sceneData.loadFromTemplates(templateList);

            showStatus(STATE_CONTENT, pageIndex);
            adapter.setTemplates(templateList);
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Disk data always replaces the adapter list, so it is treated as a first page.
     */
    private void handleDiskResponse(Message msg) {
        if (LogUtils2.isEnabled()) {
            LogUtils2.debug(LOG_TAG, "handleCacheResponse");
        }
        if (null != msg && null != msg.obj) {
            List<TemplateBase> templateList = (List<TemplateBase>) msg.obj;
            int action = msg.arg1;
            int pageIndex = msg.arg2;
            int count = templateList.size();
            if (LogUtils2.isEnabled()) {
                LogUtils2.debug(LOG_TAG, "handleCacheResponse step1 action:" + action + " count:" + count);
            }

            sceneData.loadFromTemplates(templateList);

            showStatus(STATE_CONTENT, pageIndex);
            adapter.setTemplates(templateList);
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Applies a network result by action (arg1), with arg2 as the page index. Actions 0 and 1
     * write the list to both TemplateCacheRouter stores under the scene key; action 2 writes only
     * the new page, and only through putTemplates.
     */
    protected void handleNetResponse(Message msg) {

        if (LogUtils2.isEnabled()) {
            LogUtils2.debug(LOG_TAG, "handleNetResponse");
        }
        if (null != msg && null != msg.obj) {
            List<TemplateBase> templateList = (List<TemplateBase>) msg.obj;
            int action = msg.arg1;
            int pageIndex = msg.arg2;
            int count = templateList.size();
            if (LogUtils2.isEnabled()) {
                LogUtils2.debug(LOG_TAG, "handleNetResponse step1 action:" + action + " count:" + count);
            }
            // sceneData is updated only from a non-empty list, so an empty result keeps the
            // previous scene values.
            if (null != templateList && templateList.size() > 0) {
                sceneData.loadFromTemplates(templateList);
            }
            if (action == 0) {
                if (templateList.size() > 0) {
                    showStatus(STATE_CONTENT, pageIndex);
                } else {
                    showStatus(STATE_ERROR, pageIndex);
                }
                //更新缓存
                String key = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
                TemplateCacheRouter.getInstance().putTemplates(key, templateList);
                TemplateCacheRouter.getInstance().putCachedTemplates(key, templateList);

                adapter.setTemplates(templateList);
                adapter.notifyDataSetChanged();
            } else if (action == 1) {
                if (templateList.size() > 0) {
                    showStatus(STATE_REFRESH_CONTENT, pageIndex);
                } else {
                    showStatus(STATE_REFRESH_ERROR, pageIndex);
                }
                //更新缓存
                String key = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
                TemplateCacheRouter.getInstance().putTemplates(key, templateList);
                TemplateCacheRouter.getInstance().putCachedTemplates(key, templateList);

                // With pulldownType "append", the new items go in front of the list the adapter
                // already holds: 3 old rows and 2 new ones give new1, new2, old1, old2, old3.
                // Otherwise the new list replaces it. Either way the caches above hold only the
                // new items.
                if ("append".equals(sceneData.pulldownType)) {
                    List<TemplateBase> oldList = adapter.getTemplates();
                    if (templateList != null) {
                        oldList.addAll(0, templateList);
                    }
                    adapter.setTemplates(oldList);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setTemplates(templateList);
                    adapter.notifyDataSetChanged();
                }
            } else if (action == 2) {
                if (templateList.size() > 0) {
                    showStatus(STATE_MORE_CONTENT, pageIndex);
                } else {
                    showStatus(STATE_MORE_ERROR, pageIndex);
                }
                // The next page is appended in place to the adapter's current list; for example,
                // 10 shown rows plus 5 new ones give 15 rows.
                List<TemplateBase> listTemplates = adapter.getTemplates();
                listTemplates.addAll(templateList);
                //更新缓存
                String key = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
                TemplateCacheRouter.getInstance().putTemplates(key, templateList);

                adapter.setTemplates(listTemplates);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Turns a timeout or error message into the error state of its action. The timeout from
     * requestData sets no arg2, so pageIndex is 0: a first load with an empty list shows the error
     * overlay, and a next page shows the footer's load-fail. An error from fetchData may carry 1,
     * which shows the empty overlay or the footer's load-all instead.
     */
    protected void handleTimeout(Message msg) {
        if (LogUtils2.isEnabled()) {
            LogUtils2.debug(LOG_TAG, "handleTimeout");
        }
        if (null != msg) {
            int action = msg.arg1;
            int pageIndex = msg.arg2;
            if (action == 0) {
                showStatus(STATE_ERROR, pageIndex);
            } else if (action == 1) {
                showStatus(STATE_REFRESH_ERROR, pageIndex);
            } else if (action == 2) {
                showStatus(STATE_MORE_ERROR, pageIndex);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (listView == null || refreshLayout == null ||
                requesting || refreshLayout.isRefreshing()) {
            return;
        }
        listView.setSelection(0);
        refreshLayout.setRefreshImmediate(true);
    }

    // action: 0 first load, 1 pull-down refresh, 2 next page
    protected void requestData(final int action) {

        if (requesting) {
            return;
        }
        requesting = true;
        if (LogUtils2.isEnabled()) {
            LogUtils2.debug(LOG_TAG, "requestData, action = " + action);
        }

        final Message timeoutMsg = handler.obtainMessage();
        timeoutMsg.what = MessageHandler.MSG_TIMEOUT;
        timeoutMsg.arg1 = action;
        handler.sendMessageDelayed(timeoutMsg, CommonConstants.TIMEOUT_MILLIS);

        fetchData(sessionAssigner, sceneData, action, handler, CommonConstants.TIMEOUT_MILLIS);
    }

    /**
     * Runs one page request through PageTemplateLoader and posts the outcome to handler. Being
     * static, it works with any SessionAssigner, params and handler. Time is measured from this
     * call, both for the timeout and for the minimum delay.
     */
    public static void fetchData(final SessionAssigner sessionAssigner, final RequestParams params, final int action, final MessageHandler handler, final long timeout) {
        final long startTime = System.currentTimeMillis();

        // Overwrites params.action with the counter kept for this scene, subscene, channel and
        // action, so the value sent is that counter, not the action code.
        params.action = IncrementCounter.getCount(params.scene, params.subscene, params.channel, action);

        PageTemplateLoader.load(AppContext.getContext(), params, new TemplateResponseListener() {
            @Override
            public void onResponse(UrlProvider provider, ModulationPayload payload, List<TemplateBase> templates) {
                long timeConsuming = System.currentTimeMillis() - startTime;

                // A response carrying no templates goes down the MSG_TIMEOUT path, so MSG_LOAD_NET
                // always carries a non-empty list. One arriving after the timeout is dropped.
                if (timeConsuming < timeout && null != templates && templates.size() > 0) {
                    sessionAssigner.assignSessions(templates, true);

                    Message msg = handler.obtainMessage();
                    msg.what = MessageHandler.MSG_LOAD_NET;
                    msg.obj = templates;
                    msg.arg1 = action;
                    msg.arg2 = payload.pageIndex;

                    // Refresh and next-page results are held until about 800 ms after the request
                    // began; for example, a reply in 300 ms waits 500 ms more. A reply slower than
                    // 800 ms gives a negative delay, which Handler treats as zero. The first load
                    // is delivered at once.
                    if (action != 0) {
                        handler.sendMessageDelayed(msg, 800 - timeConsuming);
                    } else {
                        handler.sendMessage(msg);
                    }
                    // A successful next page advances the action-2 counter; a successful first
                    // load or refresh clears the scene's counters, so paging restarts.
                    if (action != 1 && action != 0) {
                        IncrementCounter.incrementCount(params.scene, params.subscene, params.channel, action);
                    } else {
                        IncrementCounter.clearCounts(params.scene, params.subscene);
                    }
                } else if (timeConsuming < timeout) {
                    //error
                    int endState = 1;
                    Message msg = handler.obtainMessage();
                    msg.what = MessageHandler.MSG_TIMEOUT;
                    msg.arg1 = action;
                    // For a failed first load whose payload has no data, no items and a zero
                    // total, arg2 stays 1, which showStatus treats as end of data. In every other
                    // case payload.pageIndex is passed. This message also waits out the 800 ms
                    // delay, and handling it removes the pending real timeout.
                    if (action != 0 || payload.data != null || payload.total != 0 || payload.items != null) {
                        endState = payload.pageIndex;
                    }
                    msg.arg2 = endState;
                    handler.sendMessageDelayed(msg, 800 - timeConsuming);
                }
            }
        });
    }

    /**
     * The only place that maps a status onto the overlay, the refresh layout and the footer. In
     * the content branch and the refresh and next-page result branches, a pageIndex of 1 means all
     * data is loaded and the footer shows load-all.
     */
    protected void showStatus(int state, int pageIndex) {
        if (LogUtils2.isEnabled()) {
            LogUtils2.debug(LOG_TAG, "showStaus staus：" + state + " endState:" + pageIndex);
        }
        // Before initViews has built the views, only the state is recorded.
        if (listView == null || loadLayout == null || footerView == null) {
            this.state = state;
            return;
        }
        // The full-screen loader appears only when the list reports at most one entry, so a reload
        // over existing rows leaves them visible.
        if (state == STATE_LOADING) {
            if (listView.getSize() <= 1) {
                loadLayout.showLoading();
            }
        } else if (state == STATE_ERROR) {
            // With an empty list, pageIndex 0 shows the error overlay and any other value shows
            // the empty overlay. With rows present, no overlay is shown and the failure appears on
            // the spinner and the footer instead.
            if (listView.getSize() <= 1) {
                if (pageIndex == 0) {
                    loadLayout.showError();
                } else {
                    loadLayout.showNone();
                }
            } else {
                // 隐藏 下 loading 状态
                refreshLayout.setRefreshingEnable(true);
                refreshLayout.setEnabled(sceneData.pulldownEnable);
                refreshLayout.setRefreshing(false);
                if (sceneData.pullupEnable) {
                    footerView.notifyLoadFail();
                } else {
                    footerView.notifyLoadFinished();
                }
            }
        } else if (state == STATE_CONTENT) {
            // The first content enables the list, which initViews left disabled, and enables
            // pull-down according to sceneData.pulldownEnable.
            refreshLayout.setRefreshingEnable(true);
            refreshLayout.setEnabled(sceneData.pulldownEnable);
            listView.setEnabled(true);

            loadLayout.hideAll();
            listView.setVisibility(VISIBLE);
            listView.setPullMoreEnable(sceneData.pullupEnable);
            int bgColor = Color.TRANSPARENT;
            // The transparent value is matched as an exact string and is not parsed; any other
            // bgColor string, such as "#FFFFFFFF", goes through ColorUtil.parseColor.
            if (!TextUtils.equals(sceneData.bgColor, "#00000000")) {
                bgColor = ColorUtil.parseColor(sceneData.bgColor);
            }
            listView.setBackgroundColor(bgColor);

            if (pageIndex == 1) {
                footerView.notifyLoadAll();
            } else {
                footerView.notifyLoadFinished();
            }
        } else if (state == STATE_REFRESH_LOADING) {
            loadLayout.hideAll();
            listView.setVisibility(VISIBLE);
            // The footer is reset when a refresh starts, before the new first page arrives.
            footerView.resetState();
        } else if (state == STATE_REFRESH_ERROR) {
            refreshLayout.setRefreshing(false);

            loadLayout.hideAll();
            listView.setVisibility(VISIBLE);
            if (pageIndex == 1) {
                footerView.notifyLoadAll();
            } else {
                footerView.notifyLoadFinished();
            }
        } else if (state == STATE_REFRESH_CONTENT) {
            refreshLayout.setRefreshing(false);

            loadLayout.hideAll();
            listView.setVisibility(VISIBLE);
            if (pageIndex == 1) {
                footerView.notifyLoadAll();
            } else {
                footerView.notifyLoadFinished();
            }
        } else if (state == STATE_MORE_LOADING) {
            loadLayout.hideAll();
            listView.setVisibility(VISIBLE);
        } else if (state == STATE_MORE_ERROR) {
            refreshLayout.setRefreshing(false);

            loadLayout.hideAll();
            listView.setVisibility(VISIBLE);
            if (pageIndex == 1) {
                footerView.notifyLoadAll();
            } else {
                footerView.notifyLoadFail();
            }
        } else if (state == STATE_MORE_CONTENT) {
            refreshLayout.setRefreshing(false);

            loadLayout.hideAll();
            listView.setVisibility(VISIBLE);
            if (pageIndex == 1) {
                footerView.notifyLoadAll();
            } else {
                footerView.notifyLoadFinished();
            }
        }
        this.state = state;
    }


    @Override
    public void onVisibilityChanged(boolean hidden) {

    }

    /**
     * Reports whether LifecycleRegistry currently has an active listener.
     */
    public boolean isEventBusEnabled() {
        return LifecycleRegistry.getInstance().hasActiveListener();
    }


    /**
     * Static, with a weak reference, so queued messages and the delayed timeout do not keep a
     * removed view alive; messages whose view is gone are dropped.
     */
    private static class MessageHandler extends Handler {
        public static final int MSG_LOAD_CACHE = 0X0000;
        public static final int MSG_LOAD_DISK = 0X0001;
        public static final int MSG_LOAD_NET = 0X0002;
        /**
         * MSG_TIMEOUT serves both for the real timeout from requestData and for error replies from
         * fetchData.
         */
        public static final int MSG_TIMEOUT = 0X0003;

        private WeakReference<EmbedNewsListView> viewRef;

        public MessageHandler(EmbedNewsListView view) {
            viewRef = new WeakReference<EmbedNewsListView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            EmbedNewsListView view;
            if (null == viewRef || null == (view = viewRef.get())) {
                return;
            }

            // Only handled while hosted by a running Activity, also through a theme wrapper
            Activity activity = ViewUtil.findActivity(view.getContext());
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Each case first removes any queued MSG_TIMEOUT, so a delivered result cancels the
            // pending timeout and a handled timeout cancels a duplicate error message.
            switch (msg.what) {
                case MSG_LOAD_CACHE:
                    removeMessages(MSG_TIMEOUT);
                    view.handleCacheResponse(msg);
                    break;
                case MSG_LOAD_NET:
                    removeMessages(MSG_TIMEOUT);
                    view.handleNetResponse(msg);
                    // requesting is cleared here, on MSG_TIMEOUT and in onDetachedFromWindow.
                    // Messages dropped by the checks above leave it set, and then requestData
                    // ignores every later call.
                    view.requesting = false;
                    break;
                case MSG_LOAD_DISK:
                    removeMessages(MSG_TIMEOUT);
                    view.handleDiskResponse(msg);
                    break;
                case MSG_TIMEOUT:
                    removeMessages(MSG_TIMEOUT);
                    view.handleTimeout(msg);
                    view.requesting = false;
                    break;
            }
        }
    }

}
