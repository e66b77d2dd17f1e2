/*
 * Shows past consultations as a paged list of cards that can be pulled to refresh or scrolled to
 * load more, with InquiryHistoryPresenter fetching the data. onCreate binds the views, sets up the
 * adapter and list listeners, then creates the presenter and starts the first refresh. The
 * presenter answers through showList, finishLoading and enableLoadMore. Both list gestures call
 * its loadData with a flag that says whether to start over.
 */
package com.melsarix.mutually.main.join.inquiry.history;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.join.inquiry.history.listener.DoctorClickListener;
import com.melsarix.mutually.main.join.inquiry.history.bean.InquiryHistoryCard;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.util.List;

public class InquiryDoctorHistpryActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvDepartment)
    QSCSwapRecyclerView rvDepartment;
    private CardAdapter cardAdapter;
    private InquiryHistoryPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_doctor_history);
        ButterKnife.bind(this);
        setToolbarTitle("问诊记录");
        // initView must run before initPresenter, because the first refresh starts there and
        // showList needs the cardAdapter that initView creates.
        initView();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears the activity down. It is always
        // set in onCreate, so it is not null here.
        presenter.destroy();
        super.onDestroy();
    }

    private void initPresenter() {
        presenter = new InquiryHistoryPresenter(this);
        showAnimationLayout();
        onRefresh();
    }

    private void initView() {
        cardAdapter = new CardAdapter(this);
        rvDepartment.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        rvDepartment.setAdapter(cardAdapter);
        rvDepartment.setOnRefreshListener(this);
        rvDepartment.setOnLoadMoreListener(this);

        // Only doctor taps do anything: the item and card-type callbacks are empty, and a tapped
        // doctor is handed to the presenter.
        cardAdapter.setClickListener(new DoctorClickListener() {
            @Override
            public void onItemOnclick(int position) {
            }

            @Override
            public void onCardTypeClick(String cardType) {
            }

            @Override
            public void onDoctorClick(InquiryHistoryCard.DoctorBean doctorBean) {
                presenter.onDoctorClick(doctorBean);
            }
        });
    }

    /**
     * With clearList true the adapter is emptied first, so a refresh replaces the list. With false
     * the cards are appended, so a second page of 10 after a first page of 10 gives 20 rows.
     */
    public void showList(boolean clearList, List<BaseCard> cardList) {
        if (clearList) cardAdapter.clear();
        cardAdapter.addCards(cardList);
    }

    // Refresh: reload from the first page
    @Override
    public void onRefresh() {
        presenter.loadData(true);
    }

    public void finishLoading() {
        rvDepartment.stopLoading();
    }

    // Load more: fetch the next page
    @Override
    public void onLoadMore() {
        presenter.loadData(false);
    }

    public void enableLoadMore(boolean loadMoreEnabled) {
        rvDepartment.setLoadMoreEnabled(loadMoreEnabled);
    }

}
