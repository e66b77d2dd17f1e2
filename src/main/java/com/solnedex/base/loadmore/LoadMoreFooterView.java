/*
 * Footer view for paging lists that switches among loading, reached-the-end and retry panels and
 * asks a listener for the next page. A state field gates loadMore: it returns at once while a load
 * is running or after everything is loaded. The notify methods, called when a page request ends,
 * set the state and show the matching panel. A click on the retry button leads back into loadMore.
 */
package com.solnedex.base.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.base.R;
import com.tools.utils.LogUtils2;
import com.tools.utils.net.NetworkUtils;

public class LoadMoreFooterView extends LinearLayout implements
        View.OnClickListener {

    private static final String TAG = "LoadMoreFooterView";

    private LinearLayout loadingView;
    private LinearLayout endView;
    private LinearLayout retryView;

    private TextView retryButton;

    private OnLoadNextPageListener loadNextPageListener;

    /**
     * Plain instance ints used as state codes; only LOADING and LOAD_ALL block loadMore, so IDLE,
     * FINISHED and FAIL all let a new load start.
     */
    private int STATE_IDLE = 0;
    private int STATE_LOADING = 1;
    private int STATE_LOAD_ALL = 2;
    private int STATE_LOAD_FINISHED = 3;
    private int STATE_LOAD_FAIL = 4;
    private int state = STATE_IDLE;

    public LoadMoreFooterView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.modulation_footer_view,
                this);

        loadingView = (LinearLayout) findViewById(R.id.footer_loading);
        endView = (LinearLayout) findViewById(R.id.footer_end);
        retryView = (LinearLayout) findViewById(R.id.footer_retry);
        retryButton = (TextView) findViewById(R.id.footer_retry_btn);
        // The retry button is the only view wired to this listener, so onClick always means a
        // retry tap.
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (LogUtils2.isLogEnabled()) {
            LogUtils2.log(TAG, "FooterView onClick");
        }

        if (LogUtils2.isLogEnabled()) {
            LogUtils2.log(TAG, "FooterView onClick step1");
        }
        loadMore();
    }

    public void setOnLoadNextPageListener(OnLoadNextPageListener loadNextPageListener) {
        this.loadNextPageListener = loadNextPageListener;
    }

    /**
     * Only clears the state and leaves the panels as they are; it is needed after notifyLoadAll,
     * since loadMore ignores every call until the state leaves LOAD_ALL.
     */
    public void resetState() {
        this.state = STATE_IDLE;
    }

    public void loadMore() {

        // Example: after notifyLoadAll sets state to 2, this returns at once, so no further pages
        // are requested until resetState runs.
        if (state == STATE_LOADING || state == STATE_LOAD_ALL)
            return;

        if (LogUtils2.isLogEnabled()) {
            LogUtils2.log(TAG, "FooterView loadMore");
        }

        // The state is set before the listener runs, so a repeat call made while loadNextPage is
        // still working returns at the guard above.
        state = STATE_LOADING;
        loadingView.setVisibility(View.VISIBLE);
        endView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);

        if (loadNextPageListener != null)
            loadNextPageListener.loadNextPage();
    }

    public void notifyLoadAll() {

        if (LogUtils2.isLogEnabled()) {
            LogUtils2.log(TAG, "FooterView notifyLoadAll");
        }

        state = STATE_LOAD_ALL;
        loadingView.setVisibility(View.GONE);
        endView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);

    }

    public void notifyLoadFinished() {

        if (LogUtils2.isLogEnabled()) {
            LogUtils2.log(TAG, "FooterView notifyLoadFinished");
        }

        state = STATE_LOAD_FINISHED;
        loadingView.setVisibility(View.GONE);
        endView.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
    }

    public void notifyLoadFail() {

        if (LogUtils2.isLogEnabled()) {
            LogUtils2.log(TAG, "FooterView notifyLoadFail");
        }

        state = STATE_LOAD_FAIL;
        loadingView.setVisibility(View.GONE);
        endView.setVisibility(View.GONE);
        retryView.setVisibility(View.VISIBLE);

        // The message depends on connectivity: with a network the failure is put down to the
        // server, and without one the user is told to check the network settings.
        retryButton.setText(NetworkUtils.isNetworkAvailable(false) ? "哎呀，服务器开小差了"
                : "没有网络，请检查网络设置");
    }

    public interface OnLoadNextPageListener {
        public void loadNextPage();
    }
}
