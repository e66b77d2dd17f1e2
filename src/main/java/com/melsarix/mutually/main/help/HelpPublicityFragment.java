/*
 * Shows a list of cards in a swipe-refresh recycler, with data fetched through
 * HelpPublicityPresenter. The presenter lives from onCreate to onDestroy, and the views are bound
 * in onCreateView and configured in onViewCreated. lazyLoad, the base fragment's hook, starts the
 * first refresh only when an account exists. clearItems, showItems, finishRefresh and
 * enableLoadMore are public so the list and its refresh state can be updated from outside.
 */
package com.melsarix.mutually.main.help;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.mutually.R;
import com.melsarix.mutually.account.AccountManager;
import com.melsarix.mutually.base.BaseFragment;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.util.List;

/**
 * Registers itself as both refresh and load-more listener of the recycler view; onLoadMore() and onRefresh() are
 * its callbacks.
 */
public class HelpPublicityFragment extends BaseFragment
        implements com.aspsine.swipetoloadlayout.OnLoadMoreListener, com.aspsine.swipetoloadlayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar                  toolbar;
    @BindView(R.id.qsc_swap_recycler_view)
    QSCSwapRecyclerView      recyclerView;
    /**
     * Created in onCreate, so it exists before any view or refresh callback can reach it.
     */
    public HelpPublicityPresenter presenter;
    private CardAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    private void initPresenter() {
        presenter = new HelpPublicityPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_help_publicity, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        toolbar.setTitle("互助公示");
        // The layout manager goes on the wrapped recycler view before the adapter is attached.
        recyclerView.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CardAdapter(getContext());
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void clearItems() {
        adapter.clear();
    }

    public void showItems(List items) {
        adapter.setItems(items, true);
    }

    @Override
    protected void lazyLoad() {
        // With no account, nothing loads and the data is not marked as loaded.
        if (AccountManager.instance.get() != null) {
            // Marked loaded before the request is issued, not when the results come back.
            setDataLoaded(true);
            // onRefresh() asks the presenter for loadData(true); onLoadMore() asks for loadData(false).
            onRefresh();
        }
    }

    public void finishRefresh() {
        recyclerView.stopRefresh();
    }

    public void enableLoadMore(boolean enable) {
        recyclerView.setLoadMoreEnabled(enable);
    }

    @Override
    public void onLoadMore() {
        presenter.loadData(false);
    }

    @Override
    public void onRefresh() {
        presenter.loadData(true);
    }
}
