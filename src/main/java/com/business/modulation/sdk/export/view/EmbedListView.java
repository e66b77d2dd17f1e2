/*
 * Shows a pull-to-refresh, load-more list of templates for one scene held in sceneData. sceneData
 * comes either from XML attributes, in which case loading starts on attach, or from a Bundle
 * passed to manualStart. handleShow tries requestCache and requestDisk to fill the list at once,
 * then schedules a first-page requestData(0). Pull-down and footer callbacks call requestData(1)
 * and requestData(2). requestData lets one request run at a time, queues a timeout on handler and
 * sends fetch replies to a fresh replyHandler. ViewHandler passes the messages to
 * handleNetResponse or handleTimeout, which update the adapter and caches and call showStatus to
 * switch the loading, error, empty, list and footer states.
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
import com.business.modulation.sdk.loader.TemplateFetcher;
import com.business.modulation.sdk.loader.TemplateResponseListener;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.counter.CounterPair;
import com.business.modulation.sdk.counter.SessionAssigner;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.UrlProvider;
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
 * Implements FragmentVisibilityListener to report show, hide and finish of its scene to
 * FragmentStateTracker. Implements PageSelectListener so that selecting its page scrolls to the
 * top and starts a refresh.
 */
public class EmbedListView extends LinearLayout implements FragmentVisibilityListener, PageSelectListener {

    private static final String TAG = EmbedListView.class.getSimpleName();

    /**
     * Display states passed to showStatus. LOADING and EMPTY use the full-screen load layout while
     * the list is empty; the others keep the list visible and drive the footer and the refresh
     * spinner.
     */
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_EMPTY = 2;
    private static final int STATUS_LOADED = 3;
    private static final int STATUS_REFRESHING = 4;
    private static final int STATUS_REFRESH_FAILED = 5;
    private static final int STATUS_REFRESH_DONE = 6;
    private static final int STATUS_LOADING_MORE = 7;
    private static final int STATUS_LOAD_MORE_FAILED = 8;
    private static final int STATUS_LOAD_MORE_DONE = 9;

    /**
     * Last value passed to showStatus; it is stored even when the child views are missing.
     */
    private int status;
    /**
     * Set by requestData and cleared by ViewHandler on MSG_NET or MSG_TIMEOUT, or on detach.
     * onPageSelected also does nothing while it is set.
     */
    private boolean requesting;
    private ViewGroup contentContainer;
    private PullRefreshLayout refreshLayout;
    private LoadMoreListView listView;
    private CommonLoadLayout loadLayout;
    private LoadMoreFooterView footerView;
    private TemplateListAdapter adapter;
    /**
     * Gives templates their session markers. Disk results are assigned with false and network
     * results with true.
     */
    private SessionAssigner sessionAssigner = new SessionAssigner();

    /**
     * Holds the delayed start runnable from requestNet and the request timeout message.
     * onDetachedFromWindow clears everything queued here, and ViewHandler accepts messages that
     * arrive on this instance.
     */
    protected ViewHandler handler = new ViewHandler(this);

    // receives the replies of the current request; replies on an older instance are ignored
    private ViewHandler replyHandler;

    // scene relative datas，including the query param.
    protected RequestParams sceneData = new RequestParams();

    /**
     * Set only by parseAttributes when the XML scene is positive. When true, onAttachedToWindow
     * starts loading and manualStart does nothing.
     */
    private boolean autoStart = false;

    public EmbedListView(Context context) {
        super(context);
        initView(context);
    }

    public EmbedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        initView(context);
    }

    public EmbedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
        initView(context);
    }

    /**
     * Copies scene, subscene, action, channel and query from the TemplateSDKAttr attributes into
     * sceneData, but only when scene is above zero. With scene 0 or absent, sceneData keeps its
     * defaults and the view waits for manualStart.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TemplateSDKAttr);
            if (ta != null) {
                int scene = ta.getInteger(R.styleable.TemplateSDKAttr_scene, 0);
                if (scene > 0) {
                    sceneData.scene = scene;
                    sceneData.subscene = ta.getInteger(R.styleable.TemplateSDKAttr_subscene, 0);
                    sceneData.action = ta.getInteger(R.styleable.TemplateSDKAttr_action, 0);
                    sceneData.channel = ta.getString(R.styleable.TemplateSDKAttr_channel);
                    sceneData.query = ta.getString(R.styleable.TemplateSDKAttr_query);
                    // start on attach, without the event bus.
                    autoStart = true;
                }
                ta.recycle();
            }
        }
    }

    /**
     * Builds the tree: the list goes inside PullRefreshLayout, which is wrapped by
     * FocusBlockLayout together with the CommonLoadLayout for the loading, error and empty
     * screens. The list and pull refresh start disabled; the STATUS_LOADED branch of showStatus
     * enables them.
     */
    protected void initView(Context context) {
        refreshLayout = new PullRefreshLayout(context);

        listView = (LoadMoreListView) LayoutInflater.from(context).inflate(R.layout.modulation_list_view, null);

        loadLayout = new CommonLoadLayout(context);

        footerView = new LoadMoreFooterView(context);
        listView.setFooterView(footerView);

        refreshLayout.setTargetView(listView);
        contentContainer = FocusBlockLayout.wrap(refreshLayout);
        contentContainer.addView(loadLayout);
        addView(contentContainer);

        LoadingLayout loadingLayout = new LoadingLayout(getContext());
        LoadErrorLayout errorLayout = new LoadErrorLayout(getContext());
        LoadNoneLayout noneLayout = new LoadNoneLayout(getContext());
        // The error screen and the empty screen both retry a first-page load through onRetry.
        errorLayout.findViewById(R.id.common_refresh_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        noneLayout.findViewById(R.id.common_refresh_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        loadLayout.setLayouts(loadingLayout, errorLayout, noneLayout);

        listView.setEnabled(false);
        refreshLayout.setRefreshStyle(0, -1);
        refreshLayout.setRefreshDrawable(new CoffeeRefreshLayout(getContext(), refreshLayout));
        refreshLayout.setRefreshingEnable(false);
        refreshLayout.setEnabled(false);
        // The drag distance is the screen width divided by 3.6, so a 1080 px wide screen gives 300
        // px. It serves both as the pull distance and as the spinner's final offset.
        final int totalDragDistance = (int) (ScreenUtils.getScreenWidth(AppContext.getContext()) / 3.6f);
        refreshLayout.setTotalDragDistance(totalDragDistance);
        refreshLayout.setSpinnerFinalOffset(totalDragDistance);
        // Pull-down leads to onRefresh, which requests with action 1. The footer's next-page
        // callback leads to onLoadNextPage, which requests with action 2.
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (LogUtils2.isDebug()) LogUtils2.debug(TAG, "onRefresh");
                EmbedListView.this.onRefresh();
            }
        });
        footerView.setOnLoadNextPageListener(new LoadMoreFooterView.OnLoadNextPageListener() {
            @Override
            public void loadNextPage() {
                if (LogUtils2.isDebug()) LogUtils2.debug(TAG, "onLoadNextPage");
                EmbedListView.this.onLoadNextPage();
            }
        });

        // Forwards list scroll events to ScrollThrottle and ScrollListenerRegistry under the scene
        // key. Nothing is sent while the scene is not positive.
        listView.setOnInterceptScrollListener(new LoadMoreListView.OnInterceptScrollListener() {
            private String sceneKey;

            @Override
            public void onInterceptScrollStateChanged(AbsListView view, int state) {
                if (sceneData != null && sceneData.scene > 0) {
                    // The key is built on the first event that has a positive scene, then reused
                    // by both callbacks.
                    if (TextUtils.isEmpty(sceneKey)) {
                        sceneKey = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
                    }
                    ScrollThrottle.dispatchScrollStateChanged(sceneKey);
                }
            }

            @Override
            public void onInterceptScroll(AbsListView view, int firstIndex, int itemsCount, int allItems) {
                if (sceneData != null && sceneData.scene > 0) {
                    if (TextUtils.isEmpty(sceneKey)) {
                        sceneKey = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
                    }
                    ScrollListenerRegistry.getInstance().dispatchScroll(sceneKey, view, firstIndex, itemsCount, allItems);
                }
            }
        });

        // initialize items list
        if (adapter == null) {
            // The adapter starts empty. Each response handler later replaces its list through
            // setTemplates.
            adapter = new TemplateListAdapter(getContext());
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loading starts here only when XML attributes gave a scene; otherwise the host must call
        // manualStart.
        autoStart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the queued start runnable and timeout, clears replyHandler and resets requesting.
        // Any fetch reply that arrives later then fails ViewHandler's handler check, and the next
        // requestData can run.
        handler.removeCallbacksAndMessages(null);
        replyHandler = null;
        requesting = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Saves the superclass state and the list's own state in one Bundle under super_data and
        // list_data. onRestoreInstanceState reads the same keys.
        Bundle data = new Bundle();
        data.putParcelable("super_data", super.onSaveInstanceState());
        if (listView != null) {
            data.putParcelable("list_data", listView.onSaveInstanceState());
        }
        return data;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState. The list state is applied only if it
        // was saved, and before the superclass state.
        Bundle data = (Bundle) state;
        Parcelable superData = data.getParcelable("super_data");
        Parcelable listData = data.getParcelable("list_data");
        if (listView != null && listData != null) {
            listView.onRestoreInstanceState(listData);
        }
        super.onRestoreInstanceState(superData);
    }

    private void autoStart() {
        if (autoStart) {
            if (LogUtils2.isDebug()) Log.d(TAG, "autoStart");
            handleShow();
        }
    }

    /**
     * For views without an XML scene: replaces sceneData from the Bundle and starts loading. It
     * then registers for page selection under the scene key, with this view's hashCode as the id,
     * which is the same pair that onFinish unregisters.
     */
    public void manualStart(Bundle extra) {
        if (!autoStart) {
            if (LogUtils2.isDebug()) Log.d(TAG, "manualStart");
            sceneData = ExportBundles.fromBundle(extra);
            handleShow();
            if (sceneData != null) {
                // register for page selection events
                String sceneKey = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
                PageSelectRegistry.getInstance().register(sceneKey, "" + hashCode(), this);
            }
        }
    }

    /**
     * onShow, onHide and onFinish each rebuild the scene key and report enter, leave and destroy
     * to FragmentStateTracker. onFinish also removes the page-selection registration made by
     * manualStart.
     */
    @Override
    public void onShow() {
        if (sceneData != null) {
            String sceneKey = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
            FragmentStateTracker.onEnter(sceneKey);
        }
    }

    @Override
    public void onHide() {
        if (sceneData != null) {
            String sceneKey = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
            FragmentStateTracker.onLeave(sceneKey);
        }
    }

    @Override
    public void onFinish() {
        if (sceneData != null) {
            String sceneKey = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
            FragmentStateTracker.onDestroy(sceneKey);
            PageSelectRegistry.getInstance().unregister(sceneKey, "" + hashCode());
        }
    }

    /**
     * Start sequence: pass null to sceneData.loadFromTemplates, clear the CounterPair counts for
     * this scene and subscene, then try requestCache and requestDisk. With no disk hit, the
     * loading screen is shown before the network request. With a disk hit the list is already
     * filled, so requestNet(true) skips the loading screen but still loads from the network.
     */
    private void handleShow() {
        if (sceneData == null) {
            if (SdkManager.isDebug()) {
                // only fails loudly in debug builds
                throw new IllegalArgumentException("EmbedListView has't SceneCommData!");
            } else {
                return;
            }
        }
        sceneData.loadFromTemplates(null);
        CounterPair.clearCounts(sceneData.scene, sceneData.subscene);
        if (!requestCache()) {
            if (!requestDisk()) {
                if (LogUtils2.isDebug()) LogUtils2.debug(TAG, "handleShow step4 requestNet");
                // no cached data, request with the loading status shown.
                requestNet(false);
            } else {
                requestNet(true);
            }
        }
    }

    /**
     * Subclasses may override this to serve templates from memory; returns false by default.
     */
    protected boolean requestCache() {
        if (LogUtils2.isDebug()) LogUtils2.debug(TAG, "handleShow step1 requestCache");
        return false;
    }

    /**
     * Runs only when sceneData.hasMore is set and the scene is positive. TemplateCache is
     * consulted only when the router has nothing for the scene key. A non-empty result goes to
     * handleDiskResponse synchronously with page index 0, so the footer ends in the finished state
     * rather than load-all.
     */
    protected boolean requestDisk() {
        if (sceneData.hasMore && sceneData.scene > 0) {
            if (LogUtils2.isDebug()) LogUtils2.debug(TAG, "handleShow step3 requestDisk");
            // look in the memory cache first, then on disk
            String sceneKey = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
            List<TemplateBase> templates = TemplateCacheRouter.getInstance().getCachedTemplates(sceneKey);
            if (templates == null || templates.size() == 0) {
                templates = TemplateCache.loadTemplates(sceneData);
            }
            if (templates != null && templates.size() > 0) {
                if (LogUtils2.isDebug())
                    LogUtils2.debug(TAG, "handleShow step3 requestDisk count=" + templates.size());
                sessionAssigner.assignSessions(templates, false);
                // The message only carries data into handleDiskResponse and is never sent, so no
                // timeout is removed and requesting is left unchanged.
                Message msg = handler.obtainMessage(ViewHandler.MSG_DISK);
                msg.arg1 = 0;
                msg.arg2 = 0;
                msg.obj = templates;
                handleDiskResponse(msg);
                return true;
            }
        }
        return false;
    }

    /**
     * The request itself starts 500 ms later on handler, so detaching before then cancels it. When
     * jumpUI is true, the current content stays on screen instead of the loading screen.
     */
    protected void requestNet(boolean jumpUI) {
        if (!jumpUI) {
            showStatus(STATUS_LOADING, 0);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData(0);
            }
        }, 500);
    }

    /**
     * Action 0 reloads the first page; the loading screen appears only if the list is still empty.
     * If a request is already running, requestData ignores the call even though the status has
     * already been set.
     */
    protected void onRetry() {
        showStatus(STATUS_LOADING, 0);
        requestData(0);
    }

    /**
     * Action 1 is a pull-down refresh. STATUS_REFRESHING hides the load layout and resets the
     * footer before the request.
     */
    protected void onRefresh() {
        showStatus(STATUS_REFRESHING, 0);
        requestData(1);
    }

    /**
     * Action 2 asks for the next page. handleNetResponse appends its result to the current list.
     */
    protected void onLoadNextPage() {
        showStatus(STATUS_LOADING_MORE, 0);
        requestData(2);
    }

    /**
     * Replaces the list with the templates in msg.obj and shows STATUS_LOADED, with msg.arg2 as
     * the page index. Among the code shown, only the MSG_CACHE case of ViewHandler routes here,
     * after it removes its own pending timeout.
     */
    private void handleCacheResponse(Message msg) {
        if (LogUtils2.isDebug()) LogUtils2.debug(TAG, "handleCacheResponse");
        if (msg != null && msg.obj != null) {
            List<TemplateBase> templates = (List<TemplateBase>) msg.obj;
            int action = msg.arg1;
            int pageIndex = msg.arg2;
            int count = templates.size();
            if (LogUtils2.isDebug())
                LogUtils2.debug(TAG, "handleCacheResponse step1 action:" + action + " count:" + count);
            sceneData.loadFromTemplates(templates);
            showStatus(STATUS_LOADED, pageIndex);
            adapter.setTemplates(templates);
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Same steps as handleCacheResponse. requestDisk calls it directly with page index 0, and the
     * MSG_DISK case of ViewHandler also routes here.
     */
    private void handleDiskResponse(Message msg) {
        if (LogUtils2.isDebug()) LogUtils2.debug(TAG, "handleCacheResponse");
        if (msg != null && msg.obj != null) {
            List<TemplateBase> templates = (List<TemplateBase>) msg.obj;
            int action = msg.arg1;
            int pageIndex = msg.arg2;
            int count = templates.size();
            if (LogUtils2.isDebug())
                LogUtils2.debug(TAG, "handleCacheResponse step1 action:" + action + " count:" + count);
            sceneData.loadFromTemplates(templates);
            showStatus(STATUS_LOADED, pageIndex);
            adapter.setTemplates(templates);
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Applies a network reply according to the action in arg1, with arg2 as the page index. Action
     * 0 shows loaded or empty, stores the templates in both TemplateCacheRouter maps and replaces
     * the list. Action 1 does the same, but when pulldownType is append it puts the new items
     * before the old ones. Action 2 appends to the end and stores the new items only through
     * putTemplates.
     */
    protected void handleNetResponse(Message msg) {
        if (LogUtils2.isDebug()) LogUtils2.debug(TAG, "handleNetResponse");
        if (msg != null && msg.obj != null) {
            List<TemplateBase> templates = (List<TemplateBase>) msg.obj;
            int action = msg.arg1;
            int pageIndex = msg.arg2;
            int count = templates.size();
            if (LogUtils2.isDebug())
                LogUtils2.debug(TAG, "handleNetResponse step1 action:" + action + " count:" + count);
            // sceneData is updated only from a non-empty reply, so an empty reply leaves what the
            // previous load set.
            if (templates != null && templates.size() > 0) {
                sceneData.loadFromTemplates(templates);
            }
            if (action == 0) {
                if (templates.size() > 0) {
                    showStatus(STATUS_LOADED, pageIndex);
                } else {
                    showStatus(STATUS_EMPTY, pageIndex);
                }
                String sceneKey = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
                TemplateCacheRouter.getInstance().putTemplates(sceneKey, templates);
                TemplateCacheRouter.getInstance().putCachedTemplates(sceneKey, templates);
                adapter.setTemplates(templates);
                adapter.notifyDataSetChanged();
            } else if (action == 1) {
                if (templates.size() > 0) {
                    showStatus(STATUS_REFRESH_DONE, pageIndex);
                } else {
                    showStatus(STATUS_REFRESH_FAILED, pageIndex);
                }
                String sceneKey = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
                TemplateCacheRouter.getInstance().putTemplates(sceneKey, templates);
                TemplateCacheRouter.getInstance().putCachedTemplates(sceneKey, templates);
                // With append, 3 items on screen and 2 new ones give the 2 new items followed by
                // the 3 old ones, all handed back through setTemplates.
                if ("append".equals(sceneData.pulldownType)) {
                    List<TemplateBase> oldBases = adapter.getTemplates();
                    if (templates != null)
                        oldBases.addAll(0, templates);
                    adapter.setTemplates(oldBases);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setTemplates(templates);
                    adapter.notifyDataSetChanged();
                }
            } else if (action == 2) {
                if (templates.size() > 0) {
                    showStatus(STATUS_LOAD_MORE_DONE, pageIndex);
                } else {
                    showStatus(STATUS_LOAD_MORE_FAILED, pageIndex);
                }
                // Appends to the list that getTemplates returns, so 10 items on screen plus 10
                // more give 20, then hands it back through setTemplates.
                List<TemplateBase> allBases = adapter.getTemplates();
                allBases.addAll(templates);
                String sceneKey = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
                TemplateCacheRouter.getInstance().putTemplates(sceneKey, templates);
                adapter.setTemplates(allBases);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called when {@link #requestData(int)} gets no usable response within 6 seconds.
     *
     * @param msg
     */
    protected void handleTimeout(Message msg) {
        // Maps the action in arg1 to a failure state: the first load goes to STATUS_EMPTY, a
        // refresh to STATUS_REFRESH_FAILED and a load-more to STATUS_LOAD_MORE_FAILED. The local
        // timeout queued by requestData never sets arg2, so it arrives as 0, which on an empty
        // list shows the error screen. A timeout sent by the fetch callback can carry 1, which
        // shows the none screen or the load-all footer.
        if (LogUtils2.isDebug()) LogUtils2.debug(TAG, "handleTimeout");
        if (msg != null) {
            int action = msg.arg1;
            int pageIndex = msg.arg2;
            if (action == 0) {
                showStatus(STATUS_EMPTY, pageIndex);
            } else if (action == 1) {
                showStatus(STATUS_REFRESH_FAILED, pageIndex);
            } else if (action == 2) {
                showStatus(STATUS_LOAD_MORE_FAILED, pageIndex);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Scrolls to the top and starts refreshing, but only when no request is running and no
        // refresh spinner is already showing.
        if (listView != null && refreshLayout != null && !requesting && !refreshLayout.isRefreshing()) {
            listView.setSelection(0);
            refreshLayout.setRefreshImmediate(true);
        }
    }

    /**
     * Action 0 loads the first page, 1 refreshes and 2 loads the next page. A new replyHandler for
     * each request lets ViewHandler drop replies to older requests. The timeout goes on handler
     * instead, because that is where the MSG_NET and MSG_TIMEOUT cases remove it.
     */
    protected void requestData(final int action) {
        // Only one request runs at a time. requesting is cleared when ViewHandler handles
        // MSG_NET or MSG_TIMEOUT, or on detach, so refresh, retry and load-more calls are ignored until then.
        if (!requesting) {
            requesting = true;
            if (LogUtils2.isDebug()) LogUtils2.debug(TAG, "requestData, action = " + action);
            // timeout message, removed when a response is handled
            Message msg = handler.obtainMessage();
            msg.what = ViewHandler.MSG_TIMEOUT;
            msg.arg1 = action;
            handler.sendMessageDelayed(msg, CommonConstants.TIMEOUT_MILLIS);
            replyHandler = new ViewHandler(this);
            requestRemoteData(sessionAssigner, sceneData, action, replyHandler, CommonConstants.TIMEOUT_MILLIS);
        }
    }

    /**
     * Static, so the fetch callback reaches the view only through the handler's weak reference.
     * Before fetching it sets params.action from CounterPair for this scene and action, and after
     * a usable reply it calls adjustCount for the same key.
     */
    public static void requestRemoteData(final SessionAssigner sessionAssigner,
                                         final RequestParams params,
                                         final int action,
                                         final ViewHandler handler,
                                         final long timeout) {
        final long startTime = System.currentTimeMillis();
        params.action = CounterPair.getCount(params.scene
                , params.subscene, params.channel, action);
        TemplateFetcher.fetch(AppContext.getContext(), params, new TemplateResponseListener() {
            @Override
            public void onResponse(UrlProvider url, ModulationPayload result, List<TemplateBase> templates) {
                long endTime = System.currentTimeMillis();
                // A reply counts only if it arrives within the timeout and holds templates. For
                // refresh and load-more, the message is delayed so the whole cycle lasts at least
                // 800 ms: a reply after 300 ms waits another 500 ms. From 800 ms on, the delay is
                // negative, and Handler treats that as zero. First-page replies are sent at once.
                if (endTime - startTime < timeout) {
                    if (templates != null && templates.size() > 0) {
                        sessionAssigner.assignSessions(templates, true);
                        Message msg = handler.obtainMessage();
                        msg.what = ViewHandler.MSG_NET;
                        msg.obj = templates;
                        msg.arg1 = action;
                        msg.arg2 = result.pageIndex;
                        if (action != 0) {
                            handler.sendMessageDelayed(msg, 800 - (endTime - startTime));
                        } else
                            handler.sendMessage(msg);
                        CounterPair.adjustCount(params.scene, params.subscene, params.channel, action);
                        return;
                    }
                }
                // Late or empty replies become MSG_TIMEOUT with the same 800 ms floor, so
                // handleTimeout shows the failure state that matches the action.
                Message msg = handler.obtainMessage();
                msg.what = ViewHandler.MSG_TIMEOUT;
                msg.arg1 = action;
                // a first page with data but no items and a zero total counts as the last page
                int pageIndex = result.pageIndex;
                if (action == 0 && result.data != null) {
                    if (result.total == 0 && result.items == null) {
                        pageIndex = 1;
                    }
                }
                msg.arg2 = pageIndex;
                handler.sendMessageDelayed(msg, 800 - (endTime - startTime));
            }
        });
    }

    /**
     * Switches the visible layers for a status. If a child view is missing nothing changes on
     * screen, but status is still stored. A list size of at most 1 counts as having no items, so
     * only then do LOADING and EMPTY use the full-screen layouts. A pageIndex of 1 makes the
     * footer show load-all instead of finished or failed.
     */
    protected void showStatus(int status, int pageIndex) {
        if (LogUtils2.isDebug()) LogUtils2.debug(TAG, "showStaus staus：" + status + " endState:" + pageIndex);
        if (listView != null && loadLayout != null && footerView != null) {
            if (status == STATUS_LOADING) {
                if (listView.getSize() <= 1) {
                    loadLayout.showLoading();
                }
            } else if (status == STATUS_EMPTY) {
                if (listView.getSize() <= 1) {
                    // An empty first load with page index 0 shows the error screen with retry. Any
                    // other index, such as 1 from the fetch callback, shows the none screen.
                    if (pageIndex == 0) {
                        loadLayout.showError();
                    } else {
                        loadLayout.showNone();
                    }
                } else {
                    // When items are already listed, the list stays and only pull refresh, the
                    // spinner and the footer are reset. The footer shows failure when pull-up is
                    // enabled, otherwise finished.
                    refreshLayout.setRefreshingEnable(true);
                    refreshLayout.setEnabled(sceneData.pulldownEnable);
                    refreshLayout.setRefreshing(false);
                    if (sceneData.pullupEnable) {
                        footerView.notifyLoadFail();
                    } else {
                        footerView.notifyLoadFinished();
                    }
                }
            } else if (status == STATUS_LOADED) {
                // Enables pull refresh according to pulldownEnable, enables the list and hides the
                // load layout. The literal #00000000 maps straight to Color.TRANSPARENT; any other
                // bgColor goes through ColorUtil.parseColor.
                refreshLayout.setRefreshingEnable(true);
                refreshLayout.setEnabled(sceneData.pulldownEnable);
                listView.setEnabled(true);
                loadLayout.hideAll();
                listView.setVisibility(View.VISIBLE);
                listView.setPullMoreEnable(sceneData.pullupEnable);
                listView.setBackgroundColor(TextUtils.equals(sceneData.bgColor, "#00000000") ?
                        Color.TRANSPARENT : ColorUtil.parseColor(sceneData.bgColor));
                if (pageIndex == 1) {
                    footerView.notifyLoadAll();
                } else {
                    footerView.notifyLoadFinished();
                }
                // With pull-up disabled, the footer is hidden whatever state was set on it just
                // above.
                if (!sceneData.pullupEnable) {
                    footerView.setVisibility(View.GONE);
                }
            } else if (status == STATUS_REFRESHING) {
                loadLayout.hideAll();
                listView.setVisibility(View.VISIBLE);
                footerView.resetState();
            } else if (status == STATUS_REFRESH_FAILED) {
                refreshLayout.setRefreshing(false);
                loadLayout.hideAll();
                listView.setVisibility(View.VISIBLE);
                if (pageIndex == 1) {
                    footerView.notifyLoadAll();
                } else {
                    footerView.notifyLoadFinished();
                }
            } else if (status == STATUS_REFRESH_DONE) {
                refreshLayout.setRefreshing(false);
                loadLayout.hideAll();
                listView.setVisibility(View.VISIBLE);
                if (pageIndex == 1) {
                    footerView.notifyLoadAll();
                } else {
                    footerView.notifyLoadFinished();
                }
            } else if (status == STATUS_LOADING_MORE) {
                loadLayout.hideAll();
                listView.setVisibility(View.VISIBLE);
            } else if (status == STATUS_LOAD_MORE_FAILED) {
                refreshLayout.setRefreshing(false);
                loadLayout.hideAll();
                listView.setVisibility(View.VISIBLE);
                if (pageIndex == 1) {
                    footerView.notifyLoadAll();
                } else {
                    footerView.notifyLoadFail();
                }
            } else if (status == STATUS_LOAD_MORE_DONE) {
                refreshLayout.setRefreshing(false);
                loadLayout.hideAll();
                listView.setVisibility(View.VISIBLE);
                if (pageIndex == 1) {
                    footerView.notifyLoadAll();
                } else {
                    footerView.notifyLoadFinished();
                }
            }
        }
        this.status = status;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    /**
     * Returns whether LifecycleRegistry reports an active listener; it reads that shared registry,
     * not this view's state.
     */
    public boolean isEventBusEnabled() {
        return LifecycleRegistry.getInstance().hasActiveListener();
    }

    /**
     * Each view uses two instances. handler carries the start runnable and the timeout, and a
     * per-request replyHandler carries fetch replies. A message is acted on only if it arrives on
     * one of the two instances the view currently holds.
     */
    private static class ViewHandler extends Handler {

        public static final int MSG_CACHE = 0;
        public static final int MSG_DISK = 1;
        public static final int MSG_NET = 2;
        public static final int MSG_TIMEOUT = 3;

        private WeakReference<EmbedListView> viewRef;

        public ViewHandler(EmbedListView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef != null) {
                EmbedListView view = viewRef.get();
                // Messages are acted on only while the view is alive, its context wraps an
                // Activity that is not finishing, and they belong to the current request. The weak
                // reference keeps queued messages from holding the view.
                Activity activity = view != null ? ViewUtil.findActivity(view.getContext()) : null;
                if (activity != null && !activity.isFinishing() && (this == view.handler || this == view.replyHandler)) {
                    switch (msg.what) {
                        // Cache and disk messages remove a timeout only from the handler they
                        // arrive on, and they leave requesting unchanged.
                        case MSG_CACHE:
                            removeMessages(MSG_TIMEOUT);
                            view.handleCacheResponse(msg);
                            break;
                        case MSG_DISK:
                            removeMessages(MSG_TIMEOUT);
                            view.handleDiskResponse(msg);
                            break;
                        case MSG_NET:
                            // The timeout was queued on view.handler, not on this reply handler,
                            // so it is removed there. requesting is cleared only after the
                            // response has been applied, so a new request cannot start in between.
                            view.handler.removeMessages(MSG_TIMEOUT);
                            view.handleNetResponse(msg);
                            view.requesting = false;
                            break;
                        case MSG_TIMEOUT:
                            view.handler.removeMessages(MSG_TIMEOUT);
                            view.handleTimeout(msg);
                            view.requesting = false;
                            break;
                    }
                }
            }
        }

    }

}
