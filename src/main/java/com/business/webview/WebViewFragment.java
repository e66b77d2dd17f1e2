/*
 * A fragment hosting a WebViewLayout that is created lazily. initialize builds it and loads the
 * URL once, the first time the fragment is visible or resumed and already has a root view. A
 * layout that already exists is moved into the new container whenever the view is created again.
 * Lifecycle events are passed on: onResume to onPageReset, onPause to onPageCleared, onEnter and
 * onLeave to resume and pause, onDestroy to release. Activity results go to the layout's
 * chromeClient.
 */
package com.business.webview;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.safe.LogUtils;
import android.webkit.safe.WebViewCallback;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.business.interfaces.R;
import com.solnedex.base.fragment.BaseFragment;

public class WebViewFragment extends BaseFragment {

	private WebViewLayout webViewLayout;
	private View rootView;
	private String url;
	/**
	 * loaded makes loadUrl act once. initialized makes initialize create the layout once.
	 */
	private boolean loaded = false;
	/**
	 * Scroll-bar flags, callback and toolbar are copied only in createWebView, so their setters
	 * take effect only if called before initialization.
	 */
	private boolean verticalScrollBarEnabled = false;
	private boolean horizontalScrollBarEnabled = false;
	private boolean initialized = false;
	private WebViewCallback webViewCallback;
	private View toolBar;

	/**
	 * Before the layout exists this only stores the URL, and initialize loads it later. Once a URL
	 * has loaded, later calls store the new value but do not load it.
	 */
	public void setUrl(String url) {
		this.url = url;
		loadUrl();
	}

	public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
		this.verticalScrollBarEnabled = verticalScrollBarEnabled;
	}

	public void setHorizontalScrollBarEnabled(boolean horizontalScrollBarEnabled) {
		this.horizontalScrollBarEnabled = horizontalScrollBarEnabled;
	}

	public void setWebViewCallback(WebViewCallback webViewCallback) {
		this.webViewCallback = webViewCallback;
	}

	public WebViewLayout getWebViewLayout() {
		return webViewLayout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_webview, container, false);
		// A web view kept from an earlier root view is moved into the new container.
		if(webViewLayout != null) {
			FrameLayout webViewContainer = (FrameLayout)rootView.findViewById(R.id.webviewcontainer);
			if(webViewLayout.getParent() != null) {
				((ViewGroup)webViewLayout.getParent()).removeView(webViewLayout);
			}
			webViewContainer.addView(webViewLayout);
			webViewLayout.setWebViewContainer(webViewContainer);
		}
		LogUtils.d("ThemeActivity","webViewFragmen onCreateView ");
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// initialize also needs rootView. A visibility hint that arrives before onCreateView
		// returns without setting initialized, so this call retries.
		if (getUserVisibleHint() && !initialized) {
			initialize();
		}
		if(webViewLayout != null) {
			webViewLayout.onPageReset();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(webViewLayout !=  null) {
			webViewLayout.onPageCleared();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser && !initialized) {
			initialize();
		}
	}
	
	@Override
	protected void onEnter() {
		super.onEnter();
		if(webViewLayout != null) {
			webViewLayout.onResume();
		}
	}
	
	@Override
	protected void onLeave() {
		super.onLeave();
		if(webViewLayout != null) {
			webViewLayout.onPause();
		}
	}

	@Override
	protected boolean isInViewPager() {
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(webViewLayout != null) {
			webViewLayout.release();
		}
		LogUtils.d("ThemeActivity","webViewFragmen onDestroy ");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is dropped when there is no layout or chrome client.
		if (webViewLayout == null || webViewLayout.chromeClient == null ) {
			return;
		}
		webViewLayout.chromeClient.onActivityResult(requestCode, resultCode, data);
	}
	private void initialize() {
		if(initialized) {
			return;
		}
		if(rootView == null) {
			return;
		}
		// Set before creation, so a failed creation is not retried.
		initialized = true;
		createWebView();
		loadUrl();
	}

	public void setToolBar(View toolBar){
		this.toolBar = toolBar;
	}
	private void createWebView() {
		FrameLayout webViewContainer = (FrameLayout)rootView.findViewById(R.id.webviewcontainer);
		try {
			webViewLayout = new WebViewLayout(getActivity());
			webViewLayout.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
			webViewLayout.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled);
			webViewLayout.setWebViewCallback(webViewCallback);
			webViewLayout.setToolBar(toolBar);
		} catch (RuntimeException e) {
			String error = Log.getStackTraceString(e);
			if(error.contains("Cannot load WebView")) {
				Toast.makeText(getActivity(), "WebView package does not exist, " + e.getMessage(), Toast.LENGTH_SHORT).show();
				if(LogUtils.isDebug()) {
					e.printStackTrace();
				}
				getActivity().finish();
				return;
			} else {
				throw e;
			}
		}
		webViewContainer.addView(webViewLayout);
		webViewLayout.setWebViewContainer(webViewContainer);
	}
	
	private void loadUrl() {
		if(loaded || webViewLayout == null) {
			return;
		}
		webViewLayout.loadUrl(url);
		// Set only after a layout was present to load into.
		loaded = true;
	}
}
