/*
 * A screen that lists plan cards, lets the user select item cards and sends the selected ones to a
 * recharge action. JoinPlanPresenter parses the intent, loads data and handles recharge and
 * identity submission. The activity's public methods fill the list, show and close the identity
 * dialog and set the agreement links. Selection lives in each JoinPlanItemCard's selected flag,
 * and the recharge button and bottom bar are recomputed from the adapter's contents each time.
 * Views must be built and the presenter created before the intent is handled.
 */
package com.melsarix.mutually.join;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.lib.validator.ValidatorUtil;
import com.melsarix.lib.util.ClickableLinkSpan;
import com.melsarix.lib.util.ToastUtil;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.JoinPlanItemCard;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class JoinPlanActivity extends BaseActivity implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {

    @BindView(R.id.qsc_swap_recycler_view)
    QSCSwapRecyclerView recyclerView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    private CardAdapter cardAdapter;
    /**
     * Holds the most recently created identity dialog so dismissIdentityDialog can close it. It
     * stays null until showIdentityDialog runs.
     */
    AlertDialog alertDialog;

    private JoinPlanPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_plan);
        ButterKnife.bind(this);

        // The order matters: handleIntent uses both the adapter and the presenter and throws if
        // the presenter is still null.
        initViews();
        initPresenter();
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, later calls to getIntent would still return the intent that started
        // the activity.
        setIntent(intent);
        handleIntent(getIntent());
        // Recomputed from whatever cards the adapter holds right after loadData is called.
        updateRechargeButton();
    }

    private void initPresenter() {
        presenter = new JoinPlanPresenter(this);
    }

    private void initViews() {
        setToolbarTitle("加入计划");

        recyclerView.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        cardAdapter = new CardAdapter(this);
        // Item clicks are ignored. Only selection changes and inform requests have an effect.
        cardAdapter.setOnItemClickListener(new PlanActionListener() {
            @Override
            public void onItemOnclick(int position) {

            }

            @Override
            public void onSelectionChanged() {
                updateRechargeButton();
            }

            @Override
            public void onInform(String webPageLink) {
                // The "100" argument is passed through to RouteParams.build unchanged.
                Router.navigate(JoinPlanActivity.this.getContext(), "/fitness/inform", RouteParams.build(webPageLink, null, "100"), false);
            }
        });
        recyclerView.setOnRefreshListener(this);
        recyclerView.setAdapter(cardAdapter);
    }

    /**
     * The button is enabled only while at least one JoinPlanItemCard is selected. The grey and
     * primary backgrounds mark the two states.
     */
    public void updateRechargeButton(){
        List<BaseCard> cards = getSelectedCards();
        if(cards.size() == 0){
            btnRecharge.setClickable(false);
            btnRecharge.setEnabled(false);
            btnRecharge.setBackgroundResource(R.drawable.small_corner_no_border_gery_bg);
        }else {
            btnRecharge.setEnabled(true);
            btnRecharge.setClickable(true);
            btnRecharge.setBackgroundResource(R.drawable.small_corner_no_border_primary_bg);
        }
    }

    private void handleIntent(Intent intent) {
        // A finishing activity does not show loading or start a load.
        if (isFinishing()) return;

        if (presenter == null) throw new IllegalArgumentException("presenter must not be null");

        showLoading();
        presenter.parseIntent(intent);
        presenter.loadData();
    }

    @OnClick(R.id.btn_recharge)
    void recharge() {
        presenter.recharge(getSelectedCards());
    }

    public void clearCards() {
        cardAdapter.clear();
        // Recomputed after clearing, so an empty list hides the bar.
        updateBottomBar();
    }

    public void addCard(BaseCard card) {
        cardAdapter.add(card, true);
        // The bar is recomputed after each card is added, so it appears as soon as the first item
        // card arrives.
        updateBottomBar();
    }

    public void finishLoading() {
        recyclerView.stopLoading();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * This refresh callback re-requests data from the presenter. The onLoadMore() callback does nothing.
     */
    @Override
    public void onRefresh() {
        presenter.loadData();
    }

    public void setLoadMoreEnabled(boolean val) {
        recyclerView.setLoadMoreEnabled(val);
    }

    /**
     * Returns a new list on each call. Cards of other types are never included, and the list is
     * empty when nothing is selected.
     */
    private List<BaseCard> getSelectedCards() {
        List<BaseCard> cards = cardAdapter.getCards();
        List<BaseCard> selected = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i) instanceof JoinPlanItemCard) {
                JoinPlanItemCard card = (JoinPlanItemCard) cards.get(i);
                if (card.selected) {
                    selected.add(card);
                }
            }
        }
        return selected;
    }

    /**
     * The bar becomes visible at the first JoinPlanItemCard. Non-item cards before it set it to
     * GONE on the way. With no cards the bar is hidden.
     */
    public void updateBottomBar() {
        List<BaseCard> baseCards = cardAdapter.getCards();
        llBottom.setVisibility(View.GONE);
        for (int i = 0; i < baseCards.size(); i++) {
            if (baseCards.get(i) instanceof JoinPlanItemCard) {
                llBottom.setVisibility(View.VISIBLE);
                break;
            } else {
                llBottom.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    public void showIdentityDialog() {
        // The layout is inflated with a null parent because the dialog supplies its own container.
        final View view = LayoutInflater.from(this).inflate(R.layout.join_plan_alert_dialog, null);
        TextView tvSave = (TextView) view.findViewById(R.id.tv_save);
        final EditText etName = (EditText) view.findViewById(R.id.et_name);
        final EditText etIdCard = (EditText) view.findViewById(R.id.et_id_card);
        // Each call builds a new dialog and replaces the field. An earlier dialog is not dismissed
        // here.
        alertDialog = new AlertDialog.Builder(this, R.style.TransparentStyle).setView(view).create();
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getEditableText().toString();
                String idCard = etIdCard.getEditableText().toString();
                // Checks run in order: empty name, then empty ID number, then ID validity. The
                // first failure shows a toast and stops, and the dialog stays open after a
                // successful submit.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.makeText(JoinPlanActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(idCard)) {
                    ToastUtil.makeText(JoinPlanActivity.this, "请输入身份证", Toast.LENGTH_SHORT).show();
                } else if (!ValidatorUtil.isValidIdCard(idCard)) {
                    ToastUtil.makeText(JoinPlanActivity.this, "请输入合法身份证", Toast.LENGTH_SHORT).show();
                } else {
                    presenter.submitIdentity(name, idCard);
                }
            }
        });
        alertDialog.show();
    }

    public void dismissIdentityDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public void setAgreementLinks(final String clausePageLink, final String webPageLink) {
        View.OnClickListener webPageListener = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                Router.openLink(JoinPlanActivity.this.getContext(), webPageLink, false);
            }
        };
        View.OnClickListener clausePageListener = new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                Router.openLink(JoinPlanActivity.this.getContext(), clausePageLink, false);
            }
        };
        SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.join_plan_clause_text_1));
        // Offsets 27–33 and 34–40 are fixed character positions in the string resource, with the
        // end index exclusive, so each span covers six characters. Editing that text means
        // updating these numbers.
        style.setSpan(new ClickableLinkSpan(webPageListener), 27, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_yello)), 27, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ClickableLinkSpan(clausePageListener), 34, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_yello)), 34, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(style);
        // ClickableLinkSpan listeners only get clicks once a LinkMovementMethod is set on the
        // TextView.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Adds selection-change and inform callbacks to the adapter's click listener.
     */
    public interface PlanActionListener extends CardAdapter.OnItemClickListener {
        void onSelectionChanged();

        void onInform(String webPageLink);
    }
}
