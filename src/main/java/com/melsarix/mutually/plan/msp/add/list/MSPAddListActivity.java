/*
 * Shows a pull-to-refresh list of cards for joining a plan and lets the user pick cards to
 * recharge. Loading, filtering and the recharge request go through MSPAddListPresenter.
 * stopRefresh, showCards, updateRechargeButton and setupAgreement are the public hooks that update
 * the screen. The presenter is created and handed the launch intent before the views are set up
 * and the first refresh starts. A MemberAddedEvent with CODE_ADDED triggers a reload. The two
 * agreement URLs stored by setupAgreement are reused when navigating to the add-member screen.
 */
package com.melsarix.mutually.plan.msp.add.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.melsarix.lib.util.ClickableLinkSpan;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.plan.msp.event.MemberAddedEvent;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MSPAddListActivity extends BaseActivity implements OnRefreshListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.qsc_swap_recycler_view)
    QSCSwapRecyclerView qscSwapRecyclerView;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    private CardAdapter cardAdapter;
    private MSPAddListPresenter presenter;
    private String privacyUrl;
    private String agreementUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msp_add_list);
        ButterKnife.bind(this);

        initPresenter();
        initViews();
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    private void initPresenter() {
        presenter = new MSPAddListPresenter(this);
        presenter.handleIntent(getIntent());
    }

    /**
     * When this activity is reused, the new intent goes to the same presenter. The null check
     * skips that call if no presenter has been created yet.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (presenter != null) {
            presenter.handleIntent(intent);
        }
    }

    private void initViews() {
        setToolbarTitle("加入行动");
        cardAdapter = new CardAdapter(this);
        // onAddMember passes the two URLs saved by setupAgreement, which stay null until that
        // method has run. onSelectionChanged recomputes the bottom bar after every selection
        // change.
        cardAdapter.setListener(new AddListListener() {
            @Override
            public void onAddMember(String planUuid) {
                Router.navigate(getActivity(), "/msp/add_member", RouteParams.addMember(privacyUrl, agreementUrl), false);
            }

            @Override
            public void onItemOnclick(int cardId) {
                //unused
            }

            @Override
            public void onSelectionChanged() {
                MSPAddListActivity.this.updateRechargeButton();
            }
        });
        qscSwapRecyclerView.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        qscSwapRecyclerView.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled, so each refresh reloads the whole list rather than
        // paging.
        qscSwapRecyclerView.setLoadMoreEnabled(false);
        qscSwapRecyclerView.setRefreshEnabled(true);
        qscSwapRecyclerView.setAdapter(cardAdapter);
    }

    @OnClick(R.id.btn_recharge)
    public void onViewClicked() {
        // Sends whatever cards the adapter reports as selected; updateRechargeButton disables this
        // button while none are selected.
        presenter.recharge(cardAdapter.getSelectedCards());
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    public void stopRefresh() {
        qscSwapRecyclerView.refreshComplete();
    }

    public void showCards(List<BaseCard> list) {
        // The adapter is cleared first, so each refresh replaces the list instead of appending to
        // it.
        cardAdapter.clear();
        cardAdapter.addAll(list);
    }

    /**
     * There are three states. With no rechargeable cards, the bar is hidden. With rechargeable
     * cards but none selected, the bar is shown with a grey, disabled button. With at least one
     * selected card, the button is enabled on the primary background. For example, 3 rechargeable
     * cards and 0 selected gives a visible bar with a disabled button.
     */
    public void updateRechargeButton() {
        if (presenter.filterRechargeable(cardAdapter.getCards()).size() == 0) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
            if (presenter.filterSelected(cardAdapter.getCards()).size() == 0) {
                btnRecharge.setClickable(false);
                btnRecharge.setEnabled(false);
                btnRecharge.setBackgroundResource(R.drawable.small_corner_no_border_gery_bg);
            } else {
                btnRecharge.setEnabled(true);
                btnRecharge.setClickable(true);
                btnRecharge.setBackgroundResource(R.drawable.small_corner_no_border_primary_bg);
            }
        }
    }

    public void setupAgreement(final String privacyUrl, final String agreementUrl) {
        this.privacyUrl = privacyUrl;
        this.agreementUrl = agreementUrl;
        View.OnClickListener agreementClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.openUrl(getActivity(), agreementUrl, false);
            }
        };
        View.OnClickListener privacyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.openUrl(getActivity(), privacyUrl, false);
            }
        };

        SpannableStringBuilder agreementSpan = new SpannableStringBuilder(getString(R.string.join_plan_clause_text_1));
        // The character ranges 27–33 and 34–40 (end exclusive, six characters each) mark the two
        // link phrases inside the string resource. They must be moved if that text changes, or the
        // links will cover the wrong words.
        agreementSpan.setSpan(new ClickableLinkSpan(agreementClickListener), 27, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_yello)), 27, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new ClickableLinkSpan(privacyClickListener), 34, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_yello)), 34, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAgreement.setText(agreementSpan);
        // Without LinkMovementMethod, the clickable spans would not respond to taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void addMemberEvent(MemberAddedEvent event) {
        // Only CODE_ADDED triggers a reload. POSTING runs this on whichever thread posts the event.
        if (event.code == MemberAddedEvent.CODE_ADDED) {
            onRefresh();
        }
    }

    /**
     * Adds the add-member and selection-change callbacks to the adapter's item click listener;
     * initViews gives the adapter one instance.
     */
    public interface AddListListener extends CardAdapter.OnItemClickListener {
        void onAddMember(String planUuid);

        void onSelectionChanged();
    }
}
