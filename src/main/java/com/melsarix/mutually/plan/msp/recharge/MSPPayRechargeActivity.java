/*
 * A recharge screen built the same way as the pay screen: a card list filled through setCards, and
 * a pay button that calls MSPPayRechargePresenter.submit. Unlike the pay screen, it registers a
 * PayActionListener on the adapter, so an amount picked on a card goes to the presenter as a
 * string through selectAmount. onCreate creates the adapter and its listener before the presenter.
 * Saving, restoring and destroy are all passed on to that presenter.
 */
package com.melsarix.mutually.plan.msp.recharge;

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
import com.melsarix.mutually.pay.listener.PayActionListener;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.util.List;

public class MSPPayRechargeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    QSCSwapRecyclerView recyclerView;
    @BindView(R.id.btn_pay)
    Button btnPay;
    private MSPPayRechargePresenter presenter;
    CardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay);
        ButterKnife.bind(this);
        setToolbarTitle("充值");
        initRecyclerView();
        // initRecyclerView runs first, so the adapter exists for setCards. The listener reads
        // presenter only when a callback fires, which happens after initPresenter has assigned it.
        initPresenter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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

        // Refresh and load-more are both off; the list changes only through setCards.
        this.recyclerView.setRefreshEnabled(false);
        this.recyclerView.setLoadMoreEnabled(false);
        this.recyclerView.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);

        // Of this listener's callbacks only onAmountSelected acts; the other four do nothing on
        // this screen.
        this.adapter.setPayActionListener(new PayActionListener() {
            @Override
            public void onItemOnclick(int position) {

            }

            @Override
            public void onAmountSelected(int amount) {
                // The int amount is turned into its decimal text, so 100 becomes "100".
                presenter.selectAmount(String.valueOf(amount));
            }

            @Override
            public void onPayTypeChanged(String type, boolean isClick) {

            }

            @Override
            public void onPayTypeSelected(String typeId) {

            }

            @Override
            public void onPayClicked() {

            }
        });
    }

    private void initPresenter() {
        this.presenter = new MSPPayRechargePresenter(this);
        this.presenter.init(getIntent());
        // The loading animation is shown before loadData starts the request.
        showAnimationLayout();
        this.presenter.loadData();
    }

    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        this.presenter.submit();
    }

    public void setCards(List<BaseCard> cards) {
        // Clear then add, so each call replaces the whole list instead of growing it.
        this.adapter.clear();
        this.adapter.addCards(cards);
    }
}
