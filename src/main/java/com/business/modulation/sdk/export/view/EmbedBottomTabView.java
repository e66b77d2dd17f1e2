/*
 * Shows a ViewPager of template fragments with a bottom tab bar, driven by request parameters from
 * XML attributes or from start(Bundle). Loading shows cached tabs from BottomTabs first, then
 * always asks BottomTabs for a refresh and registers as its listener. Each request posts a delayed
 * timeout message. A matching reply in onTabsUpdated is posted to TabHandler, which cancels the
 * timeout and applies the templates; otherwise the timeout marks the page empty. The view must be
 * created with a FragmentActivity context, and it unregisters from BottomTabs when detached.
 */
package com.business.modulation.sdk.export.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.business.interfaces.R;
import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.config.CommonConstants;
import com.business.modulation.sdk.export.ExportBundles;
import com.business.modulation.sdk.export.fragment.adapter.TemplatePagerAdapter;
import com.business.modulation.sdk.export.fragment.registry.FragmentRegistry;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.counter.SessionAssigner;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.tab.BottomTabs;
import com.business.modulation.sdk.support.template.page.TabTemplate;
import com.business.modulation.sdk.support.eventbus.fragment.FragmentStateTracker;
import com.business.modulation.sdk.support.eventbus.fragment.FragmentVisibilityListener;
import com.business.modulation.sdk.support.eventbus.active.LifecycleRegistry;
import com.business.modulation.sdk.support.eventbus.page.PageSelectRegistry;
import com.business.modulation.sdk.util.ColorUtil;
import com.business.modulation.sdk.view.support.widget.bottomtab.TabItem;
import com.business.modulation.sdk.view.support.widget.bottomtab.TabItemView;
import com.business.modulation.sdk.view.support.widget.bottomtab.TabLayoutView;
import com.norretro.widget.LockScrollViewPager;
import com.solnedex.base.anim.AnimationLayout;
import com.solnedex.base.loading.common.LoadErrorLayout;
import com.solnedex.base.loading.common.LoadNoneLayout;
import com.solnedex.base.loading.common.LoadingLayout;
import com.tools.utils.LogUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 嵌入式bottom tab模板view，只支持在当前的 FragmentActivity 中添加Fragment
 * 相关信息，退出时自动取消订阅
 */
public class EmbedBottomTabView extends LinearLayout
        implements BottomTabs.BottomTabListener, FragmentVisibilityListener {
    private static final String TAG = EmbedBottomTabView.class.getSimpleName();
    private static final boolean DEBUG = false;

    private static final String KEY_CURRENT_SELECTED = "currentSelected";

    private ViewGroup rootView;
    private LockScrollViewPager viewPager;
    private TabLayoutView tabLayout;

    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    private TemplatePagerAdapter adapter;

    /**
     * Tags templates with sessions before they reach the adapter; fromNet tells it whether the
     * list came from the network or the cache.
     */
    private SessionAssigner sessionAssigner = new SessionAssigner();

    /**
     * Index of the selected page, kept in step with swipes, saved and restored with instance
     * state, and reused when the tabs are rebuilt.
     */
    private int currentSelected;

    /* 页面状态 */
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_CONTENT = 3;

    /**
     * Holds one of the STATE_ values. It starts at 0, so the first updateState call always takes
     * effect.
     */
    private int state;

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * view.
     */
    protected TabHandler handler = new TabHandler(this);
    /**
     * Scene, subscene and channel in here form the id that replies and page events are matched
     * against.
     */
    private RequestParams sceneData = new RequestParams();
    /**
     * True only when XML gave a scene above 0. It makes the view load on attach and makes start()
     * do nothing.
     */
    private boolean hasSceneData = false;
    /**
     * A value of -1 means no request has been sent, and onTabsUpdated then accepts a reply
     * regardless of elapsed time.
     */
    private long requestTime = -1;
    /**
     * Set once the first matching response of a request is posted; requestNetwork clears it, so
     * further updates for the same request are not handled by onTabsUpdated.
     */
    private boolean dataLoaded = false;

    public EmbedBottomTabView(Context context) {
        super(context);
        initViews(context);
    }

    public EmbedBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        initViews(context);
    }

    public EmbedBottomTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context, attrs);
        initViews(context);
    }

    /**
     * Other attributes are read only when scene is above 0. For example, scene 3 with no subscene
     * gives subscene 0 and sets hasSceneData. A missing or 0 scene leaves the defaults, so the
     * view waits for start(). The one-argument constructor never parses attributes.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TemplateSDKAttr);
            if (a != null) {
                int scene = a.getInteger(R.styleable.TemplateSDKAttr_scene, 0);
                if (scene > 0) {
                    sceneData.scene = scene;
                    sceneData.subscene = a.getInteger(R.styleable.TemplateSDKAttr_subscene, 0);
                    sceneData.action = a.getInteger(R.styleable.TemplateSDKAttr_action, 0);
                    sceneData.channel = a.getString(R.styleable.TemplateSDKAttr_channel);
                    sceneData.query = a.getString(R.styleable.TemplateSDKAttr_query);
                    hasSceneData = true;
                }
                a.recycle();
            }
        }
    }

    private void initViews(Context context) {
        inflate(context, R.layout.embed_multi_bottom_fragments_tab, this);
        rootView = (ViewGroup)findViewById(R.id.embed_tab_root);
        viewPager = (LockScrollViewPager)findViewById(R.id.embed_tab_view_pager);
        tabLayout = (TabLayoutView)findViewById(R.id.embed_tab_tab_layout);

        // A non-FragmentActivity context throws here. setFragmentManager can later replace the
        // manager taken from the activity.
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity)context;
            fragmentManager = activity.getSupportFragmentManager();

        } else {
            throw new UnsupportedOperationException(TAG + "is only supported in Activity!");
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Tracking swipes keeps the index that setTabs and onSaveInstanceState use in step
                // with the page the user actually sees.
                currentSelected = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        tabLayout.setOnTabClickListener(new TabLayoutView.OnTabClickListener() {

            @Override
            public void onTabClick(int i, TabItemView tabItemView, TabLayoutView tabLayoutView) {
                if (viewPager != null) {
                    // Passing false jumps straight to the page without the smooth-scroll
                    // animation.
                    viewPager.setCurrentItem(i, false);
                }
            }
        });

        tabLayout.setOnTabDoubleClickListener(new TabLayoutView.OnTabDoubleClickListener() {

            @Override
            public void onTabDoubleClick(int index, RequestParams requestParams) {
                if (viewPager != null && requestParams != null) {
                    // Builds the same scene/subscene/channel key as the rest of this view, so
                    // listeners registered for this page receive the tapped index.
                    String key = IdFormatter.formatIdsWithCode(requestParams.scene, requestParams.subscene, requestParams.channel);
                    PageSelectRegistry.getInstance().dispatchPageSelected(key, index);
                }
            }
        });

        new LoadingLayout(getContext());
        AnimationLayout errorLayout = new LoadErrorLayout(getContext());
        AnimationLayout noneLayout = new LoadNoneLayout(getContext());

        // The retry buttons on the error and empty layouts both call reload, which always returns
        // to the loading state.
        errorLayout.findViewById(R.id.common_refresh_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        noneLayout.findViewById(R.id.common_refresh_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    /**
     * Does nothing unless the pager, fragment manager, tab layout and list are all non-null. The
     * offscreen limit equals the template count, so with four tabs every fragment stays alive
     * instead of being recreated. The first call creates the adapter, and later calls reuse it
     * with notifyDataSetChanged. The tab bar is then rebuilt with currentSelected kept.
     */
    private void applyTemplates(List<TabTemplate> templates, boolean fromNet) {
        if (viewPager != null && fragmentManager != null
                && tabLayout != null && templates != null) {

            sessionAssigner.assignSessions(templates, fromNet);

            if (adapter == null) {
                adapter = new TemplatePagerAdapter(fragmentManager);
                viewPager.setOffscreenPageLimit(templates.size());
                adapter.setTemplates(templates);
                viewPager.setAdapter(adapter);

            } else {
                viewPager.setOffscreenPageLimit(templates.size());
                adapter.setTemplates(templates);
                adapter.notifyDataSetChanged();
            }

            // buildTabItems returns null for an empty list.
            tabLayout.setTabs(buildTabItems(templates), currentSelected);
        }
    }

    /**
     * Wraps the superclass state under "super_data" next to the index; onRestoreInstanceState
     * relies on receiving this Bundle.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CURRENT_SELECTED, currentSelected);
        bundle.putParcelable("super_data", super.onSaveInstanceState());

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        Bundle bundle = (Bundle)state;
        currentSelected = bundle.getInt(KEY_CURRENT_SELECTED);
        super.onRestoreInstanceState(bundle.getParcelable("super_data"));

        if (tabLayout != null) {
            // Restores only the tab highlight. The pager position is left to the restored pager
            // state.
            tabLayout.setSelected(currentSelected);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadIfReady();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops BottomTabs from calling back a detached view; requestNetwork registers again on
        // the next load.
        BottomTabs.removeListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Only views configured with an XML scene load on attach. Others need start().
     */
    protected void loadIfReady() {
        if (hasSceneData) {
            loadData();
        }
    }

    /**
     * Ignored when XML supplied a scene. It does not set hasSceneData, so each call loads again
     * and a later re-attach does not auto-load.
     */
    public void start(Bundle requestData) {
        if (!hasSceneData) {
            if (LogUtils2.isDebug()) {
                Log.d(TAG, "manualStart");
            }
            // If this yields null, loadData throws in debug builds and otherwise returns without
            // loading.
            sceneData = ExportBundles.fromBundle(requestData);
            loadData();
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * The weak reference lets a pending delayed timeout run without keeping the view alive.
     * Messages are dropped when the view is gone, its context is not an Activity, or that activity
     * is finishing.
     */
    private static class TabHandler extends Handler {
        public static final int MSG_TEMPLATE_DATA = 1;
        public static final int MSG_TIMEOUT = 2;

        private WeakReference<EmbedBottomTabView> viewRef;

        public TabHandler(EmbedBottomTabView view) {
            viewRef = new WeakReference<EmbedBottomTabView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (viewRef == null || viewRef.get() == null) {
                return;
            }

            EmbedBottomTabView tabView = viewRef.get();
            if (tabView != null) {
                Context context = tabView.getContext();
                if (context != null && context instanceof Activity) {
                    Activity activity = (Activity)context;
                    if (activity != null && activity.isFinishing()) {
                        return;
                    }

                } else {
                    return;
                }

            } else {
                return;
            }

            switch (msg.what) {
                case MSG_TEMPLATE_DATA:
                    // Cancelling the pending timeout stops it from later switching a page that
                    // just got content to the empty state.
                    removeMessages(MSG_TIMEOUT);
                    tabView.handleNetResponse(msg);
                    break;

                case MSG_TIMEOUT:
                    removeMessages(MSG_TIMEOUT);
                    tabView.handleTimeout(msg);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * onShow, onHide and onFinish report enter, leave and destroy to FragmentStateTracker under
     * the same formatted id used elsewhere.
     */
    @Override
    public void onShow() {
        if (sceneData != null) {
            FragmentStateTracker.onEnter(
                    IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel));
        }
    }

    @Override
    public void onHide() {
        if (sceneData != null) {
            FragmentStateTracker.onLeave(
                    IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel));
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onFinish() {
        if (sceneData != null) {
            FragmentStateTracker.onDestroy(
                    IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel));
        }
    }

    /**
     * 加载模板数据
     */
    private void loadData() {
        // Cached tabs are shown first. requestData(true) then skips the loading state, so that
        // content stays on screen while the refresh runs.
        if (sceneData == null) {
            if (SdkManager.isDebug()) {
                throw new IllegalArgumentException("EmbedBottomTabView has't SceneCommData!");
            }
            return;
        }

        if (loadCachedTemplates()) {
            requestData(true);

        } else {
            requestData(false);
        }
    }

    /**
     * 尝试加载缓存数据
     */
    protected boolean loadCachedTemplates() {
        // A non-empty cached list is applied with fromNet false. A null or empty list means
        // nothing is shown yet.
        List<TabTemplate> templateList = BottomTabs.loadTabs(getContext(), sceneData);
        if (templateList != null && templateList.size() > 0) {
            applyTemplates(templateList, false);
            return true;
        }

        return false;
    }

    /**
     * 请求模板数据
     * 
     * @param hasCache 是否已经有缓存数据进行显示
     */
    protected void requestData(boolean hasCache) {
        // Only enters the loading state when nothing from the cache is on screen.
        if (!hasCache) {
            updateState(STATE_LOADING, 0);
        }
        requestNetwork(0);
    }

    /**
     * Unlike requestData, this always returns to the loading state, even if tabs are already
     * shown.
     */
    protected void reload() {
        updateState(STATE_LOADING, 0);
        requestNetwork(0);
    }

    /**
     * The timeout is posted before the request, and action travels in its arg1; handleTimeout acts
     * only on action 0. For example, requestNetwork(0) ends in the empty state after
     * TIMEOUT_MILLIS unless a data message removes the timeout first. requestTime and dataLoaded
     * are reset and the listener added before refreshTabs, so a reply delivered during that call
     * is still seen.
     */
    protected void requestNetwork(int action) {
        if (LogUtils2.isDebug()) {
            LogUtils2.debug(TAG, "requestData, action = " + action);
        }

        Message msg = handler.obtainMessage();
        msg.what = TabHandler.MSG_TIMEOUT;
        msg.arg1 = action;
        handler.sendMessageDelayed(msg, CommonConstants.TIMEOUT_MILLIS);

        requestTime = System.currentTimeMillis();
        dataLoaded = false;
        BottomTabs.addListener(this);
        BottomTabs.refreshTabs(sceneData);
    }

    /**
     * BottomTabs notifies every listener, so replies are filtered by the formatted id. A reply is
     * taken only if no data has been taken since the last request and it arrives within
     * TIMEOUT_MILLIS of that request. For example, a reply after the timeout is dropped, because
     * the timeout message has already set the empty state. Posting through the handler moves the
     * work onto the handler's thread.
     */
    @Override
    public void onTabsUpdated(RequestParams request, List<TemplateBase> tabs) {
        // 判断相应的id是否是自己订阅的Id
        if (request != null && tabs != null && tabs.size() > 0 && sceneData != null) {
            String responsedId = IdFormatter.formatIdsWithCode(request.scene, request.subscene, request.channel);
            String currentId = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);

            if (!TextUtils.isEmpty(responsedId) && TextUtils.equals(responsedId, currentId)) {
                if (!dataLoaded) {
                    long usedTime = System.currentTimeMillis() - requestTime;
                    if (requestTime == -1 || usedTime < CommonConstants.TIMEOUT_MILLIS) {
                        if (tabs.size() > 0) {
                            Message msg = handler.obtainMessage();
                            msg.what = TabHandler.MSG_TEMPLATE_DATA;
                            // The list is typed as TemplateBase here and cast to TabTemplate in
                            // handleNetResponse. arg2 is left at 0, so errorCode there is 0.
                            msg.obj = tabs;
                            msg.arg1 = 0;
                            handler.sendMessage(msg);

                            dataLoaded = true;

                        } else {
                            handler.removeMessages(TabHandler.MSG_TIMEOUT);
                            Message msg = handler.obtainMessage();
                            msg.what = TabHandler.MSG_TIMEOUT;
                            msg.arg1 = 0;

                            handler.sendMessageDelayed(msg, 800L - usedTime);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reflects whether LifecycleRegistry has any active listener; it does not look at this view's
     * BottomTabs registration.
     */
    public boolean isSubscribed() {
        return LifecycleRegistry.getInstance().hasActiveListener();
    }

    /**
     * Only action 0 is handled. The state is updated before the templates are applied with fromNet
     * true, which marks their sessions as network-sourced.
     */
    protected void handleNetResponse(Message msg) {
        if (LogUtils2.isDebug()) {
            LogUtils2.debug(TAG, "handleNetResponse");
        }

        if (msg == null || msg.obj == null) {
            return;
        }

        @SuppressWarnings("unchecked")
        List<TabTemplate> lists = (List<TabTemplate>)msg.obj;

        int action = msg.arg1;
        int errorCode = msg.arg2;
        int count = lists.size();

        if (LogUtils2.isDebug()) {
            LogUtils2.debug(TAG, "handleNetResponse step1 action:" + action + " count:" + count);
        }

        if (action == 0) {
            if (lists.size() > 0) {
                updateState(STATE_CONTENT, errorCode);

            } else {
                updateState(STATE_EMPTY, errorCode);
            }
            applyTemplates(lists, true);
        }
    }

    /**
     * A message without action 0 is ignored. For action 0, the page becomes empty whether or not
     * cached tabs are showing.
     */
    protected void handleTimeout(Message msg) {
        if (LogUtils2.isDebug()) {
            LogUtils2.debug(TAG, "handleTimeout");
        }

        if (msg == null) {
            return;
        }
        int action = msg.arg1;
        int errorCode = msg.arg2;

        if (action == 0) {
            updateState(STATE_EMPTY, errorCode);
        }
    }

    /**
     * 页面状态显示/更新
     * 
     * @param newState 页面显示状态
     * @param error 页面显示错误状态
     */
    protected void updateState(int newState, int error) {
        // Calls that repeat the current state are no-ops, so their error code is neither stored
        // nor logged.
        if (state != newState) {
            if (LogUtils2.isDebug()) {
                LogUtils2.debug(TAG, "showStaus staus：" + newState + " endState:" + error);
            }
            state = newState;
        }
    }

    /**
     * Null templates are skipped, so the tab count can fall below the pager's page count. Each
     * template must have mBottomTab, which is read without a check. containerid 12 gives key "12".
     * action is set only when mCenter exists. Every template is also handed to TemplateLoader
     * while the list is built.
     */
    private List<TabItem> buildTabItems(List<TabTemplate> tabs) {
        if (tabs != null && tabs.size() > 0) {
            List<TabItem> items = new ArrayList<TabItem>();
            for (TabTemplate template : tabs) {
                if (template != null) {
                    TabItem item = new TabItem();
                    item.key = "" + template.containerid;
                    item.title = template.mBottomTab.title;
                    item.normalTextColor = ColorUtil.parseColor(template.mBottomTab.titleColor);
                    item.selectedTextColor = ColorUtil.parseColor(template.mBottomTab.titleColorSelected);
                    item.normalIconUrl = template.mBottomTab.icon;
                    item.selectedIconUrl = template.mBottomTab.iconSelected;
                    item.badgeText = template.mBottomTab.redPointType;
                    if (template.mCenter != null) {
                        item.action = FragmentRegistry.parseRoute(template.mCenter.key);
                    }
                    item.position = template.item_id;
                    items.add(item);
                    TemplateLoader.loadTemplate(getContext(), template);
                }
            }
            return items;
        }
        return null;
    }

    /**
     * Moves only the highlight and the stored index. The pager keeps its page until the next tab
     * click or until applyTemplates runs.
     */
    public void setCurrentSelectedTab(int index) {
        currentSelected = index;
        if (tabLayout != null) {
            tabLayout.setSelected(currentSelected);
        }
    }
}
