/*
 * Health-notice screen with a pull-to-refresh list of cards and two answer buttons. The presenter
 * receives the launch Intent and runs the first load. clearCards, addCard, stopRefreshing and
 * enableLoadMore are public entry points that change the list and its refresh state, and a pull to
 * refresh loads again. The no answer opens a dialog that either routes to the main screen or
 * dismisses itself. The ok answer is handed to the presenter's confirm.
 */
package com.melsarix.mutually.plan.msp.inform;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class MSPHealthyInformActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.qsc_swap_recycler_view)
    com.melsarix.widget.swap.QSCSwapRecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    private MSPHealthyInformPresenter presenter;
    private CardAdapter cardAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness_inform);
        // initPresenter must run before initData, which throws if the presenter is still null, and
        // initViews must set the adapter before any card is added.
        ButterKnife.bind(this);

        initPresenter();
        initViews();
        initData(getIntent());
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    private void initPresenter() {
        this.presenter = new MSPHealthyInformPresenter(this);
    }

    private void initViews() {
        setToolbarTitle("健康告知");
        recyclerView.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        cardAdapter = new CardAdapter(this);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setAdapter(cardAdapter);
    }

    private void initData(Intent intent) {
        // Nothing loads when the activity is already finishing; otherwise the loading animation
        // shows before the Intent is handled and the first load starts.
        if (!this.isFinishing()) {
            if (null == presenter) {
                throw new IllegalArgumentException("presenter must not be null");
            }
            showAnimationLayout();
            presenter.handleIntent(intent);
            presenter.loadData();
        }
    }

    public void clearCards() {
        cardAdapter.clear();
    }

    public void addCard(BaseCard card) {
        cardAdapter.add(card, true);
    }

    public void stopRefreshing() {
        recyclerView.complete();
    }

    public void enableLoadMore(boolean flag) {
        recyclerView.setLoadMoreEnabled(flag);
    }

    @Override
    public void onRefresh() {
        // A pull to refresh repeats the same loadData call used for the first load.
        presenter.loadData();
    }

    @Override
    public void onPostInit() {
        super.onPostInit();
    }

    @OnClick({R.id.tv_no, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no:
                // The dialog cannot be dismissed by back or an outside touch, so the user must
                // pick one of its two buttons.
                new AlertDialog.Builder(getActivity()).setTitle(null)
                        .setMessage(getActivity().getString(R.string.fitness_inform_dialog))
                        .setCancelable(false)
                        .setPositiveButton("查看其他行动", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Routes to the main screen with "0" and null as parameters, then
                                // closes this screen.
                                Router.navigate(getActivity(), "/main/main", RouteParams.ofMain("0",null), true);
                                closeActivity();
                            }
                        })
                        .setNegativeButton("重新确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                break;
            case R.id.tv_ok:
                // No local check is made; confirming is left entirely to the presenter.
                presenter.confirm();
                break;
        }
    }
}
