/*
 * Shows the join-plan page as a refreshable list of cards, with a NewJoinPlanPresenter loading the
 * data and pushing cards back through clearCards, addCard, updateCards and refreshItem. The
 * presenter is created in onCreate and asked to load on every resume and on every pull-to-refresh.
 * EventBus events drive two pieces of state: a scroll request that waits for the next resume, and
 * the static login flag, where a logout refreshes the tips cards.
 */
package com.melsarix.mutually.main.newJoin;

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
import com.melsarix.mutually.event.LoginEvent;
import com.melsarix.mutually.router.Router;
import com.melsarix.passport.Passport;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewJoinPlanFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnLoadMoreListener, com.aspsine.swipetoloadlayout.OnRefreshListener {
    /**
     * Static, so the value is shared by every instance and outlives the fragment; it starts true
     * until a LoginEvent says otherwise.
     */
    static boolean loggedIn = true;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.qsc_swap_recycler_view)
    QSCSwapRecyclerView recyclerView;

    private CardAdapter adapter;

    public NewJoinPlanPresenter presenter;
    /**
     * Set by onScrollEvent and consumed once in onResume, which scrolls and then resets both
     * fields.
     */
    boolean pendingScroll = false;
    int scrollPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still arrive while the view is
        // destroyed and recreated in between.
        EventBus.getDefault().register(this);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_join_plan, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingScroll) {
            // A scroll requested by an event runs here rather than in the handler; for example,
            // position 5 posted while paused scrolls to item 5 on the next resume.
            recyclerView.getCustomRecyclerView().smoothScrollToPosition(scrollPosition);
            pendingScroll = false;
            scrollPosition = 0;
        }
        // Reloads on each resume, including the first one, which follows showLoading in
        // onViewCreated.
        presenter.loadData();
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no event handler can reach the adapter after the presenter is
        // torn down.
        EventBus.getDefault().unregister(this);
        presenter.destroy();
        super.onDestroy();
    }

    private void initPresenter() {
        presenter = new NewJoinPlanPresenter(this);
    }

    private void initRecyclerView() {
        toolbar.setTitle("示例应用");

        recyclerView.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CardAdapter(getContext());
        adapter.setOnItemClickListener(new CardAdapter.ItemClickListener() {
            @Override
            public void onItemOnclick(int position) {
            }
        });
        recyclerView.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);
    }

    void clearState() {
    }

    void refreshItem(final int position) {
        // The adapter must not be changed while the RecyclerView is computing its layout
        if (recyclerView.getCustomRecyclerView().isComputingLayout()) {
            // Posting defers the refresh to the view's message queue, which runs after the current
            // layout pass.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.refreshCard(position);
                }
            });
        } else {
            adapter.refreshCard(position);
        }
    }

    public void clearCards() {
        adapter.clear();
    }

    public void addCard(int position, BaseCard card) {
        if (card != null) adapter.addCard(position, card);
    }

    public void updateCards(final List list) {
        adapter.updateCards(list, true);
    }

    @Override
    protected void onRefreshDone() {
        recyclerView.stopRefreshing();
    }

    public void finishLoadMore() {
        recyclerView.stopLoadingMore();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        recyclerView.setLoadMoreEnabled(enabled);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        presenter.loadData();
    }

    // Opens the tip's policy page, or the recharge page when the tip has no policy
    private final View.OnClickListener tipsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clicked view must carry its HomeTipsCard as its tag; a null tag or an empty
            // policy opens the recharge route, and any other tag type throws ClassCastException.
            HomeTipsCard card = (HomeTipsCard) view.getTag();
            if (card != null && !TextUtils.isEmpty(card.policy))
                Router.open(NewJoinPlanFragment.this.getActivity(), card.policy, false);
            else
                ARouter.getInstance().build("/pay/recharge/multi").navigation();
        }
    };

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onScrollEvent(ScrollEvent event) {
        pendingScroll = true;
        scrollPosition = event.position;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onLogin(LoginEvent event) {
        // Each LoginEvent re-reads Passport rather than the event itself, and only a logged-out
        // state touches the cards.
        if (Passport.instance.isLogined()) {
            loggedIn = true;
        } else {
            loggedIn = false;
            // Tips cards are refreshed once the user is logged out
            for (BaseCard card : adapter.getCards()) {
                if (card instanceof HomeTipsCard)
                    refreshItem(card.cardId);
            }
        }
    }
}
