/*
 * Shows the user's club cards in a pull-to-refresh list and routes card actions to a presenter or
 * to Router screens. The presenter is built in onCreate from the "is_show_user_card" argument and
 * changes the list only through the clear, add, insert and set wrappers below. stopRefresh and
 * enableLoadMore let it drive the list widget. Loading starts on lazy load or pull-to-refresh, and
 * only while Passport reports a login. EventBus events, received between onCreateView and
 * onDestroyView, clear the list on logout, update a card's text, or reload after a payment.
 */
package com.melsarix.mutually.main.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.melsarix.lib.event.PayResultEvent;
import com.melsarix.lib.event.ShowDialogEvent;
import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseFragment;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.MyClubCardMemberCard;
import com.melsarix.mutually.main.my.listener.MenuActionHandler;
import com.melsarix.mutually.passport.LogoutEvent;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.share.ShareManager;
import com.melsarix.passport.Passport;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyClubCardFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener, MenuActionHandler {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.qsc_swap_recycler_view)
    QSCSwapRecyclerView recyclerView;
    private MyClubCardPresenter presenter;
    private CardAdapter adapter;
    /**
     * Only the setting item opens a screen, but true is returned for every item, so each click
     * counts as handled.
     */
    private Toolbar.OnMenuItemClickListener menuListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.setting:
                    Router.open(activity, "/setting/setting", null, true);
                    break;
            }
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_club_card, container, false);
        ButterKnife.bind(this, view);
        // Registration follows the view's lifecycle and is paired with unregister in
        // onDestroyView. A recreated view therefore registers once more without ever being
        // registered twice. The adapter does not exist yet at this point, which is why onLogout
        // checks it for null.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so that items already in it do not stack with the inflated
        // setting item.
        menu.clear();
        inflater.inflate(R.menu.common_menu_setting, menu);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter lives from onCreate to onDestroy, longer than any single view. It is
        // therefore released here and not in onDestroyView.
        presenter.destroy();
        super.onDestroy();
    }

    private void initPresenter() {
        presenter = new MyClubCardPresenter(this);
        // getArguments() must not be null, so the fragment has to be created with a Bundle, as
        // MyClubCardActivity does. If the key is absent, getInt returns 0, and the toolbar stays
        // visible.
        presenter.setShowUserCard(getArguments().getInt("is_show_user_card"));
    }

    private void initViews() {
        toolbar.setTitle("我的会员卡");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(menuListener);
        // A flag of 1 hides this toolbar, leaving only the host's own toolbar, as in
        // MyClubCardActivity. Any other value shows it.
        toolbar.setVisibility(presenter.getShowUserCard() == 1 ? View.GONE : View.VISIBLE);
        // Needed so that onCreateOptionsMenu is called and the setting item appears.
        setHasOptionsMenu(true);

        recyclerView.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CardAdapter(getContext());
        // The fragment is also the adapter's item listener, which is how onItemOnclick and the
        // card actions below reach it.
        adapter.setOnItemClickListener(this);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);

        recyclerView.setAdapter(adapter, QSCSwapRecyclerView.MODE_REFRESH);
    }

    /**
     * Thin wrappers over the CardAdapter, so callers can change the list without holding the
     * adapter.
     */
    public void clearCards() {
        adapter.clear();
    }

    public void addCard(BaseCard card) {
        adapter.add(card, true);
    }

    public void insertCard(int position, BaseCard card) {
        adapter.insert(position, card);
    }

    public void setCards(List cards) {
        adapter.setData(cards, true);
    }

    @Override
    protected void onLazyLoad() {
        showLoading(true);
        // Runs the same path as a pull-to-refresh after the loading state is switched on.
        onRefresh();
    }

    public void stopRefresh() {
        recyclerView.refreshComplete();
    }

    public void enableLoadMore(boolean enable) {
        recyclerView.setLoadMoreEnabled(enable);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // Nothing is requested while no user is logged in.
        if (Passport.instance.isLogined()) {
            presenter.loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent logout) {
        // The login state is checked again, so a logout event delivered after a new login leaves
        // the list alone. The null check covers events that arrive before initViews has made the
        // adapter.
        if (!Passport.instance.isLogined() && adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDialog(ShowDialogEvent event) {
        // Sends the event's id and desc to the presenter, the same path as updateCard.
        presenter.updateCard(event.id, event.desc);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayResultEvent pay) {
        switch (pay.code) {
            // Only code 200 reloads the list; any other result is ignored.
            case 200:
                onRefresh();
                break;
        }
    }


    @Override
    public void deleteCard(final String id) {
        // The dialog cannot be cancelled, so the user must pick a button. presenter.deleteCard
        // runs only from the positive button, and id is final so the listener can capture it.
        new AlertDialog.Builder(getContext())
                .setTitle(null)
                .setMessage("确认删除嘛？")
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        presenter.deleteCard(id);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void updateCard(String id, String desc) {
        presenter.updateCard(id, desc);
    }

    @Override
    public void updateCardDetail(String id, String title, String content) {
        presenter.updateCardDetail(id, title, content);
    }

    @Override
    public void refreshData() {
        presenter.refreshData();
    }

    @Override
    public void onActivateCard(String projectUuid, String memberNo) {
        // Only the member number reaches the presenter; projectUuid is not used here.
        presenter.activateCard(memberNo);
    }

    // A member who left joins again through the join screen of the plan: the MSP list for an MSP
    // plan (type "1", as its recharge), the member form otherwise.
    @Override
    public void onRejoin(String projectUuid, String memberNo, String type) {
        if ("1".equals(type)) {
            Router.open(getActivity(), "/msp/join_list", RouteParams.of(projectUuid), false);
        } else {
            Router.navigate(getActivity(), "/join/plan", RouteParams.projectDetail(projectUuid, type, null), true);
        }
    }

    // Invites to the plan of the first member shown, through the module's share sheet.
    @Override
    public void share() {
        // The method returns after the first member card, so at most one share starts. With no
        // member card, nothing happens.
        for (BaseCard card : adapter.getCards()) {
            if (card instanceof MyClubCardMemberCard) {
                Bundle args = new Bundle();
                args.putString("uuid", ((MyClubCardMemberCard) card).projectUuid);
                ShareManager.getInstance().share(args, getChildFragmentManager());
                ShareManager.getInstance().share();
                return;
            }
        }
    }

    // Clicking the tip card opens the project detail page.
    @Override
    public void onItemOnclick(int position) {
        // Cards are told apart by cardId, set for menu cards through MenuCardBuilder.setCardId.
        // Only the card whose id equals R.id.tip reacts. position must be a valid adapter index.
        if (adapter.getItem(position).cardId == getTipId()) {
            Router.open(getActivity(), "/project/detail/msp", RouteParams.projectDetail("9645c4ea-c016-42b6-a621-81ef3c578862"), false);
        }
    }

    int getTipId() {
        return R.id.tip;
    }
}
