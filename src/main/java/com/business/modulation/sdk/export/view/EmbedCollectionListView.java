/*
 * A LinearLayout that shows a server-driven list of templates with pull-to-refresh, load-more
 * paging and loading, error and empty overlays. Starting from XML attributes or manualStart,
 * handleShow waits 500 ms and then calls requestData. requestData posts a timeout message and asks
 * fetchData to load templates. The loader's callback posts MSG_NET or MSG_TIMEOUT back to
 * MessageHandler, which routes it to handleNetResponse or handleTimeout on the view's thread.
 * Those fill the adapter and drive showStatus, which switches overlays and footer state. The
 * requesting flag allows one request in flight at a time; handled MSG_NET and MSG_TIMEOUT messages
 * and detaching from the window clear it.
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
import com.business.modulation.sdk.config.ModulationConfig;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.counter.IncrementCounter;
import com.business.modulation.sdk.counter.SessionAssigner;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.template.loader.ErrcodeTemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.cache.TemplateCacheRouter;
import com.business.modulation.sdk.support.eventbus.active.LifecycleRegistry;
import com.business.modulation.sdk.support.eventbus.page.PageSelectListener;
import com.business.modulation.sdk.support.eventbus.page.PageSelectRegistry;
import com.business.modulation.sdk.support.eventbus.listscroll.ScrollListenerRegistry;
import com.business.modulation.sdk.support.eventbus.scroll.ScrollThrottle;
import com.business.modulation.sdk.support.eventbus.fragment.FragmentStateTracker;
import com.business.modulation.sdk.support.eventbus.fragment.FragmentVisibilityListener;
import com.business.modulation.sdk.support.template.disk.TemplateCache;
import com.business.modulation.sdk.util.ColorUtil;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.policy.Router;
import com.solnedex.base.anim.AnimationLayout;
import com.solnedex.base.fragment.FocusBlockLayout;
import com.solnedex.base.listview.base.LoadMoreListView;
import com.solnedex.base.loading.CommonLoadLayout;
import com.solnedex.base.loading.LoadStateView;
import com.solnedex.base.loading.collection.LoadCollectionNoneLayout;
import com.solnedex.base.loading.common.LoadErrorLayout;
import com.solnedex.base.loading.common.LoadingLayout;
import com.solnedex.base.loadmore.LoadMoreFooterView;
import com.solnedex.base.pullrefreshlayout.PullRefreshLayout;
import com.solnedex.base.pullrefreshlayout.impl.normal.CoffeeRefreshLayout;
import com.tools.utils.AppContext;
import com.tools.utils.LogUtils2;
import com.tools.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EmbedCollectionListView extends LinearLayout implements FragmentVisibilityListener, PageSelectListener {
    private static final String TAG = "EmbedCollectionListView";
    /**
     * Statuses passed to showStatus. Actions 0 (first load or reload), 1 (pull refresh) and 2
     * (next page) map to the groups INIT/EMPTY/LOADED, REFRESHING/REFRESH_EMPTY/REFRESH_LOADED and
     * LOAD_MORE_START/LOAD_MORE_EMPTY/LOAD_MORE_LOADED.
     */
    private static final int STATE_INIT = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_LOADED = 3;
    private static final int STATE_REFRESHING = 4;
    private static final int STATE_REFRESH_EMPTY = 5;
    private static final int STATE_REFRESH_LOADED = 6;
    private static final int STATE_LOAD_MORE_START = 7;
    private static final int STATE_LOAD_MORE_EMPTY = 8;
    private static final int STATE_LOAD_MORE_LOADED = 9;
    /**
     * Holds the refresh layout, which wraps the list, plus loadLayout added after it, so the
     * overlays share the list's container.
     */
    private ViewGroup contentContainer;
    private PullRefreshLayout refreshLayout;
    private LoadMoreListView listView;
    private CommonLoadLayout loadLayout;
    /**
     * Last status passed to showStatus; it is recorded even when the views are missing and no UI
     * change is made.
     */
    private int currentState;
    private LoadMoreFooterView footerView;
    private TemplateListAdapter adapter;
    /**
     * Stamps sessions onto templates before they reach the adapter: with true for network results
     * in fetchData and false for cached ones in requestDisk.
     */
    private SessionAssigner sessionAssigner = new SessionAssigner();
    /**
     * Guards requestData so a second request is ignored until MSG_NET, MSG_TIMEOUT or
     * onDetachedFromWindow clears it.
     */
    private boolean requesting;
    /**
     * Set by onHide and read by onShow to decide whether the list must be cleared and reloaded on
     * return.
     */
    private boolean paused;
    /**
     * The Handler binds to the Looper of the thread that constructs the view, so response handling
     * runs on that thread.
     */
    protected MessageHandler handler = new MessageHandler(this);
    /**
     * Request parameters and server-supplied display settings; manualStart replaces this object,
     * and fetchData overwrites its action field on every request.
     */
    protected RequestParams sceneData = new RequestParams();
    /**
     * Set only when the XML attributes give a scene above 0; it makes the view load on attach and
     * makes manualStart a no-op.
     */
    private boolean autoStart = false;

    /**
     * Without an AttributeSet, autoStart stays false, so this view loads only after manualStart.
     */
    public EmbedCollectionListView(Context context) {
        super(context);
        initViews(context);
    }

    public EmbedCollectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews(context);
    }

    public EmbedCollectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initViews(context);
    }

    /**
     * Reads the scene attributes only when scene is positive; with scene 0 or missing, sceneData
     * keeps its defaults and the view waits for manualStart.
     */
    private void readAttributes(Context context, AttributeSet set) {
        if (set == null) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(set, R.styleable.TemplateSDKAttr);
        if (array != null) {
            int scene = array.getInteger(R.styleable.TemplateSDKAttr_scene, 0);
            if (scene > 0) {
                sceneData.scene = scene;
                sceneData.subscene = array.getInteger(R.styleable.TemplateSDKAttr_subscene, 0);
                sceneData.action = array.getInteger(R.styleable.TemplateSDKAttr_action, 0);
                sceneData.channel = array.getString(R.styleable.TemplateSDKAttr_channel);
                sceneData.query = array.getString(R.styleable.TemplateSDKAttr_query);
                autoStart = true;
            }
            // The TypedArray is recycled on both paths, whether or not the scene was accepted.
            array.recycle();
        }
    }

    /**
     * Builds the view tree and wires the pull, footer and scroll callbacks. The list and the
     * pull-to-refresh stay disabled until showStatus reaches STATE_LOADED or a non-empty
     * STATE_EMPTY.
     */
    protected void initViews(Context context) {
        refreshLayout = new PullRefreshLayout(context);
        listView = (LoadMoreListView) LayoutInflater.from(context).inflate(R.layout.modulation_list_view, null);
        loadLayout = new CommonLoadLayout(context);
        footerView = new LoadMoreFooterView(context);
        listView.setFooterView(footerView);
        refreshLayout.setTargetView(listView);
        // FocusBlockLayout.wrap returns the container that receives loadLayout and is then added
        // to this view.
        contentContainer = FocusBlockLayout.wrap(refreshLayout);
        contentContainer.addView(loadLayout);
        addView(contentContainer);
        LoadingLayout loadingLayout = new LoadingLayout(getContext());
        AnimationLayout errorLayout = new LoadErrorLayout(getContext());
        AnimationLayout emptyLayout = new LoadCollectionNoneLayout(getContext());
        // The retry buttons on both the error and the empty overlays call reload, which restarts a
        // first load (action 0).
        errorLayout.findViewById(R.id.common_refresh_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        emptyLayout.findViewById(R.id.common_refresh_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        loadLayout.setLayouts(loadingLayout, errorLayout, emptyLayout);
        listView.setEnabled(false);
        refreshLayout.setRefreshStyle(0, -1);
        refreshLayout.setRefreshDrawable(new CoffeeRefreshLayout(getContext(), refreshLayout));
        refreshLayout.setRefreshingEnable(false);
        refreshLayout.setEnabled(false);
        // Pull distance is screen width divided by 3.6; on a 1080 px wide screen that gives 300 px
        // for both the drag distance and the spinner offset.
        int distance = (int) (ScreenUtils.getScreenWidth(AppContext.getContext()) / 3.6f);
        refreshLayout.setTotalDragDistance(distance);
        refreshLayout.setSpinnerFinalOffset(distance);
        // A completed pull gesture becomes action 1 through pullRefresh.
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (LogUtils2.isDebug()) {
                    LogUtils2.d(TAG, "onRefresh");
                }
                pullRefresh();
            }
        });
        // The footer's next-page request becomes action 2 through the outer loadNextPage.
        footerView.setOnLoadNextPageListener(new LoadMoreFooterView.OnLoadNextPageListener() {
            @Override
            public void loadNextPage() {
                if (LogUtils2.isDebug()) {
                    LogUtils2.d(TAG, "onLoadNextPage");
                }
                EmbedCollectionListView.this.loadNextPage();
            }
        });
        // Forwards list scroll events to the shared scroll registries, keyed by the scene,
        // subscene and channel. The events are dropped while no positive scene is set.
        listView.setOnInterceptScrollListener(new LoadMoreListView.OnInterceptScrollListener() {
            private String key;

            @Override
            public void onInterceptScrollStateChanged(AbsListView view, int scrollState) {
                if (EmbedCollectionListView.this.sceneData == null || EmbedCollectionListView.this.sceneData.scene <= 0) {
                    return;
                }

                // The key is built at the first event that has a positive scene and then kept, so
                // a later change to sceneData does not change it.
                if (TextUtils.isEmpty(key)) {
                    key = IdFormatter.formatIdsWithCode(EmbedCollectionListView.this.sceneData.scene, EmbedCollectionListView.this.sceneData.subscene, EmbedCollectionListView.this.sceneData.channel);
                }
                ScrollThrottle.dispatchScrollStateChanged(key);
            }

            @Override
            public void onInterceptScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (EmbedCollectionListView.this.sceneData == null || EmbedCollectionListView.this.sceneData.scene <= 0) {
                    return;
                }
                if (TextUtils.isEmpty(key)) {
                    key = IdFormatter.formatIdsWithCode(EmbedCollectionListView.this.sceneData.scene, EmbedCollectionListView.this.sceneData.subscene, EmbedCollectionListView.this.sceneData.channel);
                }
                ScrollListenerRegistry.getInstance().dispatchScroll(key, view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        // Only creates the adapter when none exists yet.
        if (adapter == null) {
            adapter = new TemplateListAdapter(getContext());

            listView.setAdapter(adapter);
        }
    }

    /**
     * Attaching to a window starts the first load only when autoStart was set from XML attributes.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tryAutoStart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending timeout, response and delayed request messages and clears requesting, so a
        // later attach or reload can issue a new request.
        handler.removeCallbacksAndMessages(null);
        requesting = false;
        super.onDetachedFromWindow();
    }

    /**
     * Wraps the parent state and the list's scroll state in one Bundle under the keys "super_data"
     * and "list_data".
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super_data", super.onSaveInstanceState());
        if (listView != null) {
            bundle.putParcelable("list_data", listView.onSaveInstanceState());
        }
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state is the Bundle built by onSaveInstanceState. The list position is
        // restored before the parent state.
        Bundle bundle = (Bundle) state;
        Parcelable superData = bundle.getParcelable("super_data");
        Parcelable listData = bundle.getParcelable("list_data");
        if (listView != null && listData != null) {
            listView.onRestoreInstanceState(listData);
        }
        super.onRestoreInstanceState(superData);
    }

    /**
     * Called from onAttachedToWindow, so an XML-configured view starts loading each time it is
     * attached.
     */
    private void tryAutoStart() {
        if (autoStart) {
            if (LogUtils2.isDebug()) {
                Log.d(TAG, "autoStart");
            }
            handleShow();
        }
    }

    /**
     * Starts a view configured in code from a Bundle read through ExportBundles. It is ignored
     * when XML attributes already started the view.
     */
    public void manualStart(Bundle bundle) {
        if (autoStart) {
            return;
        }
        if (LogUtils2.isDebug()) {
            Log.d(TAG, "manualStart");
        }
        sceneData = ExportBundles.fromBundle(bundle);
        handleShow();
        if (sceneData != null) {
            String key = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
            // Registers for page-select events under the scene key and this object's hashCode.
            // onFinish unregisters with the same pair.
            PageSelectRegistry.getInstance().register(key, "" + hashCode(), this);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    /**
     * Reports entry for the scene key. When returning after onHide with no request in flight, it
     * empties the adapter and reloads from the first page, so overlays show as for a new load.
     */
    @Override
    public void onShow() {
        if (sceneData != null) {
            String key = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
            FragmentStateTracker.onEnter(key);
        }
        if (paused && !requesting) {
            adapter.setTemplates(new ArrayList<>());
            adapter.notifyDataSetChanged();
            reload();
        }
        paused = false;
    }

    /**
     * Only marks the view paused and reports the leave; it cancels no pending request.
     */
    @Override
    public void onHide() {
        if (sceneData != null) {
            String key = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
            FragmentStateTracker.onLeave(key);
        }
        paused = true;
    }

    /**
     * Ends tracking for the scene key and removes the page-select registration made in
     * manualStart.
     */
    @Override
    public void onFinish() {
        if (sceneData != null) {
            String key = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
            FragmentStateTracker.onDestroy(key);
            PageSelectRegistry.getInstance().unregister(key, "" + hashCode());
        }
    }

    /**
     * Entry point for the first load. A null sceneData throws when the SDK is in debug mode;
     * otherwise it returns silently.
     */
    private void handleShow() {
        if (sceneData == null) {
            if (SdkManager.isDebug()) {
                throw new IllegalArgumentException("EmbedListView has't SceneCommData!");
            }
            return;
        }

        // The incremental counters for this scene and subscene are cleared before the request, so
        // the first fetch starts from a zero count.
        sceneData.loadFromTemplates(null);
        IncrementCounter.clearCounts(sceneData.scene, sceneData.subscene);

        // Falls back to the network unless the cache step reports that it supplied data.
        if (!requestCache()) {
            if (LogUtils2.isDebug()) {
                LogUtils2.d(TAG, "handleShow step4 requestNet");
            }
            requestNet(false);
        }
    }

    /**
     * Returns false here, so handleShow goes on to requestNet unless a subclass overrides this.
     */
    protected boolean requestCache() {
        if (LogUtils2.isDebug()) {
            LogUtils2.d(TAG, "handleShow step1 requestCache");
        }
        return false;
    }

    /**
     * Loads cached templates only while sceneData.hasMore is set and the scene is positive. It
     * reports true only when at least one template was found.
     */
    protected boolean requestDisk() {
        if (sceneData.hasMore && sceneData.scene > 0) {
            if (LogUtils2.isDebug()) {
                LogUtils2.d(TAG, "handleShow step3 requestDisk");
            }
            String sceneId = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
            // The in-memory router is checked first, keyed by the scene id; the disk cache is read
            // only when that gives null or an empty list.
            List<TemplateBase> sceneTemplates = TemplateCacheRouter.getInstance().getCachedTemplates(sceneId);
            if (sceneTemplates == null || sceneTemplates.size() == 0) {
                sceneTemplates = TemplateCache.loadTemplates(sceneData);
            }
            if (sceneTemplates != null && sceneTemplates.size() > 0) {
                if (LogUtils2.isDebug()) {
                    LogUtils2.d(TAG, "handleShow step3 requestDisk count=" + sceneTemplates.size());
                }
                sessionAssigner.assignSessions(sceneTemplates, false);
                Message msg = handler.obtainMessage(MessageHandler.MSG_DISK);
                msg.arg1 = 0;
                msg.arg2 = 0;
                msg.obj = sceneTemplates;
                // The message is passed straight to handleDiskResponse instead of being sent, so
                // it is handled at once on the calling thread.
                handleDiskResponse(msg);
                return true;
            }
        }
        return false;
    }

    /**
     * With onlyRequesData false, the loading overlay is shown first. The actual request starts 500
     * ms later as a first-page load (action 0).
     */
    protected void requestNet(boolean onlyRequesData) {
        long delay = 500;  // 加500毫秒
        if (!onlyRequesData) {
            showStatus(STATE_INIT, 0);
        }
        // This delayed runnable is cleared by onDetachedFromWindow, so detaching within the 500 ms
        // cancels the request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData(0);
            }
        }, delay);
    }

    /**
     * The status is shown before requestData checks the requesting flag, so each of these three
     * methods changes the UI even when its request is skipped.
     */
    protected void reload() {
        showStatus(EmbedCollectionListView.STATE_INIT, 0);
        requestData(0);
    }

    protected void pullRefresh() {
        showStatus(EmbedCollectionListView.STATE_REFRESHING, 0);
        requestData(1);
    }

    protected void loadNextPage() {
        showStatus(EmbedCollectionListView.STATE_LOAD_MORE_START, 0);
        requestData(2);
    }

    /**
     * Replaces the list with the cached templates and shows STATE_LOADED, using arg2 as the end
     * state; 1 marks the footer as having loaded everything.
     */
    private void handleCacheResponse(Message msg) {
        if (LogUtils2.isDebug()) {
            LogUtils2.d(TAG, "handleCacheResponse");
        }
        if (msg == null || msg.obj == null) {
            return;
        }
        List<TemplateBase> data = (List<TemplateBase>) msg.obj;
        int action = msg.arg1;
        int endState = msg.arg2;
        int count = data.size();
        if (LogUtils2.isDebug()) {
            LogUtils2.d(TAG, "handleCacheResponse step1 action:" + action + " count:" + count);
        }
        sceneData.loadFromTemplates(data);
        showStatus(STATE_LOADED, endState);
        adapter.setTemplates(data);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Same steps as handleCacheResponse: replace the adapter content, show STATE_LOADED and stop
     * any refresh spinner.
     */
    private void handleDiskResponse(Message msg) {
        if (LogUtils2.isDebug()) {
            LogUtils2.d(TAG, "handleCacheResponse");
        }
        if (msg == null || msg.obj == null) {
            return;
        }
        List<TemplateBase> data = (List<TemplateBase>) msg.obj;
        int action = msg.arg1;
        int endState = msg.arg2;
        int count = data.size();
        if (LogUtils2.isDebug()) {
            LogUtils2.d(TAG, "handleCacheResponse step1 action:" + action + " count:" + count);
        }
        sceneData.loadFromTemplates(data);
        showStatus(STATE_LOADED, endState);
        adapter.setTemplates(data);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Applies a network page according to arg1, with arg2 (the result's pageIndex) as the end
     * state. Action 0 replaces the list, action 1 replaces or prepends, and action 2 appends.
     */
    protected void handleNetResponse(Message msg) {
        if (LogUtils2.isDebug()) {
            LogUtils2.d(TAG, "handleNetResponse");
        }
        if (msg == null || msg.obj == null) {
            return;
        }
        List<TemplateBase> data = (List<TemplateBase>) msg.obj;
        int action = msg.arg1;
        int endState = msg.arg2;
        int count = data.size();
        if (LogUtils2.isDebug()) {
            LogUtils2.d(TAG, "handleNetResponse step1 action:" + action + " count:" + count);
        }
        // Server display settings are loaded into sceneData only from a non-empty result, before
        // showStatus reads them.
        if (data != null && data.size() > 0) {
            sceneData.loadFromTemplates(data);
        }

        if (action == 0) {
            if (data.size() > 0) {
                showStatus(STATE_LOADED, endState);
            } else {
                showStatus(STATE_EMPTY, endState);
            }
            adapter.setTemplates(data);
            adapter.notifyDataSetChanged();
        } else if (action == 1) {
            if (data.size() > 0) {
                showStatus(STATE_REFRESH_LOADED, endState);
            } else {
                showStatus(STATE_REFRESH_EMPTY, endState);
            }
            // With pulldownType "append", refreshed items go in front of the current ones. For
            // example, 10 shown items plus 3 refreshed ones give 13, with the new 3 first;
            // otherwise the list becomes just those 3.
            if ("append".equals(sceneData.pulldownType)) {
                List<TemplateBase> currentData = adapter.getTemplates();
                if (data != null) {
                    currentData.addAll(0, data);
                }
                adapter.setTemplates(currentData);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setTemplates(data);
                adapter.notifyDataSetChanged();
            }
        } else if (action == 2) {
            if (data.size() > 0) {
                showStatus(STATE_LOAD_MORE_LOADED, endState);
            } else {
                showStatus(STATE_LOAD_MORE_EMPTY, endState);
            }
            // Next-page items are added after the current list: 15 shown items plus 5 new ones
            // give 20.
            List<TemplateBase> currentData = adapter.getTemplates();
            currentData.addAll(data);
            adapter.setTemplates(currentData);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles both the local timeout posted by requestData (obj null, arg2 0) and an empty
     * response from fetchData (obj carries the result config). It maps the action to the matching
     * empty status.
     */
    protected void handleTimeout(Message msg) {
        if (LogUtils2.isDebug()) {
            LogUtils2.d(TAG, "handleTimeout");
        }
        if (msg == null) {
            return;
        }
        // For the local timeout, obj is null, so loadFromConfig receives null.
        ModulationConfig pageConfig = (ModulationConfig) msg.obj;
        int action = msg.arg1;
        int endState = msg.arg2;
        sceneData.loadFromConfig(pageConfig);
        if (action == 0) {
            showStatus(STATE_EMPTY, endState);
        } else if (action == 1) {
            showStatus(STATE_REFRESH_EMPTY, endState);
        } else if (action == 2) {
            showStatus(STATE_LOAD_MORE_EMPTY, endState);
        }
    }

    /**
     * When the page is selected while no request is running and no refresh is showing, it scrolls
     * to the top and asks the refresh layout to refresh at once.
     */
    @Override
    public void onPageSelected(int position) {
        if (listView != null && refreshLayout != null && !requesting && !refreshLayout.isRefreshing()) {
            listView.setSelection(0);
            refreshLayout.setRefreshImmediate(true);
        }
    }

    /**
     * Starts one request for the given action; the matching response or timeout message later
     * clears requesting.
     */
    protected void requestData(int action) {
        if (requesting) {
            return;
        }
        requesting = true;
        if (LogUtils2.isDebug()) {
            LogUtils2.d(TAG, "requestData, action = " + action);
        }
        // This timeout message carries only the action in arg1. If it fires first, handleTimeout
        // shows the empty or error status for that action.
        Message msg = handler.obtainMessage();
        msg.what = MessageHandler.MSG_TIMEOUT;
        msg.arg1 = action;
        long timeout = CommonConstants.TIMEOUT_MILLIS;
        handler.sendMessageDelayed(msg, timeout);
        // The shared handler is passed along so the loader's callback posts its result into the
        // same queue as the timeout.
        fetchData(sessionAssigner, sceneData, action, handler, timeout);
    }

    /**
     * Static request routine that receives everything it needs as parameters. Its callback posts
     * at most one message: MSG_NET for templates or MSG_TIMEOUT for an empty result, and nothing
     * once timeoutMs has passed.
     */
    public static void fetchData(final SessionAssigner sessionAssigner, final RequestParams sceneParams, final int action,
                                 final MessageHandler handler, final long timeoutMs) {
        final long startTime = System.currentTimeMillis();
        // The action field sent to the server is replaced by the counter stored for this scene,
        // subscene, channel and action.
        sceneParams.action = IncrementCounter.getCount(sceneParams.scene,
                sceneParams.subscene, sceneParams.channel, action);
        ErrcodeTemplateLoader.load(AppContext.getContext(), sceneParams, new TemplateResponseListener() {
            @Override
            public void onResponse(UrlProvider urlProvider, ModulationPayload result, List<TemplateBase> templates) {
                long elapsed = System.currentTimeMillis() - startTime;
                // A response arriving after timeoutMs is dropped even when it has templates.
                // By then the timeout message has already ended the request.
                if (elapsed < timeoutMs && templates != null && templates.size() > 0) {
                    // Network templates get sessions with the flag true before being handed to the
                    // view.
                    sessionAssigner.assignSessions(templates, true);
                    Message msg = handler.obtainMessage();
                    msg.what = MessageHandler.MSG_NET;
                    msg.obj = templates;
                    msg.arg1 = action;
                    msg.arg2 = result.pageIndex;
                    // refresh and load-more results are held back until 800 ms after the request started
                    long delay = 800L - elapsed;
                    // First-page results are sent at once; the others wait. A refresh answered
                    // after 200 ms is delivered 600 ms later, and a negative delay past 800 ms is
                    // treated by Handler as no delay.
                    if (action != 0) {
                        handler.sendMessageDelayed(msg, delay);
                    } else {
                        handler.sendMessage(msg);
                    }
                    // A first load or refresh resets the scene's counters, while each successful
                    // next page increments the counter for action 2.
                    if (action == 1 || action == 0) {
                        IncrementCounter.clearCounts(sceneParams.scene, sceneParams.subscene);
                    } else {
                        IncrementCounter.incrementCount(sceneParams.scene, sceneParams.subscene, sceneParams.channel, action);
                    }
                } else if (elapsed < timeoutMs) {
                    // A response without templates is reported as a timeout so handleTimeout shows
                    // the empty status, with the result config in obj.
                    Message msg = handler.obtainMessage();
                    msg.what = MessageHandler.MSG_TIMEOUT;
                    msg.obj = result.config;
                    msg.arg1 = action;
                    // a first load that succeeded without templates reports end state 1
                    msg.arg2 = (action != 0 || result.data == null || result.total != 0 || result.title != null)
                            ? result.pageIndex : 1;
                    // Delayed to the same 800 ms mark for every action. For example, a first load
                    // with data present, total 0 and a null title gets arg2 1, so an empty list
                    // shows the empty overlay instead of the error overlay.
                    long delay = 800L - elapsed;
                    handler.sendMessageDelayed(msg, delay);
                }
            }
        });
    }

    /**
     * Switches overlays, pull and footer state for a status. endState 1 means no further pages,
     * and for an empty first load 0 means error rather than nothing found.
     */
    protected void showStatus(int status, int endState) {
        if (LogUtils2.isDebug()) {
            LogUtils2.d(TAG, "showStaus staus：" + status + " endState:" + endState);
        }
        // Before the views exist, only the status is recorded.
        if (listView == null || loadLayout == null || footerView == null) {
            currentState = status;
            return;
        }
        // On every call, server-supplied empty and error settings (image, text, button) are
        // reapplied when the overlay is a LoadStateView. The button opens buttonAction through
        // Router.
        if (sceneData.loadingEmpty != null && loadLayout.getLoadNoneLayout() != null && loadLayout.getLoadNoneLayout() instanceof LoadStateView) {
            final String target = sceneData.loadingEmpty.buttonAction;
            ((LoadStateView) loadLayout.getLoadNoneLayout()).configure(sceneData.loadingEmpty.imageUrl, sceneData.loadingEmpty.description, sceneData.loadingEmpty.buttonText
                    , new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.navigate(target, false);
                        }
                    });
        }
        if (sceneData.loadingError != null && loadLayout.getLoadErrorLayout() != null && loadLayout.getLoadErrorLayout() instanceof LoadStateView) {
            final String target = sceneData.loadingError.buttonAction;
            ((LoadStateView) loadLayout.getLoadErrorLayout()).configure(sceneData.loadingError.imageUrl, sceneData.loadingError.description, sceneData.loadingError.buttonText
                    , new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.navigate(target, false);
                        }
                    });
        }
        // The loading overlay appears only when the list reports a size of at most 1, so existing
        // rows stay visible during a reload.
        if (status == STATE_INIT) {
            if ((listView.getSize() <= 1)) {
                loadLayout.showLoading();
            }
        } else if (status == STATE_EMPTY) {
            // For an empty first load over an empty list, endState 0 shows the error overlay and
            // any other value shows the nothing-found overlay.
            if ((listView.getSize() <= 1)) {
                if (endState == 0) {
                    loadLayout.showError();
                } else {
                    loadLayout.showNone();
                }
            } else {
                // When rows are already shown, only pull and footer are updated. The footer
                // reports failure if paging is enabled and finished otherwise.
                refreshLayout.setRefreshingEnable(true);
                refreshLayout.setEnabled(sceneData.pulldownEnable);
                refreshLayout.setRefreshing(false);
                if (sceneData.pullupEnable) {
                    footerView.notifyLoadFail();
                } else {
                    footerView.notifyLoadFinished();
                }
            }
        } else if (status == STATE_LOADED) {
            // The first successful load is what enables the list and, when pulldownEnable is set,
            // the pull gesture.
            refreshLayout.setRefreshingEnable(true);
            refreshLayout.setEnabled(sceneData.pulldownEnable);
            listView.setEnabled(true);
            loadLayout.hideAll();
            listView.setVisibility(View.VISIBLE);
            listView.setPullMoreEnable(sceneData.pullupEnable);
            // The exact string "#00000000" gives Color.TRANSPARENT; any other value, including
            // null, goes to ColorUtil.parseColor.
            listView.setBackgroundColor(!TextUtils.equals(sceneData.bgColor, "#00000000") ? ColorUtil.parseColor(sceneData.bgColor) : Color.TRANSPARENT);
            // endState 1 tells the footer that everything is loaded; any other value leaves it
            // ready for another page.
            if (endState == 1) {
                footerView.notifyLoadAll();
            } else {
                footerView.notifyLoadFinished();
            }
        } else if (status == STATE_REFRESHING) {
            // Refreshing hides the overlays and resets the footer, so a footer that previously
            // showed all-loaded or failed can page again.
            loadLayout.hideAll();
            listView.setVisibility(View.VISIBLE);
            footerView.resetState();
        } else if (status == STATE_REFRESH_EMPTY) {
            // Each result status stops the refresh spinner and hides the overlays before setting
            // the footer from endState.
            refreshLayout.setRefreshing(false);
            loadLayout.hideAll();
            listView.setVisibility(View.VISIBLE);
            if (endState == 1) {
                footerView.notifyLoadAll();
            } else {
                footerView.notifyLoadFinished();
            }
        } else if (status == STATE_REFRESH_LOADED) {
            refreshLayout.setRefreshing(false);
            loadLayout.hideAll();
            listView.setVisibility(View.VISIBLE);
            if (endState == 1) {
                footerView.notifyLoadAll();
            } else {
                footerView.notifyLoadFinished();
            }
        } else if (status == STATE_LOAD_MORE_START) {
            loadLayout.hideAll();
            listView.setVisibility(View.VISIBLE);
        } else if (status == STATE_LOAD_MORE_EMPTY) {
            // An empty next page with endState other than 1 shows the footer's failure state
            // instead of the finished state.
            refreshLayout.setRefreshing(false);
            loadLayout.hideAll();
            listView.setVisibility(View.VISIBLE);
            if (endState == 1) {
                footerView.notifyLoadAll();
            } else {
                footerView.notifyLoadFail();
            }
        } else if (status == STATE_LOAD_MORE_LOADED) {
            refreshLayout.setRefreshing(false);
            loadLayout.hideAll();
            listView.setVisibility(View.VISIBLE);
            if (endState == 1) {
                footerView.notifyLoadAll();
            } else {
                footerView.notifyLoadFinished();
            }
        }
        // Recorded after the UI changes for every status, including ones not matched above.
        currentState = status;
    }

    /**
     * Queries the shared LifecycleRegistry instance, not anything held by this view.
     */
    public boolean isEventBusRegistered() {
        return LifecycleRegistry.getInstance().hasActiveListener();
    }

    /**
     * Routes request results back to the view. It holds the view only through a WeakReference, so
     * queued messages do not keep a discarded view alive.
     */
    private static class MessageHandler extends Handler {
        public static final int MSG_CACHE = 0;
        public static final int MSG_DISK = 1;
        public static final int MSG_NET = 2;
        public static final int MSG_TIMEOUT = 3;

        /**
         * Set once in the constructor; a cleared reference makes every later message a no-op.
         */
        private WeakReference<EmbedCollectionListView> viewRef;

        public MessageHandler(EmbedCollectionListView listView) {
            viewRef = new WeakReference<>(listView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (viewRef == null) {
                return;
            }
            EmbedCollectionListView listView = viewRef.get();
            // Messages are dropped unless the view's context is or wraps an Activity that is not
            // finishing. A view built with a non-Activity context never handles any response.
            Activity activity = listView != null ? ViewUtil.findActivity(listView.getContext()) : null;
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Every branch first removes the queued MSG_TIMEOUT messages, so a result that arrives
            // first cancels the local timeout posted by requestData.
            switch (msg.what) {
                case MSG_CACHE: {
                    // Cache and disk results leave requesting unchanged; only network and timeout
                    // results end a request.
                    removeMessages(MSG_TIMEOUT);
                    listView.handleCacheResponse(msg);
                    break;
                }
                case MSG_DISK: {
                    removeMessages(MSG_TIMEOUT);
                    listView.handleDiskResponse(msg);
                    break;
                }
                case MSG_NET: {
                    removeMessages(MSG_TIMEOUT);
                    listView.handleNetResponse(msg);
                    // Cleared after the response is applied, so a request started while the list
                    // is being updated is still ignored.
                    listView.requesting = false;
                    break;
                }
                case MSG_TIMEOUT: {
                    // Removing MSG_TIMEOUT here also drops the local timeout when the
                    // empty-response message from fetchData is handled first, so the action is
                    // reported only once.
                    removeMessages(MSG_TIMEOUT);
                    listView.handleTimeout(msg);
                    listView.requesting = false;
                    break;
                }
                default:
                    break;
            }
        }
    }
}
