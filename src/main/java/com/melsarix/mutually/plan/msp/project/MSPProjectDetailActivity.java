/*
 * Shows the details of one MSP project, picked by a uuid, as a pull-to-refresh card list with a
 * join button. On a fresh start the uuid comes from the launching intent; after recreation it
 * comes from the saved bundle, under the same "uuid" key that onSaveInstanceState writes. Both the
 * first load and every pull-to-refresh ask MSPProjectDetailPresenter to load that uuid, and
 * showCards and showError take the outcome. Tapping an info or rule card opens that card's policy
 * route, and the join button opens the join list for the same project.
 */
package com.melsarix.mutually.plan.msp.project;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.melsarix.lib.exception.ApiException;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.MSPProjectDetailInfoCard;
import com.melsarix.mutually.card.MSPProjectDetailRuleItemCard;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.net.SocketTimeoutException;
import java.util.List;

public class MSPProjectDetailActivity extends BaseActivity implements OnRefreshListener {
    @BindView(R.id.list)
    QSCSwapRecyclerView list;
    @BindView(R.id.join)
    Button btnJoin;

    /**
     * Built in the constructor rather than in onCreate, so it is available to every lifecycle
     * callback, including onDestroy.
     */
    private final MSPProjectDetailPresenter presenter;

    private CardAdapter adapter;

    private final View.OnClickListener joinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // projectUuid is read when the button is clicked, not when the listener is created, so
            // the click uses the id that was read or restored in onCreate.
            Router.open(getActivity(), "/msp/join_list", RouteParams.of(projectUuid), false);
        }
    };

    /**
     * Set on a fresh launch from the "uuid" intent extra, and restored from saved state otherwise.
     */
    private String projectUuid;

    public MSPProjectDetailActivity() {
        super();

        this.presenter = new MSPProjectDetailPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.msp_project_detail);
        ButterKnife.bind(this);

        // Order matters: loadDataIfNeeded sends projectUuid to the presenter, so readIntentExtras
        // must set it first. initViews must also run first, because results go into the adapter
        // and the list.
        readIntentExtras(savedInstanceState);
        initViews();
        loadDataIfNeeded(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "uuid" key that readIntentExtras reads, so the project id survives
        // recreation.
        outState.putString("uuid", this.projectUuid);
    }

    @Override
    protected void onDestroy() {
        this.presenter.destroy();

        super.onDestroy();
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // A refresh reloads the same project; showCards or showError later stops the spinner.
        presenter.loadData(this.projectUuid);
    }

    //显示msp详情的列表
    void showCards(List<BaseCard> cards) {
        // Hides both the first-load animation and the refresh spinner, whichever one is showing.
        hideAnimationLayout();
        list.stopRefreshing();

        // The join button stays hidden until cards arrive. Each refresh sets the same listener
        // again, which just replaces the old one.
        if (btnJoin.getVisibility() != View.VISIBLE) {
            btnJoin.setVisibility(View.VISIBLE);
        }
        btnJoin.setOnClickListener(joinClickListener);

        // Clearing before adding makes a refresh replace the list instead of appending to it.
        adapter.clear();
        adapter.addCards(cards);
    }

    public void showError(Throwable throwable) {
        hideLoading();
        hideAnimationLayout();

        // Picks the message by error type. An ApiException shows its own message. A
        // SocketTimeoutException shows err_connect_timeout. Any other error, such as an
        // IOException, shows ep_loaded_failed. The join button's visibility does not change on
        // error.
        if (throwable instanceof ApiException) {
            showToast(((ApiException) throwable).getMessage());
        } else if (throwable instanceof SocketTimeoutException) {
            showToastRes(R.string.err_connect_timeout);
        } else {
            showToastRes(R.string.ep_loaded_failed);
        }
        // The spinner is stopped in every branch, so a failed refresh does not leave it running.
        list.stopRefreshing();
    }

    void initViews() {
        setToolbarTitleRes(R.string.msp_project_name);

        this.adapter = new CardAdapter(getApplicationContext());
        // itemClickListener is a field initializer, so it is already assigned when onCreate
        // reaches initViews.
        this.adapter.setOnItemClickListener(this.itemClickListener);

        this.list.setOnRefreshListener(this);
        this.list.setLoadMoreEnabled(false);
        this.list.setAdapter(this.adapter);
    }

    void readIntentExtras(@Nullable Bundle savedInstanceState) {
        // A null bundle means a fresh launch; otherwise the activity is being recreated and the
        // intent is not read again.
        if (savedInstanceState == null) {
            this.projectUuid = getIntent().getStringExtra("uuid");
        } else {
            this.projectUuid = savedInstanceState.getString("uuid");
        }
    }

    private final CardAdapter.OnItemClickListener itemClickListener = new CardAdapter.OnItemClickListener() {
        @Override
        public void onItemOnclick(int pos) {
            BaseCard card = adapter.getItem(pos);

            // Only info cards and rule cards respond to taps, each opening its own policy route;
            // taps on other card types do nothing.
            if (card instanceof MSPProjectDetailInfoCard) {
                MSPProjectDetailInfoCard infoCard = (MSPProjectDetailInfoCard) card;
                Router.open(getActivity(), infoCard.policy, false);
            } else if (card instanceof MSPProjectDetailRuleItemCard) {
                MSPProjectDetailRuleItemCard ruleCard = (MSPProjectDetailRuleItemCard) card;
                Router.open(getActivity(), ruleCard.policy, false);
            }
        }
    };

    /**
     * A restored instance skips the loading animation but still loads the data.
     */
    void loadDataIfNeeded(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            showAnimationLayout();
        }
        this.presenter.loadData(this.projectUuid);
    }
}
