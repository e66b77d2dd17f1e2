/*
 * Shows the doctors of one department as a paged list that can be pulled to refresh or scrolled to
 * load more. InquiryDepartmentListPresenter holds the department id taken from the launching
 * intent. The title starts empty and is set later through showTitle. Both list gestures pass the
 * stored id to loadData and do nothing while that id is null or empty.
 */
package com.melsarix.mutually.main.join.inquiry.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.join.inquiry.list.bean.InquiryDepartmentListCard;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.util.List;

public class InquiryDepartmentListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvDepartment)
    QSCSwapRecyclerView rvDepartment;

    private InquiryDepartmentListPresenter presenter;
    private CardAdapter cardAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_department_list);
        ButterKnife.bind(this);
        setToolbarTitle("");
        // The presenter is created and given the intent before initAdapter runs, so cardAdapter
        // and the list listeners do not yet exist during handleIntent.
        initPresenter();
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    private void initAdapter() {
        cardAdapter = new CardAdapter(this);
        rvDepartment.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        rvDepartment.setAdapter(cardAdapter);
        rvDepartment.setOnRefreshListener(this);
        rvDepartment.setOnLoadMoreListener(this);
    }

    public void showTitle(String title) {
        setToolbarTitle(title);
    }

    private void initPresenter() {
        presenter = new InquiryDepartmentListPresenter(this);
        presenter.handleIntent(getIntent());
    }

    /**
     * The wildcard lets lists of any InquiryDepartmentListCard subtype be passed. clearList true
     * replaces the rows and false appends them.
     */
    public void showList(boolean clearList, List<? extends InquiryDepartmentListCard> cardList) {
        if (clearList) cardAdapter.clear();
        cardAdapter.addCards(cardList);
    }

    // Refresh: reload from the first page
    @Override
    public void onRefresh() {
        // TextUtils.isEmpty is true for both null and an empty string, so without an id a pull
        // starts no load.
        if (!TextUtils.isEmpty(presenter.getDepartmentId())) {
            presenter.loadData(true, presenter.getDepartmentId());
        }
    }

    public void finishLoading() {
        rvDepartment.stopLoading();
    }

    // Load more: fetch the next page
    @Override
    public void onLoadMore() {
        if (!TextUtils.isEmpty(presenter.getDepartmentId())) {
            presenter.loadData(false, presenter.getDepartmentId());
        }
    }

    public void enableLoadMore(boolean loadMoreEnabled) {
        rvDepartment.setLoadMoreEnabled(loadMoreEnabled);
    }
}
