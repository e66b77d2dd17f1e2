/*
 * Hosts a pager of template tabs under a sliding tab strip, with a loading and error overlay, for
 * one request scene. The scene comes from XML attributes or from a bundle passed to start. Loading
 * shows cached tabs first, then asks TopTabs to refresh while a delayed timeout message waits on
 * TabHandler. A response message cancels that timeout and fills the pager; the timeout instead
 * shows the error layout. showState remembers the overlay state so that repeated calls do nothing,
 * and the TopTabs listener that each request registers is removed on detach.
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.business.interfaces.R;
import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.config.CommonConstants;
import com.business.modulation.sdk.counter.SessionAssigner;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.export.ExportBundles;
import com.business.modulation.sdk.export.fragment.adapter.TemplatePagerAdapter;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.eventbus.active.LifecycleRegistry;
import com.business.modulation.sdk.support.eventbus.page.PageSelectRegistry;
import com.business.modulation.sdk.support.eventbus.fragment.FragmentStateTracker;
import com.business.modulation.sdk.support.eventbus.fragment.FragmentVisibilityListener;
import com.business.modulation.sdk.support.tab.TopTabs;
import com.business.modulation.sdk.support.template.page.ViewTemplate;
import com.norretro.widget.LockScrollViewPager;
import com.solnedex.base.anim.AnimationLayout;
import com.solnedex.base.loading.CommonLoadLayout;
import com.solnedex.base.loading.common.LoadErrorLayout;
import com.solnedex.base.loading.common.LoadNoneLayout;
import com.solnedex.base.loading.common.LoadingLayout;
import com.solnedex.base.pagersliding.PagerSlidingTab;
import com.tools.utils.LogUtils2;

import java.lang.ref.WeakReference;
import java.util.List;

public class EmbedTopTabView extends LinearLayout implements TopTabs.TopTabListener, FragmentVisibilityListener,
        PagerSlidingTab.OnTabItemDoubleClickListener {

    private static final String TAG = "EmbedTopTabView";
    private static final boolean DEBUG = false;

    /**
     * Bundle key under which onSaveInstanceState stores selectedIndex.
     */
    private static final String KEY_CURRENT_SELECTED = "currentSelected";
    /**
     * Overlay states compared in showState; currentState starts at 0, which matches none of them,
     * so the first showState call always takes effect.
     */
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_CONTENT = 3;

    /**
     * Receives the timeout and response messages for requests; it keeps this view only through a
     * weak reference.
     */
    protected TabHandler handler = new TabHandler(this);

    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    private LockScrollViewPager viewPager;
    private TemplatePagerAdapter adapter;
    private PagerSlidingTab tabLayout;
    private CommonLoadLayout loadLayout;
    private ViewGroup tabRoot;

    /**
     * Scene parameters used for every tab refresh and formatted id; filled from XML attributes, or
     * replaced in start when XML gave none.
     */
    private RequestParams sceneData = new RequestParams();
    private int selectedIndex;
    private int currentState;
    /**
     * True only when XML gave a positive scene; it makes attaching start the load and makes start
     * ignore its bundle.
     */
    private boolean hasScene = false;
    /**
     * Gives each tab list shown a session, and is told whether the list came from the network or
     * the cache.
     */
    private SessionAssigner sessionAssigner = new SessionAssigner();

    /**
     * Wall-clock time of the latest request, set in requestData.
     */
    private long requestTime = -1;
    private boolean isLoading = false;

    public EmbedTopTabView(Context context) {
        super(context);
        initView(context);
    }

    public EmbedTopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        initView(context);
    }

    public EmbedTopTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
        initView(context);
    }

    /**
     * Reads scene fields from TemplateSDKAttr; the other fields are read only if scene is
     * positive. For example, scene 0 or no scene attribute leaves sceneData at its defaults and
     * hasScene false, so loading waits for start.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TemplateSDKAttr);
            if (typedArray != null) {
                int scene = typedArray.getInteger(R.styleable.TemplateSDKAttr_scene, 0);
                if (scene > 0) {
                    sceneData.scene = scene;
                    sceneData.subscene = typedArray.getInteger(R.styleable.TemplateSDKAttr_subscene, 0);
                    sceneData.action = typedArray.getInteger(R.styleable.TemplateSDKAttr_action, 0);
                    sceneData.channel = typedArray.getString(R.styleable.TemplateSDKAttr_channel);
                    sceneData.query = typedArray.getString(R.styleable.TemplateSDKAttr_query);
                    hasScene = true;
                }
                // Recycled once all attributes are read, whether or not a scene was found.
                typedArray.recycle();
            }
        }
    }

    /**
     * Inflates the layout, requires a FragmentActivity context for its support FragmentManager,
     * and adds a CommonLoadLayout to the tab root whose error and empty layouts both retry the
     * request.
     */
    private void initView(Context context) {
        inflate(context, R.layout.embed_multi_top_fragments_tab, this);
        tabRoot = (ViewGroup) findViewById(R.id.embed_tab_root);
        viewPager = (LockScrollViewPager) findViewById(R.id.embed_tab_view_pager);
        tabLayout = (PagerSlidingTab) findViewById(R.id.embed_tab_tab_layout);
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
            fragmentManager = activity.getSupportFragmentManager();
        } else {
            // Any other context, such as an application context or a context wrapper, makes
            // construction fail here.
            throw new UnsupportedOperationException(TAG + "is only supported in Activity!");
        }
        loadLayout = new CommonLoadLayout(context);
        tabRoot.addView(loadLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        // Converts dip to pixels: 0 dip gives no underline, and 3 dip at density 2.0 gives a
        // 6-pixel indicator.
        tabLayout.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                getResources().getDisplayMetrics()));
        tabLayout.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()));
        // Selected tab text is opaque white, unselected text is translucent white.
        tabLayout.setSelectedTextColor(0xFFFFFFFF);
        tabLayout.setTextColor(Color.parseColor("#88ffffff"));
        tabLayout.setOnTabItemDoubleClickListener(this);
        LoadingLayout loadingLayout = new LoadingLayout(getContext());
        AnimationLayout errorLayout = new LoadErrorLayout(getContext());
        AnimationLayout noneLayout = new LoadNoneLayout(getContext());
        // The error and empty layouts share the same retry path, which shows loading and requests
        // again.
        errorLayout.findViewById(R.id.common_refresh_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        noneLayout.findViewById(R.id.common_refresh_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        loadLayout.setLayouts(loadingLayout, errorLayout, noneLayout);
    }

    /**
     * The first call creates the adapter and binds the pager and the tab strip. Later calls swap
     * in the new template list and notify both, so tabs and pages refresh. The offscreen limit
     * equals the tab count, so with 5 tabs all 5 pages stay created. Returns silently on a null
     * list or when a view or the manager is missing.
     */
    private void updateTabs(List<ViewTemplate> newTabs, boolean fromNetwork) {
        if (null == viewPager || fragmentManager == null || tabLayout == null || newTabs == null) {
            return;
        }
        if (adapter == null) {
            adapter = new TemplatePagerAdapter(fragmentManager);
            adapter.setTemplates(newTabs);

            viewPager.setOffscreenPageLimit(newTabs.size());
            viewPager.setAdapter(adapter);

            tabLayout.setViewPager(viewPager);
        } else {
            viewPager.setOffscreenPageLimit(newTabs.size());
            adapter.setTemplates(newTabs);
            adapter.notifyDataSetChanged();
            tabLayout.notifyDataSetChanged();
        }
        // Runs for both the cached list and the network list, so sessions follow whichever list
        // was shown last.
        sessionAssigner.assignSessions(newTabs, fromNetwork);
    }

    /**
     * Wraps the superclass state in a Bundle together with selectedIndex; onRestoreInstanceState
     * expects exactly this Bundle shape.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CURRENT_SELECTED, selectedIndex);
        bundle.putParcelable("super_data", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state was produced by onSaveInstanceState above.
        Bundle bd = (Bundle) state;
        selectedIndex = bd.getInt(KEY_CURRENT_SELECTED);
        super.onRestoreInstanceState(bd.getParcelable("super_data"));

        if (tabLayout != null) {
            tabLayout.notifyDataSetChanged();
        }
    }

    /**
     * Attaching starts the load only for scenes declared in XML; other views wait for start.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        loadIfReady();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the listener that requestData adds, so TopTabs stops calling back into a
        // detached view.
        TopTabs.removeListener(this);
        super.onDetachedFromWindow();
    }


    protected void loadIfReady() {
        if (hasScene) {
            loadData();
        }
    }

    /**
     * Entry point for views without an XML scene: it replaces sceneData from the bundle and loads.
     * It is ignored when hasScene is true.
     */
    public void start(Bundle bundle) {
        if (!hasScene) {
            if (LogUtils2.isDebug()) {
                Log.d(TAG, "manualStart");
            }
            sceneData = ExportBundles.fromBundle(bundle);
            loadData();
        }
    }

    /**
     * Replaces the activity's manager; it takes effect only if called before updateTabs first
     * creates the adapter.
     */
    public void setFragmentManager(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    //////////////////////////////////////// visibility change

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    /**
     * onShow, onHide and onFinish all report the same id, formatted from scene, subscene and
     * channel.
     */
    @Override
    public void onShow() {
        if (sceneData != null) {
            FragmentStateTracker.onEnter(IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel));
        }
    }

    @Override
    public void onHide() {
        if (sceneData != null) {
            FragmentStateTracker.onLeave(IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel));
        }
    }

    @Override
    public void onFinish() {
        if (sceneData != null) {
            FragmentStateTracker.onDestroy(IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel));
        }
    }

    //////////////////////////////////////// loader

    private void loadData() {
        // Without sceneData this throws only when the SDK is in debug mode; otherwise it does
        // nothing.
        if (sceneData == null) {
            if (SdkManager.isDebug()) {
                throw new IllegalArgumentException("EmbedBottomTabView has't SceneCommData!");
            }
            return;
        }
        // Cached tabs, when present, are shown at once and keep the loading overlay hidden during
        // the network refresh.
        boolean hasCache = loadCachedTemplates();
        if (hasCache) {
            fetchTemplates(true);
        } else {
            fetchTemplates(false);
        }
    }

    /**
     * Returns true only if TopTabs gives back a non-empty list for this scene; that list is shown
     * with fromNetwork set to false.
     */
    protected boolean loadCachedTemplates() {
        List<ViewTemplate> cache = TopTabs.loadTabs(getContext(), sceneData);
        if (cache != null && cache.size() > 0) {
            updateTabs(cache, false);
            return true;
        }
        return false;
    }

    protected void fetchTemplates(boolean hasCache) {
        if (!hasCache) {
            showState(STATE_LOADING, 0);
        }
        requestData(0);
    }

    /**
     * Always shows loading before it requests again, even if cached tabs were on screen.
     */
    protected void retryLoad() {
        showState(STATE_LOADING, 0);
        requestData(0);
    }

    /**
     * Schedules a MSG_TIMEOUT carrying the action in arg1 after CommonConstants.TIMEOUT_MILLIS,
     * then registers as a TopTabs listener and asks for this scene to be refreshed. A MSG_RESPONSE
     * handled before the delay ends removes the pending timeout.
     */
    protected void requestData(int action) {
        if (LogUtils2.isDebug()) {
            LogUtils2.d(TAG, "requestData, action = " + action);
        }
        Message msg = handler.obtainMessage();
        msg.what = TabHandler.MSG_TIMEOUT;
        msg.arg1 = action;
        handler.sendMessageDelayed(msg, CommonConstants.TIMEOUT_MILLIS);

        requestTime = System.currentTimeMillis();

        TopTabs.addListener(this);
        TopTabs.refreshTabs(sceneData);
    }

    /**
     * Looks up the template at the tapped position and, for a ViewTemplate, dispatches a
     * page-selected event keyed by its formatted id, so the page registered under that id can
     * react to the double tap.
     */
    @Override
    public void onTabItemDoubleClick(int position) {
        if (null == this.viewPager || this.adapter == null) {
            return;
        }
        TemplateBase templateBase = adapter.getTemplate(position);
        if (templateBase instanceof ViewTemplate) {
            ViewTemplate viewTemplate = (ViewTemplate) templateBase;
            String currentFragmentTag = IdFormatter.formatIdsWithCode(viewTemplate.scene, viewTemplate.subscene, viewTemplate.channel);
            //双击更新当前的fragment
            PageSelectRegistry.getInstance().dispatchPageSelected(currentFragmentTag, position);
        }
    }

    //////////////////////////////////////// net

    protected void handleNetResponse(Message msg) {
        if (LogUtils2.isDebug()) {
            LogUtils2.d(TAG, "handleNetResponse");
        }
        // msg.obj must hold the tab list; arg1 is the action, and arg2 is an end state passed to
        // showState, which only logs it. Only action 0, the value this view requests with, changes
        // the overlay and loads the tabs, including an empty list.
        if (msg == null || msg.obj == null) {
            return;
        }
        // Unchecked cast; the response message has to carry a List of ViewTemplate.
        List<ViewTemplate> tabs = (List<ViewTemplate>) msg.obj;
        int action = msg.arg1;
        int endstate = msg.arg2;
        int count = tabs.size();
        if (LogUtils2.isDebug()) {
            LogUtils2.d(TAG, "handleNetResponse step1 action:" + action + " count:" + count);
        }
        if (action == 0) {
            if (tabs.size() > 0) {
                showState(STATE_CONTENT, endstate);
            } else {
                showState(STATE_EMPTY, endstate);
            }
            updateTabs(tabs, true);
        }
    }

    /**
     * A timeout for action 0 moves to STATE_EMPTY, which shows the error layout with its retry
     * button.
     */
    protected void handleTimeout(Message msg) {
        if (LogUtils2.isDebug()) {
            LogUtils2.d(TAG, "handleTimeout");
        }
        if (msg != null) {
            int action = msg.arg1;
            int endstate = msg.arg2;
            if (action == 0) {
                showState(STATE_EMPTY, endstate);
            }
        }
    }

    /**
     * Does nothing when the view is already in the requested state; for example, two STATE_LOADING
     * calls in a row change the overlay once. STATE_EMPTY shows the error layout, and
     * STATE_CONTENT hides every overlay layout. currentState is updated even when the views are
     * missing.
     */
    protected void showState(int status, int endstate) {
        if (currentState == status) {
            return;
        }
        if (LogUtils2.isDebug()) {
            LogUtils2.d(TAG, "showStaus staus：" + status + " endState:" + endstate);
        }

        if (viewPager != null && loadLayout != null && tabLayout != null) {
            if (status == STATE_LOADING) {
                loadLayout.showLoading();
            } else if (status == STATE_EMPTY) {
                loadLayout.showError();
            } else if (status == STATE_CONTENT) {
                loadLayout.hideAll();
            }
        }
        currentState = status;
    }

    //////////////////////////////////////// callback
    private static class TabHandler extends Handler {

        /**
         * Both codes first clear any queued MSG_TIMEOUT, so a response handled first stops the
         * later timeout.
         */
        public static final int MSG_RESPONSE = 1;
        public static final int MSG_TIMEOUT = 2;

        /**
         * Weak, so a pending delayed message does not keep a detached view and its activity
         * reachable.
         */
        private WeakReference<EmbedTopTabView> viewRef;

        public TabHandler(EmbedTopTabView view) {
            viewRef = new WeakReference<EmbedTopTabView>(view);
        }


        /**
         * Drops the message if the view has been collected, its context is not an Activity, or
         * that activity is finishing; otherwise it sends the message to the response or timeout
         * handler.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            EmbedTopTabView topTabView;

            if (viewRef == null || viewRef.get() == null) {
                return;
            }

            topTabView = viewRef.get();
            if (topTabView == null) {
                return;
            }

            if (topTabView.getContext() == null || !(topTabView.getContext() instanceof Activity)) {
                return;
            }

            Activity activity = (Activity) topTabView.getContext();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MSG_RESPONSE:
                    this.removeMessages(MSG_TIMEOUT);
                    topTabView.handleNetResponse(msg);
                    break;
                case MSG_TIMEOUT:
                    this.removeMessages(MSG_TIMEOUT);
                    topTabView.handleTimeout(msg);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onTabsUpdated(RequestParams params, List<TemplateBase> templateBases) {}

    /**
     * Reports whether LifecycleRegistry has an active listener; the result does not depend on this
     * view's state.
     */
    public boolean isEventBusActive() {
        return LifecycleRegistry.getInstance().hasActiveListener();
    }
}
