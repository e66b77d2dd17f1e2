/*
 * Shows a pay screen as one list of cards fed by MSPPayPlanPresenter, with a pay button that hands
 * submission to that presenter. onCreate binds the views and sets up the list before it builds the
 * presenter from the launching intent and asks it to load. setCards needs the adapter, so the
 * adapter has to exist first. Saving state, restoring state, destruction and the pay click all go
 * to the same presenter instance.
 */
package com.melsarix.mutually.plan.msp.pay;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.util.List;

public class MSPPayPlanActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    QSCSwapRecyclerView recyclerView;
    @BindView(R.id.btn_pay)
    Button btnPay;
    private CardAdapter adapter;
    private MSPPayPlanPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay);
        ButterKnife.bind(this);
        setToolbarTitle("支付");
        // initRecyclerView must come before initPresenter, because setCards uses the adapter that
        // initRecyclerView creates.
        initRecyclerView();
        initPresenter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // presenter is assigned in onCreate, which always runs before this callback, so it is set
        // here.
        this.presenter.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.presenter.restoreState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        this.presenter.destroy();
        super.onDestroy();
    }

    private void initRecyclerView() {
        this.adapter = new CardAdapter(this);

        // Pull-to-refresh and load-more are both off, so the list changes only through setCards.
        this.recyclerView.setRefreshEnabled(false);
        this.recyclerView.setLoadMoreEnabled(false);
        this.recyclerView.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
    }

    private void initPresenter() {
        this.presenter = new MSPPayPlanPresenter(this);
        this.presenter.init(getIntent());
        // The loading animation is put up before loadData starts, so it covers the wait.
        showAnimationLayout();
        this.presenter.loadData();
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        this.presenter.submit();
    }

    public void setCards(List<BaseCard> cards) {
        // Clearing first makes each call replace the list; a second call with the same cards does
        // not show them twice.
        this.adapter.clear();
        this.adapter.addCards(cards);
    }
}
