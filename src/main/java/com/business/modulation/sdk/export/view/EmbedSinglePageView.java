/*
 * Shows one scene's list of templates, with loading, error and empty overlays on top of the list.
 * The scene parameters come from XML attributes, which also make the load start when the view is
 * attached, or from a Bundle given to manualStart. startShow clears the scene counters, asks
 * requestCache and, on a miss, goes to the network. requestData queues a timeout message and
 * starts a fetch whose listener posts results back to a handler; the handler cancels the pending
 * timeout and routes each message to a handle method, which calls showStatus and feeds the
 * adapter. Network results are also stored in TemplateCacheRouter under a key built from scene,
 * subscene and channel.
 */
package com.business.modulation.sdk.export.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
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
import com.business.modulation.sdk.counter.CounterPair;
import com.business.modulation.sdk.counter.SessionAssigner;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.cache.TemplateCacheRouter;
import com.business.modulation.sdk.support.eventbus.fragment.FragmentStateTracker;
import com.business.modulation.sdk.support.eventbus.fragment.FragmentVisibilityListener;
import com.business.modulation.sdk.support.eventbus.active.LifecycleRegistry;
import com.business.modulation.sdk.support.eventbus.listscroll.ScrollListenerRegistry;
import com.business.modulation.sdk.support.eventbus.scroll.ScrollThrottle;
import com.business.modulation.sdk.support.template.disk.TemplateCache;
import com.solnedex.base.anim.AnimationLayout;
import com.solnedex.base.fragment.FocusBlockLayout;
import com.solnedex.base.listview.base.LoadMoreListView;
import com.solnedex.base.loading.CommonLoadLayout;
import com.solnedex.base.loading.common.LoadErrorLayout;
import com.solnedex.base.loading.common.LoadNoneLayout;
import com.solnedex.base.loading.common.LoadingLayout;
import com.tools.utils.AppContext;
import com.tools.utils.LogUtils2;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * As a FragmentVisibilityListener the host can forward show, hide and finish events, which are
 * reported to FragmentStateTracker under the same scene key used for scrolling and caching.
 */
public class EmbedSinglePageView extends LinearLayout implements FragmentVisibilityListener {

    /**
     * LOG标记
     */
    private static final String TAG = "EmbedSinglePageView";
    /**
     * loading页面状态-正在搜索
     */
    private static final int STATE_LOADING = 1;
    /**
     * loading页面状态-无信息
     */
    private static final int STATE_EMPTY = 2;
    /**
     * loading页面状态-有信息
     */
    private static final int STATE_CONTENT = 3;
    /**
     * loading页面状态
     */
    private int state;
    /**
     * 列表
     */
    private CommonLoadLayout loadLayout;
    /**
     * Inflated with no parent and then wrapped; showStatus reads its getSize to decide whether the
     * overlays may change.
     */
    private LoadMoreListView listView;
    /**
     * Wrapper returned by FocusBlockLayout.wrap around listView; the load overlays are added to it
     * as well.
     */
    private ViewGroup container;
    private TemplateListAdapter adapter;

    /**
     * Shared by requestDisk and fetchTemplates to assign sessions to each model list before it
     * reaches the adapter.
     */
    private SessionAssigner sessionAssigner = new SessionAssigner();
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that builds the view.
     */
    protected ViewHandler handler = new ViewHandler(this);
    /**
     * A scene greater than zero marks the parameters as configured; manualStart replaces the whole
     * object, and fetchTemplates overwrites its action before every request.
     */
    protected RequestParams sceneData = new RequestParams();
    /**
     * Set only when the XML gives a scene above zero; while true, attach starts the load and
     * manualStart does nothing.
     */
    private boolean autoStart = false;

    /**
     * No attributes are read here, so autoStart stays false and the load begins only through
     * manualStart.
     */
    public EmbedSinglePageView(Context context) {
        super(context);

        initViews(context);
    }

    public EmbedSinglePageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs);
        initViews(context);
    }

    public EmbedSinglePageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadAttributes(context, attrs);
        initViews(context);
    }

    /**
     * Other attributes are copied only when scene is above zero; with scene 0 or absent, sceneData
     * keeps its defaults and autoStart stays false.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TemplateSDKAttr);
            if (a != null) {
                int scene = a.getInteger(R.styleable.TemplateSDKAttr_scene, 0);
                if (scene > 0) {
                    this.sceneData.scene = scene;
                    this.sceneData.subscene = a.getInteger(R.styleable.TemplateSDKAttr_subscene, 0);
                    this.sceneData.action = a.getInteger(R.styleable.TemplateSDKAttr_action, 0);
                    this.sceneData.channel = a.getString(R.styleable.TemplateSDKAttr_channel);
                    this.sceneData.query = a.getString(R.styleable.TemplateSDKAttr_query);

                    autoStart = true;
                }
                // Returns the TypedArray for reuse, so it must come after every read above.
                a.recycle();
            }
        }
    }

    /**
     * 初始化父布局的子项
     * 
     * @param context
     */
    protected void initViews(Context context) {
        listView = (LoadMoreListView) LayoutInflater.from(context).inflate(R.layout.modulation_list_view, null);

        // layout
        loadLayout = new CommonLoadLayout(context);
        container = FocusBlockLayout.wrap(listView);
        // The load overlay goes into the same wrapper as the list, so both share the space added
        // to this layout.
        container.addView(loadLayout);
        addView(container);

        // status
        LoadingLayout loadingView = new LoadingLayout(getContext());
        AnimationLayout loadErrorView = new LoadErrorLayout(getContext());
        AnimationLayout loadNoneView = new LoadNoneLayout(getContext());
        // The error and empty overlays share one retry path, which shows loading and requests
        // action 0 again.
        loadErrorView.findViewById(R.id.common_refresh_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        loadNoneView.findViewById(R.id.common_refresh_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        loadLayout.setLayouts(loadingView, loadErrorView, loadNoneView);

        // listView
        listView.setEnabled(false);
        listView.setOnInterceptScrollListener(new LoadMoreListView.OnInterceptScrollListener() {
            // Built on the first scroll event after a scene is set and reused afterwards, so a
            // later change to sceneData does not change it.
            private String tag;

            @Override
            public void onInterceptScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Events are forwarded only once a scene is configured; before that they are
                // dropped.
                if (sceneData != null && sceneData.scene > 0) {
                    if (TextUtils.isEmpty(tag)) {
                        tag = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
                    }
                    ScrollListenerRegistry.getInstance().dispatchScroll(tag, view, firstVisibleItem, visibleItemCount,
                            totalItemCount);
                }
            }

            @Override
            public void onInterceptScrollStateChanged(AbsListView view, int scrollState) {
                if (sceneData != null && sceneData.scene > 0) {
                    if (TextUtils.isEmpty(tag)) {
                        tag = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
                    }
                    ScrollThrottle.dispatchScrollStateChanged(tag);
                }
            }
        });

        // adapter
        if (adapter == null) {
            adapter = new TemplateListAdapter(getContext());
            listView.setAdapter(adapter);
        }
    }

    /**
     * 生命周期相关
     */

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a configured view that is detached and attached again starts a
        // fresh load.
        tryAutoStart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 保存状态（内存不足时会重新创建对象）
     */

    @Override
    protected Parcelable onSaveInstanceState() {
        // begin boilerplate code that allows parent classes to save state
        Parcelable superState = super.onSaveInstanceState();

        // Parent state and list state go into one Bundle under the two keys that
        // onRestoreInstanceState reads back.
        Bundle bundle = new Bundle();
        bundle.putParcelable("super_data", superState);

        if (listView != null) {
            Parcelable listViewState = listView.onSaveInstanceState();
            bundle.putParcelable("list_data", listViewState);
        }

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // begin boilerplate code so parent classes can restore state
        Bundle bundle = (Bundle) state;

        // The parent gets back only what it saved, while the list gets its own saved state (scroll
        // position and similar).
        Parcelable superState = bundle.getParcelable("super_data");
        Parcelable listViewState = bundle.getParcelable("list_data");
        if (listView != null && listViewState != null) {
            listView.onRestoreInstanceState(listViewState);
        }

        super.onRestoreInstanceState(superState);
    }

    /**
     * ANDROID LIFECYCLE...
     */

    private void tryAutoStart() {
        if (autoStart) {
            if (LogUtils2.isEnabled()) {
                Log.d(TAG, "autoStart");
            }
            startShow();
        }
    }

    /**
     * Ignored when XML attributes already configured the view; otherwise the bundle is turned into
     * new request parameters and the load starts at once.
     */
    public void manualStart(Bundle bundle) {
        if (!autoStart) {
            if (LogUtils2.isEnabled()) {
                Log.d(TAG, "manualStart");
            }
            sceneData = ExportBundles.fromBundle(bundle);
            startShow();
        }
    }

    /**
     * 显示状态事件
     */

    @Override
    public void onShow() {
        // The key has the same form used for scroll dispatch and the template cache, so all of
        // them refer to one scene.
        if (sceneData != null) {
            FragmentStateTracker.onEnter(IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene,
                    sceneData.channel));
        }
    }

    @Override
    public void onHide() {
        if (sceneData != null) {
            FragmentStateTracker.onLeave(IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene,
                    sceneData.channel));
        }
    }

    @Override
    public void onFinish() {
        if (sceneData != null) {
            FragmentStateTracker.onDestroy(IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene,
                    sceneData.channel));
        }
    }

    /**
     * 业务相关
     */

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }

    /**
     * 开始显示的流程
     */
    private void startShow() {
        // In debug builds a missing sceneData fails at once with an exception.
        if (sceneData == null) {
            if (SdkManager.isDebug()) {
                throw new IllegalArgumentException("EmbedListView has't SceneCommData!");
            }
        }

        // Counters for this scene and subscene are reset before the first request, so the count
        // fetchTemplates reads starts over.
        CounterPair.clearCounts(sceneData.scene, sceneData.subscene);

        // 内存缓存的时候，一定不要请求网络
        if (!requestCache()) {
            if (LogUtils2.isEnabled()) {
                LogUtils2.debug(TAG, "handleShow step4 requestNet");
            }
            requestNet(false);
        }
    }

    /**
     * 读取缓存
     */
    protected boolean requestCache() {
        // This version reports a miss, so startShow goes to the network unless a subclass
        // overrides it.
        if (LogUtils2.isEnabled()) {
            LogUtils2.debug(TAG, "handleShow step1 requestCache");
        }

        return false;
    }

    /**
     * 读取磁盘缓存
     */
    protected boolean requestDisk() {
        // Needs both hasMore and a configured scene. The in-memory router is tried first, then
        // TemplateCache; a hit is posted as MSG_LOCAL with action 0 and page 0, and the method
        // returns true.
        if (sceneData.hasMore && sceneData.scene > 0) {
            if (LogUtils2.isEnabled()) {
                LogUtils2.debug(TAG, "handleShow step3 requestDisk");
            }

            List<TemplateBase> list = null;

            // disk cache
            String key = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
            list = TemplateCacheRouter.getInstance().getCachedTemplates(key);
            // A null list and an empty list both count as a miss and fall through to the disk
            // cache.
            if (list == null || list.size() == 0) {
                list = TemplateCache.loadTemplates(sceneData);
            }

            if (list != null && list.size() > 0) {
                if (LogUtils2.isEnabled()) {
                    LogUtils2.debug(TAG, "handleShow step3 requestDisk count=" + list.size());
                }

                // assign counter
                sessionAssigner.assignSessions(list, false);

                // send to handler
                Message message = handler.obtainMessage(ViewHandler.MSG_LOCAL);
                message.arg1 = 0;// action
                message.arg2 = 0;// pageIndex
                message.obj = list;
                // Delivered through the handler, so the adapter is updated on the handler's thread
                // and after the pending timeout is removed.
                message.sendToTarget();

                return true;
            }
        }

        return false;
    }

    /**
     * 读取网络
     */
    protected void requestNet(boolean silent) {
        // A silent request keeps whatever is on screen instead of showing the loading overlay.
        if (!silent) {
            showStatus(STATE_LOADING, 0);
        }

        requestData(0);
    }

    /**
     * 如果列表为空,重试
     */
    protected void retryLoad() {
        showStatus(STATE_LOADING, 0);
        requestData(0);
    }

    /**
     * Handler & Load
     */

    private void handleCacheResponse(Message msg) {
        if (LogUtils2.isEnabled()) {
            LogUtils2.debug(TAG, "handleCacheResponse");
        }

        // The content state is shown for any non-null list, even an empty one, before the adapter
        // gets the list.
        if (msg != null && msg.obj != null) {
            List<TemplateBase> list = (List<TemplateBase>) msg.obj;
            int action = msg.arg1;
            int pageIndex = msg.arg2;
            int count = list.size();

            if (LogUtils2.isEnabled()) {
                LogUtils2.debug(TAG, "handleCacheResponse step1 action:" + action + " count:" + count);
            }

            showStatus(STATE_CONTENT, pageIndex);

            adapter.setTemplates(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles MSG_LOCAL from requestDisk; it behaves the same as the cache response.
     */
    private void handleLocalResponse(Message msg) {
        if (LogUtils2.isEnabled()) {
            LogUtils2.debug(TAG, "handleCacheResponse");
        }

        if (msg != null && msg.obj != null) {
            List<TemplateBase> list = (List<TemplateBase>) msg.obj;
            int action = msg.arg1;
            int pageIndex = msg.arg2;
            int count = list.size();

            if (LogUtils2.isEnabled()) {
                LogUtils2.debug(TAG, "handleCacheResponse step1 action:" + action + " count:" + count);
            }

            showStatus(STATE_CONTENT, pageIndex);

            adapter.setTemplates(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A non-empty list shows content; an empty one goes to STATE_EMPTY, where pageIndex chooses
     * between the error and none overlays.
     */
    protected void handleNetResponse(Message msg) {
        if (LogUtils2.isEnabled()) {
            LogUtils2.debug(TAG, "handleNetResponse");
        }

        if (msg != null && msg.obj != null) {
            List<TemplateBase> list = (List<TemplateBase>) msg.obj;
            int action = msg.arg1;
            int pageIndex = msg.arg2;
            int count = list.size();

            if (LogUtils2.isEnabled()) {
                LogUtils2.debug(TAG, "handleNetResponse step1 action:" + action + " count:" + count);
            }

            if (list.size() > 0) {
                showStatus(STATE_CONTENT, pageIndex);
            } else {
                showStatus(STATE_EMPTY, pageIndex);
            }

            String key = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
            // The list is stored under the scene key through both router calls; getCachedTemplates
            // is what requestDisk reads first.
            TemplateCacheRouter.getInstance().putTemplates(key, list);
            TemplateCacheRouter.getInstance().putCachedTemplates(key, list);

            adapter.setTemplates(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A timeout queued by requestData carries arg2 0, which shows the error overlay; the no-data
     * path in fetchTemplates sets arg2 to 1 or the response pageIndex, and a nonzero value shows
     * the none overlay.
     */
    protected void handleTimeout(Message msg) {
        if (LogUtils2.isEnabled()) {
            LogUtils2.debug(TAG, "handleTimeout");
        }

        if (msg != null) {
            int action = msg.arg1;

            showStatus(STATE_EMPTY, msg.arg2);
        }
    }

    /**
     * Holds the view only weakly, so a queued timeout does not keep the view reachable.
     */
    private static class ViewHandler extends Handler {
        public static final int MSG_CACHE = 0;
        public static final int MSG_LOCAL = 1;
        public static final int MSG_NET = 2;
        public static final int MSG_TIMEOUT = 3;

        private WeakReference<EmbedSinglePageView> viewRef;

        public ViewHandler(EmbedSinglePageView view) {
            this.viewRef = new WeakReference<EmbedSinglePageView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // process incoming messages here
            if (viewRef != null) {
                EmbedSinglePageView view = viewRef.get();
                // 只在宿主Activity未结束时处理消息
                Activity activity = view != null ? ViewUtil.findActivity(view.getContext()) : null;
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // Each case first removes any queued MSG_TIMEOUT. Example: requestData queues a
                // timeout for TIMEOUT_MILLIS, the fetch returns models after 300 ms, and handling
                // MSG_NET removes that timeout so it cannot later replace the content.
                switch (msg.what) {
                    case MSG_CACHE:
                        this.removeMessages(MSG_TIMEOUT);
                        view.handleCacheResponse(msg);
                        break;
                    case MSG_LOCAL:
                        this.removeMessages(MSG_TIMEOUT);
                        view.handleLocalResponse(msg);
                        break;
                    case MSG_NET:
                        this.removeMessages(MSG_TIMEOUT);
                        view.handleNetResponse(msg);
                        break;
                    case MSG_TIMEOUT:
                        this.removeMessages(MSG_TIMEOUT);
                        view.handleTimeout(msg);
                        break;
                }
            }
        }
    }

    /**
     * 加载数据
     * 
     * @param action 加载数据方式
     */
    protected void requestData(int action) {
        if (LogUtils2.isEnabled()) {
            LogUtils2.debug(TAG, "requestData, action = " + action);
        }

        // arg2 stays 0 here, so if this timeout fires, showStatus shows the error overlay.
        Message message = handler.obtainMessage();
        message.what = ViewHandler.MSG_TIMEOUT;
        message.arg1 = action;
        handler.sendMessageDelayed(message, CommonConstants.TIMEOUT_MILLIS);
        // The timeout is queued before the fetch starts, so the no-data path's removeMessages
        // finds it even if the listener runs at once.
        fetchTemplates(sessionAssigner, sceneData, action, handler, CommonConstants.TIMEOUT_MILLIS);
    }

    /**
     * Static and given every dependency as a parameter; it measures the time from here and posts
     * each outcome to the given handler.
     */
    public static void fetchTemplates(final SessionAssigner sessionAssigner, final RequestParams sceneData,
                                      final int action, final ViewHandler handler, final long timeout){

        final long startTime = System.currentTimeMillis();

        // Replaces the action read from XML or the Bundle with the counter value for this scene,
        // subscene, channel and action.
        sceneData.action = CounterPair.getCount(sceneData.scene, sceneData.subscene, sceneData.channel, action);

        TemplateFetcher.fetch(AppContext.getContext(), sceneData, new TemplateResponseListener() {
            @Override
            public void onResponse(UrlProvider urlProvider, ModulationPayload response, List<TemplateBase> models) {
                long endTime = System.currentTimeMillis();
                // The elapsed time is measured from the moment the request was issued. A reply
                // that arrives at or after the timeout is dropped, as the timeout has already ended
                // its request; one that holds no models is turned into an MSG_TIMEOUT.
                if (endTime - startTime >= timeout) {
                    return;
                }
                // A reply with no models is turned into a timeout message. It replaces the queued
                // one, so the empty or error overlay appears in place of the loading screen.
                if (models == null || models.size() <= 0) {
                    //无数据
                    handler.removeMessages(ViewHandler.MSG_TIMEOUT);

                    // 请求成功但没有内容时pageIndex设为1, 显示空页面
                    Message message = handler.obtainMessage();
                    message.what = ViewHandler.MSG_TIMEOUT;
                    message.arg1 = action;
                    // For the first load (action 0), a reply with data present, total 0 and items
                    // null gets pageIndex 1, so the none overlay is shown. Otherwise the response
                    // pageIndex is used, and a 0 there shows the error overlay.
                    message.arg2 = action == 0 && response.data != null && response.total == 0 && response.items == null ? 1 : response.pageIndex;
                    // The delay pads the reply to about 800 ms after the request: a reply after
                    // 300 ms waits 500 ms more. Handler treats a negative delay as zero.
                    handler.sendMessageDelayed(message, 800 - (endTime - startTime));
                    return;
                }

                // assign counter
                sessionAssigner.assignSessions(models, true);

                Message message = handler.obtainMessage();
                message.what = ViewHandler.MSG_NET;
                message.obj = models;
                message.arg1 = action;
                message.arg2 = response.pageIndex;

                //处理延后的问题
                if (action != 0) {
                    handler.sendMessageDelayed(message, 800 - (endTime - startTime));
                } else {
                    handler.sendMessage(message);
                }

                // 本次请求完毕
                CounterPair.adjustCount(sceneData.scene, sceneData.subscene, sceneData.channel, action);
            }
        });
    }

    /**
     * 显示状态 为空 状态 错误状态 content状态
     * 
     * @param status 要显示的状态
     */
    protected void showStatus(final int status, final int pageIndex) {
        // A repeated status is skipped, and since state starts at 0 the first call always goes
        // through. Loading and empty overlays change only while the list holds at most one item;
        // the content state always enables the list and hides every overlay.
        if (state != status) {
            if (LogUtils2.isEnabled()) {
                LogUtils2.debug(TAG, "showStaus staus：" + status + " endState:" + pageIndex);
            }

            if (listView != null && loadLayout != null) {
                if (status == STATE_LOADING) {// 加载中
                    if (listView.getSize() <= 1) {
                        loadLayout.showLoading();
                    }
                } else if (status == STATE_EMPTY) {// 错误状态
                    if (listView.getSize() <= 1) {
                        if (pageIndex == 0) {
                            loadLayout.showError();
                        } else {
                            loadLayout.showNone();
                        }
                    }
                } else if (status == STATE_CONTENT) {// 内容
                    listView.setEnabled(true);
                    loadLayout.hideAll();
                    listView.setVisibility(View.VISIBLE);
                }
            }

            // Recorded even if the views are missing, so the same status is not applied twice.
            state = status;
        }
    }

    /**
     * Asks the global LifecycleRegistry, not anything tied to this view's scene.
     */
    public boolean isSubscribed(){
        return LifecycleRegistry.getInstance().hasActiveListener();
    }
}
