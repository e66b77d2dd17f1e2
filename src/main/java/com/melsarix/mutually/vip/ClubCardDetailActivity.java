/*
 * Shows member card details as a refreshable list of cards and passes loading, recharging and card
 * taps to a ClubCardPresenter built with this activity. onCreate must set up the views and the
 * presenter before loadData, which throws when the presenter is missing. Pull-to-refresh reloads
 * through the same presenter. clearCards, addCard, stopLoading and enableLoadMore are public so
 * the list can be driven from outside the activity.
 */
package com.melsarix.mutually.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

/**
 * 会员卡信息
 */

public class ClubCardDetailActivity extends BaseActivity implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {


    @BindView(R.id.qsc_swap_recycler_view)
    QSCSwapRecyclerView recyclerView;

    private ClubCardPresenter presenter;
    private CardAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_card_detail);
        ButterKnife.bind(this);
        initViews();
        initPresenter();
        loadData(getIntent());
    }

    private void loadData(Intent intent) {
        if (!isFinishing()) {
            if (presenter == null) {
                throw new IllegalArgumentException("presenter must not be null");
            }
            // Runs only while the activity is not finishing; the loading animation is shown before
            // the Intent is parsed and the request starts.
            showAnimationLayout();
            presenter.parseIntent(intent);
            presenter.loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy tears the activity down.
        presenter.destroy();
        super.onDestroy();
    }

    private void initPresenter() {
        presenter = new ClubCardPresenter(this);
    }

    private void initViews() {
        setToolbarTitle("会员卡详情");
        recyclerView.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        adapter = new CardAdapter(this);
        adapter.setOnItemClickListener(new CardAdapter.OnItemClickListener() {
            @Override
            public void onItemOnclick(int cardType) {
                // Only card types 3, 7, 8, 9 and 10 have a handler; taps on any other type are
                // ignored.
                switch (cardType) {
                    case 3:
                        presenter.onCardType3Clicked();
                        break;
                    case 7:
                        presenter.onCardType7Clicked();
                        break;
                    case 8:
                        presenter.onCardType8Clicked();
                        break;
                    case 9:
                        presenter.onCardType9Clicked();
                        break;
                    case 10:
                        presenter.onCardType10Clicked();
                        break;
                }
            }
        });
        // Only the refresh listener is registered here.
        recyclerView.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void clearCards() {
        adapter.clear();
    }

    public void addCard(BaseCard card) {
        adapter.add(card, true);
    }

    @OnClick(R.id.button_recharge)
    void recharge(){
        presenter.recharge();
    }

    @Override
    public void onLoadMore() {
        // Nothing
    }

    @Override
    public void onRefresh() {
        presenter.loadData();
    }

    /**
     * Ends the refresh indicator started by a pull or a reload.
     */
    public void stopLoading() {
        recyclerView.stopRefresh();
    }

    public void enableLoadMore(boolean enabled) {
        recyclerView.setLoadMoreEnabled(enabled);
    }
}
