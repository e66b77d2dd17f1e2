/*
 * Shows a pull-to-refresh, load-more list of templates for one scene inside a host page, building
 * its whole view tree in code. It starts itself on attach when XML attributes give a positive
 * scene, or starts through startManually with a Bundle. showScene first shows shared or
 * disk-cached templates, then schedules a network request. fetchScene posts results or timeouts
 * back through SceneHandler, whose handlers update the adapter, the cache router and the loading
 * and footer state through showStatus, while the requesting flag lets one request run at a time. A
 * floating card image, driven by FloatingCardDataHolder and any Template1057 in the data, is laid
 * over the bottom of the content layout.
 */
package com.business.modulation.sdk.export.view;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.business.interfaces.R;
import com.business.modulation.sdk.SdkManager;
import com.business.modulation.sdk.config.CommonConstants;
import com.business.modulation.sdk.export.ExportBundles;
import com.business.modulation.sdk.export.view.adapter.TemplateListAdapter;
import com.business.modulation.sdk.loader.TemplateFetcher;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.loader.TemplateResponseListener;
import com.business.modulation.sdk.counter.CounterPair;
import com.business.modulation.sdk.counter.SessionAssigner;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1057;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.cache.TemplateCacheRouter;
import com.business.modulation.sdk.support.eventbus.fragment.FragmentStateTracker;
import com.business.modulation.sdk.support.eventbus.fragment.FragmentVisibilityListener;
import com.business.modulation.sdk.support.eventbus.page.PageSelectListener;
import com.business.modulation.sdk.support.eventbus.page.PageSelectRegistry;
import com.business.modulation.sdk.support.eventbus.listscroll.ScrollListenerRegistry;
import com.business.modulation.sdk.support.eventbus.scroll.ScrollThrottle;
import com.business.modulation.sdk.support.floatingIcon.FloatingIconManager;
import com.business.modulation.sdk.support.floatingIcon.FloatingIconRules;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.support.template.disk.TemplateCache;
import com.business.modulation.sdk.util.ColorUtil;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.containers.sharedata.FloatingCard;
import com.business.modulation.sdk.view.containers.sharedata.FloatingCardDataHolder;
import com.business.modulation.sdk.view.containers.sharedata.FloatingCardObserver;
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
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.melsarix.mutually.VipStatusManager;
import com.tools.utils.AppContext;
import com.tools.utils.DensityUtils2;
import com.tools.utils.LogUtils2;
import com.tools.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 模版列表View,嵌入到已有页面中使用，支持在xml中写入设置参数.
 */
public class EmbedMultiSceneListView extends LinearLayout implements FragmentVisibilityListener, PageSelectListener, FloatingCardObserver.FloatingCardListener {

	private static final String TAG = "EmbedMultiSceneListView";

	/**
	 * Status codes passed to showStatus: 1 to 3 serve the first load, 4 to 6 pull-down refresh and
	 * 7 to 9 next-page loads, matching request actions 0, 1 and 2.
	 */
	private static final int STATE_LOADING = 1;

	private static final int STATE_EMPTY_END = 2;

	private static final int STATE_LOADED = 3;

	private static final int STATE_REFRESHED = 4;

	private static final int STATE_REFRESH_FAILED = 5;

	private static final int STATE_REFRESH_LOADED = 6;

	private static final int STATE_MORE_LOADING = 7;

	private static final int STATE_MORE_EMPTY = 8;

	private static final int STATE_MORE_LOADED = 9;

	/**
	 * Pull-down container whose target view is listView; it stays disabled until the first
	 * STATE_LOADED.
	 */
	private PullRefreshLayout refreshLayout;

	private LoadMoreListView listView;

	/**
	 * Full-page overlay holding the loading, error and none layouts, stacked over the refresh
	 * layout inside contentLayout.
	 */
	private CommonLoadLayout loadLayout;

	private LoadMoreFooterView footerView;

	private TemplateListAdapter adapter;

	/**
	 * RelativeLayout returned by FocusBlockLayout.wrap around refreshLayout; it also hosts
	 * loadLayout, the floating icon and the card image.
	 */
	private RelativeLayout contentLayout;

	private ImageView cardImage;

	/**
	 * Records the last status passed to showStatus.
	 */
	private int state;

	/**
	 * Besides guarding requestData, it is read by onPageSelected so that a page reselect does not
	 * start a refresh while a request is pending.
	 */
	private boolean requesting;

	/**
	 * Passed to fetchScene for network results (assigned with true); requestDisk uses it for
	 * cached results (assigned with false).
	 */
	private SessionAssigner sessionAssigner = new SessionAssigner();

	protected SceneHandler handler = new SceneHandler(this);

	/**
	 * Handler built with the no-argument constructor, so it runs on the Looper of the thread that
	 * constructs the view; it holds the view only weakly, so queued delayed messages do not keep
	 * the view reachable.
	 */
	private static class SceneHandler extends Handler {
		public static final int MSG_CACHE = 0;// 读取缓存
		public static final int MSG_DISK = 1;// 读取硬盘上次保留数据
		public static final int MSG_NET = 2;// 读取网络
		public static final int MSG_TIMEOUT = 3;// 数据请求超时
		private WeakReference<EmbedMultiSceneListView> viewRef;

		public SceneHandler(EmbedMultiSceneListView view) {
			viewRef = new WeakReference<EmbedMultiSceneListView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (viewRef != null) {
				EmbedMultiSceneListView view = viewRef.get();
				// Messages are handled only while the view is still referenced and its context is
				// or wraps an Activity that is not finishing. Otherwise they are dropped.
				Activity activity = view != null ? ViewUtil.findActivity(view.getContext()) : null;
				if (activity != null && !activity.isFinishing()) {
					// Every branch first removes pending MSG_TIMEOUT messages, so the timeout
					// queued by requestData cannot fire after a reply has been handled.
					switch (msg.what) {
					case SceneHandler.MSG_CACHE:
						// step1、先读取缓存，并显示
						removeMessages(MSG_TIMEOUT);
						view.handleCacheResponse(msg);
						break;
					case SceneHandler.MSG_DISK:
						// Step2、紧接着读取硬盘，并显示
						removeMessages(MSG_TIMEOUT);
						view.handleDiskResponse(msg);
						break;
					case SceneHandler.MSG_NET:
						removeMessages(MSG_TIMEOUT);
						view.handleNetResponse(msg);
						// Only network and timeout messages end a request; cache and disk messages
						// leave requesting as it was.
						view.requesting = false;
						break;
					case SceneHandler.MSG_TIMEOUT:
						removeMessages(MSG_TIMEOUT);
						view.handleTimeout(msg);
						view.requesting = false;
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Request parameters, filled from XML or replaced in startManually; loadFromTemplates also
	 * feeds it the paging data later read as pulldownEnable, pullupEnable, bgColor, pulldownType
	 * and hasMore.
	 */
	protected RequestParams sceneData = new RequestParams();

	/**
	 * Without attributes autoStart stays false, so this instance only loads after startManually.
	 */
	public EmbedMultiSceneListView(Context context) {
		super(context);
		initViews(context);
	}

	public EmbedMultiSceneListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttributes(context, attrs);
		initViews(context);
	}

	public EmbedMultiSceneListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		parseAttributes(context, attrs);
		initViews(context);
	}

	/**
	 * Set only by parseAttributes for a positive scene and cleared by release; while true,
	 * startManually does nothing.
	 */
	private boolean autoStart = false;

	/**
	 * A missing or zero scene attribute leaves sceneData and autoStart untouched; with scene 3 in
	 * XML, the five fields are copied and onAttachedToWindow calls showScene.
	 */
	private void parseAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			// obtain a typed array of attributes
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TemplateSDKAttr);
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
				// The typed array is recycled whether or not a scene was found.
				array.recycle();
			}
		}
	}

	@SuppressWarnings("deprecation")
	protected void initViews(Context context) {
		refreshLayout = new PullRefreshLayout(context);
		listView = (LoadMoreListView) LayoutInflater.from(context).inflate(R.layout.modulation_list_view, null);
		loadLayout = new CommonLoadLayout(context);
		footerView = new LoadMoreFooterView(context);
		listView.setFooterView(footerView);
		refreshLayout.setTargetView(listView);
		contentLayout = FocusBlockLayout.wrap(refreshLayout);
		contentLayout.addView(loadLayout);
		addView(contentLayout);
		LoadingLayout load = new LoadingLayout(getContext());
		AnimationLayout err = new LoadErrorLayout(getContext());
		AnimationLayout none = new LoadNoneLayout(getContext());
		// The retry buttons on both the error and the none page restart a first load with action
		// 0.
		err.findViewById(R.id.common_refresh_retry).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				retry();
			}
		});
		none.findViewById(R.id.common_refresh_retry).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				retry();
			}
		});
		loadLayout.setLayouts(load, err, none);

		// The list and pull-down stay disabled until showStatus(STATE_LOADED) enables them.
		listView.setEnabled(false);
		refreshLayout.setRefreshStyle(0, -1);
		refreshLayout.setRefreshDrawable(new CoffeeRefreshLayout(getContext(), refreshLayout));
		refreshLayout.setRefreshingEnable(false);
		refreshLayout.setEnabled(false);
		// On a 1080 px wide screen this gives 1080 / 3.6 = 300 px, used both as the total drag
		// distance and the spinner's resting offset.
		int rushDistance = (int) (ScreenUtils.getScreenWidth(AppContext.getContext()) / 3.6f);
		refreshLayout.setTotalDragDistance(rushDistance);
		refreshLayout.setSpinnerFinalOffset(rushDistance);
		refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (LogUtils2.isDebug()) {
					LogUtils2.debug(TAG, "onRefresh");
				}
				refresh();
			}
		});
		footerView.setOnLoadNextPageListener(new LoadMoreFooterView.OnLoadNextPageListener() {
			@Override
			public void loadNextPage() {
				if (LogUtils2.isDebug()) {
					LogUtils2.debug(TAG, "onLoadNextPage");
				}
				EmbedMultiSceneListView.this.loadNextPage();
			}
		});

		// The scroll tag is computed on the first event with a positive scene and then reused for
		// the lifetime of this listener.
		listView.setOnInterceptScrollListener(new LoadMoreListView.OnInterceptScrollListener() {
			private String tag;

			@Override
			public void onInterceptScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (sceneData != null && sceneData.scene > 0) {
					if (TextUtils.isEmpty(tag)) {
						tag = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
					}
					ScrollListenerRegistry.getInstance().dispatchScroll(tag, view, firstVisibleItem, visibleItemCount, totalItemCount);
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

		// The adapter is created once and its list is later replaced or extended in place by the
		// response handlers.
		if (adapter == null) {
			adapter = new TemplateListAdapter(getContext());
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startIfAutoStart();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Removes every pending message and posted runnable, including the 500 ms delayed request
		// and the queued timeout, and resets requesting so the next attach can request again.
		handler.removeCallbacksAndMessages(null);
		requesting = false;
		super.onDetachedFromWindow();
	}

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
		// Expects the Bundle produced by onSaveInstanceState; the list position is restored before
		// the superclass state.
		Bundle bundle = (Bundle) state;
		Parcelable superState = bundle.getParcelable("super_data");
		Parcelable list = bundle.getParcelable("list_data");
		if (listView != null && list != null) {
			listView.onRestoreInstanceState(list);
		}
		super.onRestoreInstanceState(superState);
	}

	private void startIfAutoStart() {
		if (autoStart) {
			if (LogUtils2.isDebug()) {
				Log.d(TAG, "autoStart");
			}
			showScene();
		}
	}

	/**
	 * 手动启动SceneList功能，用于在activity中使用
	 */
	public void startManually(Bundle bundle) {
		if (!autoStart) {
			if (LogUtils2.isDebug()) {
				Log.d(TAG, "manualStart");
			}
			sceneData = ExportBundles.fromBundle(bundle);
			showScene();
			if (sceneData != null) {
				String tag = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
				PageSelectRegistry.getInstance().register(tag, "" + hashCode(), this);
			}
		}
	}

	/**
	 * 释放资源，停止自动启动
	 */
	public void release() {
		// Cancels pending messages, including the delayed request and the timeout, and removes the
		// card image; registry registrations made by startManually and onShow are left to
		// onFinish.
		autoStart = false;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		removeCardImage();
	}

	@Override
	public void onShow() {
		if (sceneData != null) {
			FragmentStateTracker.onEnter(IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel));
		}
		FloatingCardObserver.getInstance().register(this);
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
			String tag = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
			FragmentStateTracker.onDestroy(tag);
			PageSelectRegistry.getInstance().unregister(tag, "" + hashCode());
			String formatIds = IdFormatter.formatIds(sceneData.scene, sceneData.subscene);
			FloatingCardDataHolder.getInstance().clear(formatIds);
		}
		FloatingCardObserver.getInstance().unregister(this);
		if (floatingIcon != null) {
			floatingIcon.stop();
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {

	}

	@Override
	public void onFloatingChange() {
		if (adapter != null && adapter.getTemplates() != null) {
			updateFloatingCard(adapter.getTemplates());
			adapter.setTemplates(adapter.getTemplates());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 显示场景
	 */
	private void showScene() {
		if (sceneData == null) {
			// Debug builds fail fast when no parameters exist; other builds return without
			// loading.
			if (SdkManager.isDebug()) {
				throw new IllegalArgumentException("EmbedListView has't SceneCommData!");
			}
			return;
		}
		sceneData.loadFromTemplates(null);
		if (sceneData == null) {
			String formatIds = IdFormatter.formatIds(sceneData.scene, sceneData.subscene);
			FloatingCardDataHolder.getInstance().clear(formatIds);
		}
		// fetchScene derives params.action from these counters, so clearing them makes the next
		// request count from a fresh start.
		CounterPair.clearCounts(sceneData.scene, sceneData.subscene);
		if (!requestCache()) {
			// Step3、没有缓存数据，直接读disk
			if (!requestDisk()) {
				// Step4 、没有缓存、硬盘上也没数据，这时只能进行请求
				if (LogUtils2.isDebug()) {
					LogUtils2.debug(TAG, "handleShow step4 requestNet");
				}
				scheduleRequest(false);
			} else {
				scheduleRequest(true);
			}
		}

		showFloatingIcon();
	}

	/**
	 * Created by the first allowed call to showFloatingIcon and kept afterwards; onFinish stops it
	 * without clearing the field, so it is not created again.
	 */
	private FloatingIconManager floatingIcon;

	/**
	 * 添加悬浮按钮
	 */
	private void showFloatingIcon() {
		// Only the first allowed call creates and starts the manager; later calls do nothing.
		if (contentLayout != null && FloatingIconRules.isAllowedTask(sceneData)) {
			if (floatingIcon == null) {
				floatingIcon = new FloatingIconManager(contentLayout, 1002, 5);
				floatingIcon.start();
			}
		}
	}

	/**
	 * Returns false, so showScene always moves on to disk; an override that returns true must show
	 * its own data, since no request is then scheduled.
	 */
	protected boolean requestCache() {
		if (LogUtils2.isDebug()) {
			LogUtils2.debug(TAG, "handleShow step1 requestCache");
		}

		return false;
	}

	/**
	 * 上一次保存场景数据
	 */
	protected boolean requestDisk() {
		if (sceneData.hasMore && sceneData.scene > 0) {
			if (LogUtils2.isDebug()) {
				LogUtils2.debug(TAG, "handleShow step3 requestDisk");
			}
			String tag = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
			List<TemplateBase> tempData = TemplateCacheRouter.getInstance().getCachedTemplates(tag);
			// 如果共享数据为空，则从保存在硬盘上的缓存数据中提取
			if (tempData == null || tempData.size() == 0) {
				tempData = TemplateCache.loadTemplates(sceneData);
			}
			if (tempData != null && tempData.size() > 0) {
				if (LogUtils2.isDebug()) {
					LogUtils2.debug(TAG, "handleShow step3 requestDisk count=" + (tempData == null ? 0 : tempData.size()));
				}
				// Cached results are assigned sessions with false, network results in fetchScene
				// with true.
				sessionAssigner.assignSessions(tempData, false);
				Message disk = handler.obtainMessage(SceneHandler.MSG_DISK);
				// Action 0 and endState 0, so the footer does not claim that every page is loaded.
				disk.arg1 = 0;
				disk.arg2 = 0;
				disk.obj = tempData;
				handleDiskResponse(disk);
				return true;
			}
		}
		return false;
	}

	/**
	 * 延迟请求场景数据
	 */
	protected void scheduleRequest(boolean diskDataShown) {
		if (!diskDataShown) {
			showStatus(STATE_LOADING, 0);// 无缓存，显示加载
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestData(0);
			}
		}, 500L);
	}

	/**
	 * Restarts a first load (action 0) from the error or none page.
	 */
	protected void retry() {
		showStatus(STATE_LOADING, 0);
		requestData(0);
	}

	/**
	 * Pull-down refresh maps to action 1.
	 */
	protected void refresh() {
		showStatus(STATE_REFRESHED, 0);
		requestData(1);// 下拉刷新
	}

	/**
	 * Next-page load maps to action 2.
	 */
	protected void loadNextPage() {
		showStatus(STATE_MORE_LOADING, 0);
		requestData(2);// 下一页
	}

	/**
	 * Shows a list supplied as msg.obj, with arg2 as the endState for the footer.
	 */
	private void handleCacheResponse(Message msg) {
		if (LogUtils2.isDebug()) {
			LogUtils2.debug(TAG, "handleCacheResponse");
		}
		if (msg != null && msg.obj != null) {
			List<TemplateBase> items = (List<TemplateBase>) msg.obj;
			int action = msg.arg1;
			int isOver = msg.arg2;
			int count = items.size();
			if (LogUtils2.isDebug()) {
				LogUtils2.debug(TAG, "handleCacheResponse step1 action:" + action + " count:" + count);
			}
			sceneData.loadFromTemplates(items);
			showStatus(STATE_LOADED, isOver);
			updateFloatingCard(items);
			adapter.setTemplates(items);
			adapter.notifyDataSetChanged();
			refreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Applies disk data exactly as cached data is applied, replacing the adapter's list.
	 */
	private void handleDiskResponse(Message msg) {
		if (LogUtils2.isDebug()) {
			LogUtils2.debug(TAG, "handleCacheResponse");
		}
		if (msg != null && msg.obj != null) {
			List<TemplateBase> items = (List<TemplateBase>) msg.obj;
			int action = msg.arg1;
			int isOver = msg.arg2;
			int count = items.size();
			if (LogUtils2.isDebug()) {
				LogUtils2.debug(TAG, "handleCacheResponse step1 action:" + action + " count:" + count);
			}
			sceneData.loadFromTemplates(items);
			showStatus(STATE_LOADED, isOver);
			updateFloatingCard(items);
			adapter.setTemplates(items);
			adapter.notifyDataSetChanged();
			refreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Applies a network reply according to msg.arg1: 0 replaces the list, 1 refreshes, 2 appends a
	 * page; arg2 is the page index used as endState.
	 */
	protected void handleNetResponse(Message msg) {
		if (LogUtils2.isDebug()) {
			LogUtils2.debug(TAG, "handleNetResponse");
		}
		if (msg != null && msg.obj != null) {
			List<TemplateBase> items = (List<TemplateBase>) msg.obj;
			int action = msg.arg1;
			int isOver = msg.arg2;
			int count = items.size();
			if (LogUtils2.isDebug()) {
				LogUtils2.debug(TAG, "handleNetResponse step1 action:" + action + " count:" + count);
			}
			if (items != null && items.size() > 0) {
				TemplateBase base = items.get(0);
				// A reply whose first item belongs to another scene, subscene or channel is
				// dropped before it can touch the list, the cache or sceneData.
				if (base != null && sceneData != null && (base.scene != sceneData.scene || base.subscene != sceneData.subscene || !TextUtils.equals(base.channel, sceneData.channel))) {
					// scene已变化，表明用户已经在其它页面，不再更新界面
					return;
				}
				sceneData.loadFromTemplates(items);
			}
			updateFloatingCard(items);
			// A first load replaces the list and stores the items under both router calls;
			// requestDisk reads the cached copy.
			if (action == 0) {
				if (items.size() > 0) {
					showStatus(STATE_LOADED, isOver);
				} else {
					showStatus(STATE_EMPTY_END, isOver);
				}

				String tag = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
				TemplateCacheRouter.getInstance().putTemplates(tag, items);
				TemplateCacheRouter.getInstance().putCachedTemplates(tag, items);

				adapter.setTemplates(items);
				adapter.notifyDataSetChanged();
			} else if (action == 1) {
				if (items.size() > 0) {
					showStatus(STATE_REFRESH_LOADED, isOver);
				} else {
					showStatus(STATE_REFRESH_FAILED, isOver);
				}

				String tag = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
				TemplateCacheRouter.getInstance().putTemplates(tag, items);
				TemplateCacheRouter.getInstance().putCachedTemplates(tag, items);
				// With pulldownType "append", new items go in front of the existing list: [a, b]
				// plus [x] gives [x, a, b]; otherwise the list is replaced.
				if ("append".equals(sceneData.pulldownType)) {
					List<TemplateBase> arrays = adapter.getTemplates();
					if (items != null) {
						arrays.addAll(0, items);
					}

					adapter.setTemplates(arrays);
					adapter.notifyDataSetChanged();
				} else {
					adapter.setTemplates(items);
					adapter.notifyDataSetChanged();
				}

			} else if (action == 2) {
				if (items.size() > 0) {
					showStatus(STATE_MORE_LOADED, isOver);

				} else {
					showStatus(STATE_MORE_EMPTY, isOver);
				}
				List<TemplateBase> arrays = adapter.getTemplates();
				arrays.addAll(items);
				String tag = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
				TemplateCacheRouter.getInstance().putTemplates(tag, items);
				adapter.setTemplates(arrays);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Maps each action to its failure status with arg2 as endState; fetchScene also sends this
	 * message for in-time replies that carry no items.
	 */
	protected void handleTimeout(Message msg) {
		if (LogUtils2.isDebug()) {
			LogUtils2.debug(TAG, "handleTimeout");
		}
		if (msg != null) {
			int action = msg.arg1;
			int isOver = msg.arg2;
			if (action == 0) {
				showStatus(STATE_EMPTY_END, isOver);
			} else if (action == 1) {
				showStatus(STATE_REFRESH_FAILED, isOver);
			} else if (action == 2) {
				showStatus(STATE_MORE_EMPTY, isOver);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (listView != null && refreshLayout != null) {
			if (!requesting && !refreshLayout.isRefreshing()) {
				listView.setSelection(0);
				refreshLayout.setRefreshImmediate(true);
			}
		}
	}

	/**
	 * Queues a MSG_TIMEOUT carrying the action before starting the fetch; an in-time reply removes
	 * it, otherwise handleTimeout shows the failure state with endState 0.
	 */
	protected void requestData(int action) {
		if (!requesting) {
			// This guard allows only one request at a time, whatever its action. The flag is
			// cleared when MSG_NET or MSG_TIMEOUT is handled, or on detach.
			requesting = true;
			if (LogUtils2.isDebug()) {
				LogUtils2.debug(TAG, "requestData, action = " + action);
			}
			Message msg = handler.obtainMessage();
			msg.what = SceneHandler.MSG_TIMEOUT;
			msg.arg1 = action;
			handler.sendMessageDelayed(msg, CommonConstants.TIMEOUT_MILLIS);
			fetchScene(sessionAssigner, sceneData, action, handler, CommonConstants.TIMEOUT_MILLIS);
		}
	}

	/**
	 * 请求场景数据，结果通过handler消息返回
	 * 
	 * @param sessionAssigner
	 * @param params
	 * @param action
	 * @param handler
	 * @param timeout
	 *            超过该时间的返回按超时处理
	 */
	public static void fetchScene(final SessionAssigner sessionAssigner, final RequestParams params, final int action, final SceneHandler handler, final long timeout) {
		final long startTime = System.currentTimeMillis();
		params.action = CounterPair.getCount(params.scene, params.subscene, params.channel, action);
		TemplateFetcher.fetch(AppContext.getContext(), params, new TemplateResponseListener() {

			@Override
			public void onResponse(UrlProvider provider, ModulationPayload payload, List<TemplateBase> list) {
				long offsetTime = System.currentTimeMillis() - startTime;
				// A reply that carries no items is reported as MSG_TIMEOUT. One that arrives after
				// the timeout is dropped: the timeout has already ended its request.
				if (offsetTime < timeout && list != null && list.size() > 0) {
					sessionAssigner.assignSessions(list, true);
					Message msg = handler.obtainMessage();
					msg.what = SceneHandler.MSG_NET;
					msg.obj = list;
					msg.arg1 = action;
					msg.arg2 = payload.pageIndex;
					// Refresh and next-page results are held until 800 ms after the request began:
					// a reply after 300 ms is posted with a 500 ms delay, while a negative delay
					// is treated by Handler as zero. First-load results are posted at once.
					if (action != 0) {
						handler.sendMessageDelayed(msg, 800 - offsetTime);
					} else {
						handler.sendMessage(msg);
					}
					CounterPair.adjustCount(params.scene, params.subscene, params.channel, action);
				} else if (offsetTime < timeout) {
					Message msg = handler.obtainMessage();
					msg.what = SceneHandler.MSG_TIMEOUT;
					msg.arg1 = action;
					// A first load whose payload has data, total 0 and null items passes endState
					// 1, so the empty state shows the none page instead of the error page; other
					// replies pass the page index.
					msg.arg2 = action == 0 && payload.data != null && payload.total == 0 && payload.items == null ? 1 : payload.pageIndex;
					handler.sendMessageDelayed(msg, 800 - offsetTime);
				}
			}
		});
	}

	/**
	 * 
	 * @param status
	 * @param endState
	 *            0:列表为空时显示错误页 1:末尾显示：已经是最后一页
	 */
	protected void showStatus(int status, int endState) {
		if (LogUtils2.isDebug()) {
			LogUtils2.debug(TAG, "showStaus staus：" + status + " endState:" + endState);
		}
		if (listView != null && loadLayout != null && footerView != null) {
			if (status == STATE_LOADING) {
				if (listView.getSize() <= 1) {// 如果有加载更多，要考虑
					loadLayout.showLoading();
				}
			} else if (status == STATE_EMPTY_END) {
				if (listView.getSize() <= 1) {
					if (endState == 0) {
						loadLayout.showError();
					} else {
						loadLayout.showNone();
					}
				} else {
					// With items already listed, an empty first load only re-enables pull-down and
					// marks the footer as failed or finished, depending on pullupEnable.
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
				refreshLayout.setEnabled(sceneData.pulldownEnable);
				listView.setEnabled(true);
				loadLayout.hideAll();
				listView.setVisibility(View.VISIBLE);
				listView.setPullMoreEnable(sceneData.pullupEnable);
				// The string "#00000000" is compared literally and mapped to transparent; any
				// other value goes through ColorUtil.parseColor.
				listView.setBackgroundColor(TextUtils.equals(sceneData.bgColor, "#00000000") ? Color.TRANSPARENT : ColorUtil.parseColor(sceneData.bgColor));
				// endState 1 means the last page was reached, so the footer shows that all items
				// are loaded.
				if (endState == 1) {
					footerView.notifyLoadAll();
				} else {
					footerView.notifyLoadFinished();
				}
				if (!sceneData.pullupEnable) {
					footerView.setVisibility(View.GONE);
				}
			} else if (status == STATE_REFRESHED) {
				loadLayout.hideAll();
				listView.setVisibility(View.VISIBLE);
				footerView.resetState();
			} else if (status == STATE_REFRESH_FAILED) {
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
			} else if (status == STATE_MORE_LOADING) {
				loadLayout.hideAll();
				listView.setVisibility(View.VISIBLE);
			} else if (status == STATE_MORE_EMPTY) {
				refreshLayout.setRefreshing(false);
				loadLayout.hideAll();
				listView.setVisibility(View.VISIBLE);
				if (endState == 1) {
					footerView.notifyLoadAll();
				} else {
					footerView.notifyLoadFail();
				}
			} else if (status == STATE_MORE_LOADED) {
				refreshLayout.setRefreshing(false);
				loadLayout.hideAll();
				listView.setVisibility(View.VISIBLE);
				if (endState == 1) {
					footerView.notifyLoadAll();
				} else {
					footerView.notifyLoadFinished();
				}
			}
		}
		// The status is recorded even when the views are missing and nothing was drawn.
		state = status;
	}

	/**
	 * Edits data in place so the adapter's list holds or drops a Template1057. With holder data,
	 * an empty image or action removes the card; otherwise the found, kept or new template is
	 * appended if absent and gets the holder's image and action. Without holder data, a
	 * Template1057 already in the list drives the overlay.
	 */
	private void updateFloatingCard(List<TemplateBase> data) {
		if(sceneData == null){
			return;
		}
		if (data != null && data.size() > 0) {
			String formatIds = IdFormatter.formatIds(sceneData.scene, sceneData.subscene);
			FloatingCard floatingCard = FloatingCardDataHolder.getInstance().get(formatIds);
			if (floatingCard != null) {
				for (TemplateBase base : data) {
					if (base instanceof Template1057) {
						floatingCardTemplate = (Template1057) base;
						break;
					}
				}
				if (TextUtils.isEmpty(floatingCard.image) || TextUtils.isEmpty(floatingCard.action)) {
					data.remove(floatingCardTemplate);
					removeCardImage();
				} else {
					if (floatingCardTemplate == null) {
						floatingCardTemplate = new Template1057();
						// A template made here is given template and container id 1057.
						floatingCardTemplate.templateid = 1057;
						floatingCardTemplate.containerid = 1057;
					}
					if (!containsFloatingCard(data)) {
						data.add(floatingCardTemplate);
					}
					floatingCardTemplate.image = floatingCard.image;
					floatingCardTemplate.action = floatingCard.action;
					showCardImage();
				}
			} else {
				for (TemplateBase base : data) {
					if (base instanceof Template1057) {
						floatingCardTemplate = (Template1057) base;
						showCardImage();
						return;
					}
				}
				removeCardImage();
			}
		} else {
			removeCardImage();
		}
	}

	/**
	 * True when any item is a Template1057; false for null or empty lists.
	 */
	private boolean containsFloatingCard(List<TemplateBase> data) {
		if (data != null && data.size() > 0) {
			for (TemplateBase base : data) {
				if (base instanceof Template1057) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The first call builds and adds the overlay; later calls only load the current template's
	 * image into it.
	 */
	private void showCardImage() {
		if (contentLayout == null || floatingCardTemplate == null) {
			return;
		}
		if (cardImage != null) {
			ImageLoaderFactory.getImageLoader().displayImage(floatingCardTemplate.image, cardImage);
		} else {
			cardImage = new ImageView(getContext());
			// On a 1080 px screen: width = 1080 * 23 / 25 = 993 px; with 10 dp at density 3 (30
			// px), height = 993 * 29 / 138 = 208 px plus 30 = 238 px, and that bottom padding
			// lifts the image off the bottom edge.
			int width = (int) (ScreenUtils.getScreenWidth(AppContext.getContext()) * 23f / 25f);
			int bottomPadding = DensityUtils2.dp2px(10.0f);
			int height = (int) (width * 29f / 138f) + bottomPadding;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			cardImage.setLayoutParams(params);
			cardImage.setPadding(0, 0, 0, bottomPadding);
			cardImage.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoaderFactory.getImageLoader().displayImage(floatingCardTemplate.image, cardImage);
			contentLayout.addView(cardImage);
			cardImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A VIP at level "silver" gets a type-1 report and the dialog instead of the
					// link; everyone else opens the link, reported with type 0 only when uniqueid
					// is set.
					String vipStatus = VipStatusManager.getInstance().getVipStatus().vipInfo.level;
					boolean optBoolean = VipStatusManager.getInstance().getVipStatus().isVip;
					if (vipStatus.equals("silver") && optBoolean) {
						TemplateLoader.loadTemplateWithType(AppContext.getContext(), floatingCardTemplate, 1);
						showSilverDeductionDialog();
					} else {
						JumpLinkHandler.openJumpLink(floatingCardTemplate.action);
						if (floatingCardTemplate.uniqueid != null) {
							TemplateLoader.loadTemplateWithType(AppContext.getContext(), floatingCardTemplate, 0);
						}
					}
				}
			});
			// The view is reported once per template, and templates marked as coming from cache
			// are not reported.
			if (!floatingCardTemplate.local_runtime_pv_reported && !floatingCardTemplate.local_runtime_from_cache) {
				TemplateLoader.loadTemplate(AppContext.getContext(), floatingCardTemplate);// PV上报
				floatingCardTemplate.local_runtime_pv_reported = true;
			}
		}
	}

	/**
	 * 显示银钻拦截窗
	 */
	private void showSilverDeductionDialog() {
		final Dialog dialog = new Dialog(getContext(), R.style.bottom_in_dialog_theme);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_one_btn, null, false);
		TextView content = (TextView) view.findViewById(R.id.tv_content);
		TextView btn = (TextView) view.findViewById(R.id.btn);
		content.setText(this.getResources().getString(R.string.silver_dedution));
		btn.setText("好");
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * The remembered template is cleared together with the overlay, and only when an overlay
	 * exists.
	 */
	private void removeCardImage() {
		if (contentLayout != null && cardImage != null) {
			contentLayout.removeView(cardImage);
			cardImage = null;
			floatingCardTemplate = null;
		}
	}

	/**
	 * Shared by updateFloatingCard, showCardImage and the click listener, which reads it at click
	 * time.
	 */
	private Template1057 floatingCardTemplate;
}
