/*
 * Shows a list of cards in a swipe-to-refresh recycler view and turns refresh and load-more
 * gestures into CheckinStatisticsPresenter.loadData calls with REFRESH or MORE. onCreate binds the
 * layout, builds the adapter and listeners, creates the presenter with this activity, shows the
 * loading animation, and then starts the first refresh. The public methods clear or replace the
 * cards, end the loading state and switch load-more on or off, for callers such as the presenter
 * that holds this activity.
 */
package com.melsarix.mutually.checkin.statistics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.util.List;

public class CheckinStatisticsActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.qsc_swap_recycler_view)
    QSCSwapRecyclerView recyclerView;

    private CardAdapter adapter;

    private CheckinStatisticsPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_statistics);
        // Must follow setContentView so that recyclerView can be found before initViews uses it.
        ButterKnife.bind(this);

        initViews();
        // presenter must exist before onRefresh() runs below.
        initPresenter();

        showAnimationLayout();

        // The first load uses the same request as onRefresh(), REFRESH.
        onRefresh();
    }

    private void initPresenter() {
        presenter = new CheckinStatisticsPresenter(this);
    }


    private void initViews() {
        setToolbarTitleRes(R.string.checkin_statistics);

        // The layout manager goes on the inner RecyclerView from getCustomRecyclerView, not on the
        // wrapper.
        recyclerView.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(this));

        adapter = new CardAdapter(this);

        // Both gestures call back into this activity, which forwards them to the presenter.
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {
        // Called only after initPresenter, because listeners are set in initViews but gestures
        // come after onCreate returns.
        presenter.loadData(CheckinStatisticsPresenter.MORE);
    }

    @Override
    public void onRefresh() {
        presenter.loadData(CheckinStatisticsPresenter.REFRESH);
    }

    public void clearCards() {
        adapter.clear();
    }

    public void setCards(List cards) {
        // The raw List is passed through with the flag true to the adapter's setData.
        adapter.setData(cards, true);
    }

    public void stopRefreshing() {
        recyclerView.stopLoading();
    }

    public void enableLoadMore(boolean enable) {
        // Lets the caller stop further MORE requests, for example once no more pages remain.
        recyclerView.setLoadMoreEnabled(enable);
    }


}
