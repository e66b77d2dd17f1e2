/*
 * Shows users waiting to join, with pull-to-refresh and paging, a bottom bar holding a count and a
 * pay button, a bottom sheet for choosing a card to pay with, delete confirmation and invitation
 * sharing. Views are bound in onCreateView. A WaitJoinPresenter created with this fragment does
 * the loading and paying. Public methods such as showUserList, removeUser, showPaySheet and
 * shareInvitation put results into the views. The list adapter and the card adapter are shared by
 * the click handler, the sheet callbacks and the price calculation.
 */
package com.melsarix.buss.employee.fragment.wait;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.melsarix.buss.employee.event.EmployeeEvent;
import com.melsarix.buss.employee.adapter.EPEmployeeWaitAdapter;
import com.melsarix.buss.employee.fragment.wait.bean.EPUserListBean;
import com.melsarix.buss.employee.fragment.wait.bean.EPWaitPayBean;
import com.melsarix.buss.employee.fragment.wait.bean.EPWaitPayListBean;
import com.melsarix.buss.invitation.EPShareBean;
import com.melsarix.mutually.R;
import com.melsarix.mutually.dialog.DialogHelper;
import com.melsarix.mutually.base.BaseFragment;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.share.ShareBean;
import com.melsarix.mutually.share.ShareManager;
import com.melsarix.widget.swap.QSCRefreshHeaderView;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 待参加 Fragment
 */
public class EPWaitJoinFragment extends BaseFragment implements
        com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener
        , EPEmployeeWaitAdapter.ItemDeleteListener {

    @BindView(R.id.recycler_view)
    QSCSwapRecyclerView recyclerView;
    @BindView(R.id.btn_left)
    TextView btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_card_id)
    TextView tvCardId;
    @BindView(R.id.tv_relation_name)
    TextView tvRelationName;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.bottomsheet)
    BottomSheetLayout bottomSheet;
    @BindView(R.id.iv_invitation)
    ImageView ivInvitation;

    @BindString(R.string.ep_pay_now)
    String epPayNow;
    /**
     * Kept so onDestroy can dismiss the confirmation if it is still showing. It holds only the
     * most recently created dialog.
     */
    Dialog deleteDialog;

    EPEmployeeWaitAdapter adapter;
    WaitJoinPresenter presenter;
    /**
     * Null until showPaySheet builds a sheet. buildPayAmount and the non-pay-now branch of
     * onViewClicked read it, so both depend on a sheet having been created first.
     */
    CardAdapter cardAdapter;
    EPWaitPayListBean payList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_join, container, false);
        // Fills the @BindView and @BindString fields from the inflated view, so they are usable
        // from onViewCreated on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView, so events reach the fragment only while its
        // view exists.
        EventBus.getDefault().register(this);
        // The presenter must exist before initRecyclerView, which asks it for the initial count
        // text.
        initPresenter();
        initRecyclerView();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        presenter.detach();
        super.onDestroy();
    }

    public static EPWaitJoinFragment newInstance() {
        return new EPWaitJoinFragment();
    }

    private void initRecyclerView() {
        // Shows the count text for zero users until the first load replaces it.
        btnLeft.setText(presenter.getCountText(0));
        adapter = new EPEmployeeWaitAdapter(context, new ArrayList<>());
        adapter.setListener(this);
        recyclerView.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter, QSCSwapRecyclerView.MODE_REFRESH_LOAD_MORE);
        // Load-more starts off; setLoadMoreEnabled can switch it on later.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setRefreshListener(new QSCRefreshHeaderView.RefreshCallback() {
            @Override
            public void onPulling() {
                // The header hides while pulling and comes back on reset only when rows exist, so
                // an empty list keeps it hidden.
                rlHeader.setVisibility(View.GONE);
            }

            @Override
            public void onReset() {
                if (adapter.getData().size() > 0) {
                    rlHeader.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initPresenter() {
        presenter = new WaitJoinPresenter(this);
    }

    @OnClick({R.id.btn_right, R.id.iv_invitation, R.id.iv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                // The button text doubles as the state flag. The HIDDEN sheet state sets it to
                // epPayNow, and a tap then starts payment. Otherwise it shows the amount, and a
                // tap submits the selected card's price, all current rows and the selected card.
                if (btnRight.getText().equals(epPayNow)) {
                    presenter.payNow();
                } else {
                    presenter.submitPay(presenter.getPrice(cardAdapter.getSelected()), adapter.getData(), cardAdapter.getSelected());
                }
                break;
            case R.id.iv_invitation:
                presenter.loadInvitation();
                break;
            case R.id.iv_refresh:
                triggerRefresh();
                break;
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // beforeLoad runs first, then onRefresh() loads with true.
        beforeLoad();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // showUserList replaces the rows when the refresh argument is true and appends them
        // otherwise. onLoadMore passes false.
        presenter.loadUserList(true);
    }

    @Override
    public void onLoadMore() {
        presenter.loadUserList(false);
    }

    public void stopRefreshing() {
        recyclerView.stopRefresh();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        recyclerView.setLoadMoreEnabled(enabled);
    }

    public void showUserList(boolean refresh, EPWaitPayListBean bean) {
        payList = bean;
        // The count comes from the bean's total, not from the number of rows loaded. For example,
        // a total of 25 with 10 rows shown gives the text for 25.
        btnLeft.setText(presenter.getCountText(bean.total));
        if (refresh) {
            adapter.replaceData(bean.userList);
        } else {
            adapter.appendData(bean.userList);
        }
        // Paying is enabled only when at least one row exists after the replace or append.
        setPayButtonEnabled(adapter.getData().size() > 0);
    }

    public void setPayButtonEnabled(boolean enabled) {
        btnRight.setEnabled(enabled);
    }

    public void showPaySheet(EPWaitPayBean bean) {
        View bottomSheetView = createPaySheetView(bean);
        bottomSheet.showWithSheetView(bottomSheetView);

        bottomSheet.setShouldDimContentView(false);

        // Update the bottom bar when the sheet is hidden or peeked.
        bottomSheet.addOnSheetStateChangeListener(new BottomSheetLayout.OnSheetStateChangeListener() {
            @Override
            public void onSheetStateChanged(BottomSheetLayout.State state) {
                if (state == BottomSheetLayout.State.HIDDEN) {
                    // Restores the idle bar: the pay-now label, the count of all users, and the
                    // invitation and refresh icons.
                    btnRight.setText(epPayNow);
                    btnLeft.setText("");
                    btnLeft.setText(presenter.getCountText(presenter.getTotalCount()));
                    ivInvitation.setVisibility(View.VISIBLE);
                    ivRefresh.setVisibility(View.VISIBLE);
                } else if (state == BottomSheetLayout.State.PEEKED) {
                    // While the sheet is peeked, buildPayAmount's value replaces $1 in the
                    // pay-money string. The left text counts only the users being paid for, and
                    // both icons are hidden.
                    btnRight.setText(getString(R.string.ep_pay_money).replace("$1", buildPayAmount()));
                    btnLeft.setText(presenter.getCountText(presenter.getPayCount()));
                    ivInvitation.setVisibility(View.GONE);
                    ivRefresh.setVisibility(View.GONE);
                }
            }
        });
    }

    @NonNull
    private View createPaySheetView(EPWaitPayBean bean) {
        // Inflated with bottomSheet as parent for layout parameters but not attached;
        // showWithSheetView attaches it.
        View bottomSheetView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_comfirm_pay, bottomSheet, false);
        TextView tip = (TextView) bottomSheetView.findViewById(R.id.tv_tip);
        RecyclerView cardRecyclerView = (RecyclerView) bottomSheetView.findViewById(R.id.recycler_view);
        tip.setText(bean.des);
        cardRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each sheet gets a new CardAdapter that replaces the field, so later price lookups use
        // the latest sheet's cards.
        cardAdapter = new CardAdapter(getActivity());
        cardRecyclerView.setAdapter(cardAdapter);
        cardAdapter.setData(presenter.buildCards(bean));
        cardAdapter.setOnItemClickListener(new CardAdapter.OnItemClickListener() {
            @Override
            public void onItemOnclick(int position) {
                // Recomputes the amount on the button whenever a card is picked.
                btnRight.setText(getString(R.string.ep_pay_money).replace("$1", buildPayAmount()));
            }
        });
        return bottomSheetView;
    }

    private String buildPayAmount() {
        // Multiplies the selected card's price by the pay count and turns it into text by
        // concatenation. For example, a price of 30 for 4 users gives 120.
        return presenter.getPrice(cardAdapter.getSelected()) * presenter.getPayCount() + "";
    }

    @Override
    public void onItemDelete(final EPUserListBean user) {
        String title = context.getString(R.string.ep_employee_delete_tip_1);
        // The user's name replaces $1 in the prompt. Only OK asks the presenter to delete; the row
        // itself leaves the list through removeUser.
        deleteDialog = DialogHelper.createDialog(context, true, null, title.replace("$1", user.name), context.getString(R.string.app_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteUser(user);
            }
        }, context.getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    public void removeUser(EPUserListBean bean) {
        adapter.removeItem(bean);
    }

    public void shareInvitation(final EPShareBean bean) {
        // Passes null and -1 as the first two values. Title, description, link and image come
        // straight from the invitation bean.
        startShare(new ShareBean(null, -1, bean.title, bean.description, bean.url, bean.image));
    }

    private void startShare(ShareBean shareBean) {
        Bundle args = new Bundle();
        args.putParcelable("share", shareBean);
        // The share data travels in a Bundle under the key "share". The shared ShareManager
        // instance is set up before it is shown.
        ShareManager.getInstance().setup(args, getActivity().getSupportFragmentManager());
        ShareManager.getInstance().show();
    }

    /**
     * Runs on whichever thread posted the event. Only type 2 refreshes the list; other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventRefresh(EmployeeEvent event) {
        switch (event.type) {
            case 2:
                recyclerView.refresh();
                break;
        }
    }

    public void dismissPaySheet(boolean animate) {
        bottomSheet.dismissSheet();
    }

    public void triggerRefresh() {
        // Starts a refresh from code, as the refresh icon does.
        recyclerView.autoRefresh();
    }
}
