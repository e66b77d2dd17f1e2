/*
 * Fragment that shows home cards in a swipe-refresh recycler view and creates a JoinPlanPresenter
 * bound to itself. It exposes clearCards, addCard, addCards, showTips and the two refresh-stop
 * methods for filling and settling the list. It registers with EventBus in onCreate, and
 * unregisters and destroys the presenter in onDestroy. A ScrollEvent only records a position, and
 * the scroll runs on the next onResume. A LogoutEvent either reloads the tips or strips every tips
 * card, depending on what Passport reports, and it sets the static loggedIn flag that requestData
 * checks.
 */
package com.melsarix.mutually.main.join;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsarix.lib.event.ScrollEvent;
import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseFragment;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.HomeTipsCard;
import com.melsarix.mutually.passport.LogoutEvent;
import com.melsarix.mutually.router.Router;
import com.melsarix.passport.Passport;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as the refresh listener in initView. onRefresh() forwards to presenter.refresh() and onLoadMore() does
 * nothing.
 */
public class JoinPlanFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
    com.aspsine.swipetoloadlayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.qsc_swap_recycler_view)
    QSCSwapRecyclerView recyclerView;
    private CardAdapter adapter;

    public JoinPlanPresenter presenter;

    /**
     * Opens the tapped tips card's policy through Router when one is set; a missing tag or an
     * empty policy falls back to the fixed ARouter recharge path.
     */
    private final View.OnClickListener tipsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HomeTipsCard card = (HomeTipsCard) view.getTag();
            if (card != null && !TextUtils.isEmpty(card.policy)) {
                Router.open(getActivity(), card.policy, false);
            } else {
                ARouter.getInstance().build("/pay/recharge/multi").navigation();
            }
        }
    };

    /**
     * Set by onScrollEvent and consumed by onResume, which scrolls to scrollPosition once and then
     * resets both fields.
     */
    boolean pendingScroll = false;
    int scrollPosition;
    /**
     * Static, so the value onLogin sets is shared by every instance of this fragment and outlives
     * any one of them; it starts as true.
     */
    static boolean loggedIn = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without that pairing the destroyed fragment
        // would stay subscribed.
        EventBus.getDefault().register(this);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_join_plan, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingScroll) {
            // The position recorded by onScrollEvent is scrolled to here and then cleared, so
            // later resumes do not scroll again.
            recyclerView.getCustomRecyclerView().smoothScrollToPosition(scrollPosition);
            pendingScroll = false;
            scrollPosition = 0;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The presenter is released after this fragment has stopped receiving events and before
        // the base teardown.
        presenter.destroy();
        super.onDestroy();
    }

    private void initPresenter() {
        presenter = new JoinPlanPresenter(this);
    }

    /**
     * The first load of the page (loadData in onViewCreated): the home cards, then the tips.
     */
    @Override
    protected void onLazyLoad() {
        presenter.refresh();
    }

    private void initView() {
        toolbar.setTitle("加入计划");
        recyclerView.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CardAdapter(getContext());
        adapter.setOnItemClickListener(new CardAdapter.OnItemClickListener() {
            @Override
            public void onItemOnclick(int position) {
            }
        });
        recyclerView.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Tips load only when the static loggedIn flag is true, Passport reports a login, and the
     * presenter's canLoadTips allows it.
     */
    void requestData() {
        if (loggedIn && Passport.instance.isLogined()) {
            if (presenter.canLoadTips()) {
                presenter.loadTips();
            }
        }
    }

    /**
     * Keeps at most one tips card at the top: a tips card already at position 0 is removed before
     * the new one is inserted, so repeated calls replace it instead of stacking. A remainHelp of
     * zero or less leaves the list untouched, including any old tips card.
     */
    void showTips(int remainHelp) {
        if (remainHelp > 0) {
            BaseCard firstCard = adapter.getCard(0);
            if (firstCard != null && firstCard instanceof HomeTipsCard) {
                adapter.removeCard(firstCard);
            }

            final HomeTipsCard tipsCard = new HomeTipsCard(remainHelp, "", tipsClickListener);
            // Adapter changes are deferred while the list is computing its layout.
            if (recyclerView.getCustomRecyclerView().isComputingLayout()) {
                // RecyclerView throws IllegalStateException if its adapter changes during layout,
                // so the insert is posted to run after the current pass.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.insertCard(0, tipsCard);
                    }
                });
            } else {
                adapter.insertCard(0, tipsCard);
            }
        }
    }

    /**
     * Takes a card id (onLogin passes cardId), not an adapter position.
     */
    void removeCardById(final int cardId) {
        // Uses the same layout check as showTips, so a removal requested during layout waits for a
        // posted runnable.
        if (recyclerView.getCustomRecyclerView().isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.removeCardById(cardId);
                }
            });
        } else {
            adapter.removeCardById(cardId);
        }
    }

    public void clearCards() {
        adapter.clear();
    }

    public void addCard(BaseCard card) {
        adapter.addCard(card, true);
    }

    public void addCards(List list) {
        adapter.addCards(list, true);
    }

    @Override
    protected void stopRefresh() {
        // Ends the pull-down refresh indicator.
        recyclerView.finishRefresh();
    }

    public void stopRefreshing() {
        // Calls finishLoading on the list, which is separate from the finishRefresh call in
        // stopRefresh.
        recyclerView.finishLoading();
    }

    public void enableLoadMore(boolean enabled) {
        recyclerView.setLoadMoreEnabled(enabled);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void resetState() {
        super.resetState();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScrollEvent(ScrollEvent event) {
        // A second event before the next resume overwrites the first position, so only the latest
        // one is scrolled to.
        pendingScroll = true;
        scrollPosition = event.position;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onLogin(LogoutEvent event) {
        // Both login and logout arrive as a LogoutEvent, and Passport's current state decides the
        // branch. When logged in, tips load without the canLoadTips check that requestData uses.
        // When logged out, each tips card is removed by its cardId.
        if (Passport.instance.isLogined()) {
            loggedIn = true;
            presenter.loadTips();
        } else {
            loggedIn = false;
            List<BaseCard> cards = adapter.getCards();
            for (BaseCard card : cards) {
                if (card instanceof HomeTipsCard) {
                    removeCardById(card.cardId);
                }
            }
        }
    }
}
