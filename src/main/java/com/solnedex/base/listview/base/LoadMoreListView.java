/*
 * Extends a list view that registers itself as its own scroll listener and forwards every scroll
 * event to an optional intercept listener. It asks the footer to load more when scrolling stops
 * with the footer as the last visible row. It also estimates scroll speed from how far the first
 * visible row moves over time. It pauses the shared image loader during fast flings and resumes it
 * otherwise. Both callbacks share the last scroll state, so onScroll can tell whether a fling is
 * under way.
 */
package com.solnedex.base.listview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solnedex.base.loadmore.LoadMoreFooterView;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.DeviceInfo;
import com.tools.utils.LogUtils2;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
	private final static String tag = "LoadMoreListView";
	private LoadMoreFooterView footerView;
	private boolean pullMoreEnabled;

	private OnInterceptScrollListener interceptListener;

	private int lastFirstVisibleItem = 0;
	private long lastScrollTime = 0;
	private int scrollState;
	
	public LoadMoreListView(Context context) {
		super(context);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setOnScrollListener(this);

		pullMoreEnabled = true;
	}

	public void setFooterView(LoadMoreFooterView footerView) {
		if (LogUtils2.isDebug()) {
			LogUtils2.debug(tag, "LoadMoreListView setFooterView");
		}
		this.footerView = footerView;
		// The footer must be non-null. It is added only if it has no parent yet, so calling again
		// with the same attached footer does not add it a second time.
		if (this.footerView.getParent() == null) {
			if (LogUtils2.isDebug()) {
				LogUtils2.debug(tag, "LoadMoreListView setFooterView step1");
			}
			super.addFooterView(this.footerView);

		}
	}

	public void setOnInterceptScrollListener(OnInterceptScrollListener listener) {
		this.interceptListener = listener;
	}

	public interface OnInterceptScrollListener {
		public void onInterceptScrollStateChanged(AbsListView view, int scrollState);

		public void onInterceptScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);
	}

	public void setPullMoreEnable(boolean enable) {
		pullMoreEnabled = enable;
	}

	public int getSize() {
		ListAdapter adapter = getAdapter();
		return adapter != null ? adapter.getCount() : 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// Any state other than fling resumes the image loader, so images paused during a fling
		// start again once the fling ends.
		if (scrollState != SCROLL_STATE_FLING) {
			ImageLoaderFactory.getImageLoader().resume(getContext());
		}

		if (interceptListener != null) {
			interceptListener.onInterceptScrollStateChanged(view, scrollState);
		}
		if (pullMoreEnabled) {
			if (view != null) {
				if (footerView != null) {
					// Any exception from the position lookups is caught and ignored, and no load
					// starts for that event.
					try {
						int lastVisiblePosition = view.getLastVisiblePosition();
						int footerPosition = view.getPositionForView(footerView);
						if (LogUtils2.isDebug()) {
							LogUtils2.debug(tag, "LoadMoreListView onScrollStateChanged scrollState:"
									+ scrollState + " lastVisiblePosition:" + lastVisiblePosition
									+ " footerPosition:" + footerPosition);
						}
						if (footerView != null && (scrollState == SCROLL_STATE_IDLE)
								&& (view.getLastVisiblePosition() == view.getPositionForView(footerView))) {
							footerView.loadMore();
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (interceptListener != null) {
			interceptListener.onInterceptScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
		long now = System.currentTimeMillis();
		long referenceTime = now - lastScrollTime;
		// Speed is sampled at most once per 100 ms, and only when the first visible row has
		// changed. The first sample after creation measures against time zero, so its speed comes
		// out as zero and the loader is resumed.
		if (referenceTime > 100 && firstVisibleItem != lastFirstVisibleItem) {
			// Example: the first row moves from 10 to 25 over 500 ms, giving 15 * 1000 / 500 = 30
			// items per second.
			int itemsPerSecond = (int) (Math.abs(firstVisibleItem - lastFirstVisibleItem) * 1000L / referenceTime);
			lastScrollTime = now;
			lastFirstVisibleItem = firstVisibleItem;
			if (DeviceInfo.getInstance().debug) {
				Log.d(tag, "Speed: " + itemsPerSecond + " elements/second");
			}
			// Image loading is paused only while flinging fast
			if (itemsPerSecond > 10 && scrollState == SCROLL_STATE_FLING) {
				ImageLoaderFactory.getImageLoader().pause(getContext());
			} else {
				ImageLoaderFactory.getImageLoader().resume(getContext());
			}
		}

	}

}
