/*
 * A fragment showing a refreshable, selectable list of users, acting as the view for
 * EPHasJoinPresenter. User actions (refresh, load more, item taps, header taps, long-press delete,
 * invite) go to the presenter, and the presenter's results come back through the public methods
 * that update the list, title, selection icon and recharge button. Recharge takes two steps: the
 * first tap on btnRight opens a bottom sheet of recharge cards built by the presenter, and later
 * taps pay with the selected card. The sheet's state listener and the card clicks switch
 * btnRight's label between the recharge text and the pay amount.
 */
package com.melsarix.buss.employee.fragment.has;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.melsarix.buss.employee.adapter.EPEmployeeHasAdapter;
import com.melsarix.buss.employee.fragment.has.bean.EPChooseUserListBean;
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
import java.util.List;

public class EPHasJoinFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, EPEmployeeHasAdapter.OnItemActionListener {

    public static EPHasJoinFragment newInstance() {
        return new EPHasJoinFragment();
    }

    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.recycler_view)
    QSCSwapRecyclerView recyclerView;
    @BindView(R.id.bottomsheet)
    BottomSheetLayout bottomSheet;
    @BindView(R.id.btn_left)
    TextView btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_choose)
    ImageView ivChoose;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_relation_name)
    TextView tvRelationName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.iv_invitation)
    ImageView ivInvitation;

    /**
     * Created in onViewCreated and released in onDestroy.
     */
    EPHasJoinPresenter presenter;
    EPEmployeeHasAdapter adapter;
    Dialog dialog;

    /**
     * Built anew each time the recharge sheet opens; the sheet's state listener and card-click
     * handler both read its current selection.
     */
    CardAdapter cardAdapter;
    /**
     * Holds the page most recently passed to updateUserList.
     */
    EPWaitPayListBean payListBean;
    /**
     * Keeps the sheet state listener from being added more than once. It is reset in onDestroyView
     * because a recreated view inflates a new BottomSheetLayout, which has no listener yet.
     */
    boolean sheetListenerAdded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_has_join, container, false);
        // Binding must finish before onViewCreated, which reads btnLeft, recyclerView and
        // rlHeader.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initRecyclerView, which calls presenter.getSelectedText.
        initPresenter();
        initRecyclerView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sheetListenerAdded = false;
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        presenter.destroy();
        super.onDestroy();
    }

    private void initPresenter() {
        presenter = new EPHasJoinPresenter(this);
    }

    private void initRecyclerView() {
        // Starts the label at a selected count of 0.
        btnLeft.setText(presenter.getSelectedText(0));
        adapter = new EPEmployeeHasAdapter(context, new ArrayList<EPChooseUserListBean>());
        adapter.setListener(this);
        recyclerView.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter, QSCSwapRecyclerView.MODE_REFRESH_LOAD_MORE);
        // The widget runs in refresh-and-load-more mode, but load-more stays off until
        // onFragmentVisible turns it on.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setRefreshListener(new QSCRefreshHeaderView.RefreshCallback() {
            @Override
            public void onPulling() {
                // The header is hidden while the user pulls. On reset it reappears only if the
                // list has items, so an empty list leaves it hidden.
                rlHeader.setVisibility(View.GONE);
            }

            @Override
            public void onReset() {
                if (adapter.getItems().size() > 0) {
                    rlHeader.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        enableLoadMore(true);
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        presenter.loadData(false);
    }

    @Override
    public void onRefresh() {
        presenter.loadData(true);
    }

    public void stopRefreshing() {
        recyclerView.stopRefresh();
    }

    public void enableLoadMore(boolean enable) {
        recyclerView.setLoadMoreEnabled(enable);
    }

    public void onEmployeeSelect() {
        presenter.updateSelection(adapter.getItems());
    }

    public void updateUserList(boolean refresh, EPWaitPayListBean payList) {
        payListBean = payList;
        if (refresh) {
            // replaceItems returns whether every new item is selected, which picks the select-all
            // icon. Appending on load-more leaves the icon unchanged.
            boolean selectAll = adapter.replaceItems(presenter.convertUsers(payList.userList));
            ivChoose.setImageResource(selectAll ? R.mipmap.ep_ic_employee_choose : R.mipmap.ep_ic_employee_un_choose);
        } else {
            adapter.addItems(presenter.convertUsers(payList.userList));
        }
        // Recharge is enabled only while at least one item is selected; for example, 0 selected
        // out of 5 disables it.
        setRechargeEnabled(presenter.getSelectedCount(adapter.getItems()) > 0);
    }

    public void updateTitle(int count) {
        // Redraws the rows, since the presenter may have changed their selection flags, before the
        // count label is updated.
        adapter.notifyDataSetChanged();
        btnLeft.setText(presenter.getSelectedText(count));
    }

    public void removeUser(EPChooseUserListBean bean) {
        adapter.removeItem(bean);
    }

    public void setSelectAll(boolean selectAll) {
        // The button follows the select-all state directly, so clearing select-all disables
        // recharge.
        setRechargeEnabled(selectAll);
        ivChoose.setImageResource(selectAll ? R.mipmap.ep_ic_employee_choose : R.mipmap.ep_ic_employee_un_choose);
    }

    public void setRechargeEnabled(boolean enabled) {
        btnRight.setEnabled(enabled);
    }

    @Override
    public void onItemClick(int position) {
        // The position is not used: select-all is rechecked and the count recomputed over every
        // item, so the icon, label and button stay consistent.
        presenter.checkSelectAll(adapter.getItems());
        updateTitle(presenter.getSelectedCount(adapter.getItems()));
        setRechargeEnabled(presenter.getSelectedCount(adapter.getItems()) > 0);
    }

    @Override
    public void onItemLongClick(final EPChooseUserListBean bean) {
        String deleteTip = context.getString(R.string.ep_employee_delete_tip_1);
        // Kept in a field so that onDestroy can dismiss it if it is still showing. Each long press
        // replaces the reference. The "$1" in the tip is replaced literally with the user's name.
        dialog = DialogHelper.createDialog(context
                , true
                , null
                , deleteTip.replace("$1", bean.name)
                , context.getString(R.string.app_ok)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the OK button deletes; the cancel button just dismisses the dialog.
                        presenter.deleteUser(bean);
                    }
                }
                , context.getString(R.string.app_cancel)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
        dialog.show();
    }

    @Override
    public void onHeaderClick() {
        presenter.toggleSelectAll(adapter.getItems());
    }

    @OnClick({R.id.btn_right, R.id.rl_header, R.id.iv_invitation, R.id.iv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                // The button's label doubles as state. When it equals ep_recharge_now, the first
                // tap opens the sheet. Any other label, which the sheet sets to the pay amount,
                // means the tap pays with the card currently selected in cardAdapter.
                if (btnRight.getText().equals(context.getString(R.string.ep_recharge_now))) {
                    showRechargeSheet();
                } else {
                    presenter.recharge(cardAdapter.getSelected());
                }
                break;
            case R.id.rl_header:
                // While the sheet is showing, a header tap closes it instead of toggling
                // select-all.
                if (bottomSheet != null && bottomSheet.isSheetShowing()) {
                    hideBottomSheet();
                } else {
                    presenter.toggleSelectAll(adapter.getItems());
                }
                break;
            case R.id.iv_invitation:
                presenter.invite();
                break;
            case R.id.iv_refresh:
                refreshList();
                break;
        }
    }

    private void showRechargeSheet() {
        // Rebuilds the sheet content from the current items each time, so the cards reflect the
        // present selection.
        View view = createRechargeView(adapter.getItems());
        bottomSheet.showWithSheetView(view);
        bottomSheet.setShouldDimContentView(false);
        bottomSheet.setPeekOnDismiss(false);
        if (!sheetListenerAdded) {
            sheetListenerAdded = true;
            bottomSheet.addOnSheetStateChangeListener(new BottomSheetLayout.OnSheetStateChangeListener() {
                @Override
                public void onSheetStateChanged(BottomSheetLayout.State state) {
                    // HIDDEN restores the recharge label and shows the invite and refresh icons;
                    // PEEKED shows the pay amount and hides them. Any other state leaves the label
                    // and icons as they are.
                    if (state == BottomSheetLayout.State.HIDDEN) {
                        btnRight.setText(context.getString(R.string.ep_recharge_now));
                        ivInvitation.setVisibility(View.VISIBLE);
                        ivRefresh.setVisibility(View.VISIBLE);
                    } else if (state == BottomSheetLayout.State.PEEKED) {
                        btnRight.setText("支付￥" + presenter.getPayAmount(cardAdapter.getSelected()));
                        ivInvitation.setVisibility(View.GONE);
                        ivRefresh.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @NonNull
    private View createRechargeView(List<EPChooseUserListBean> list) {
        // Inflated with bottomSheet as parent for layout params but not attached. The view is
        // handed to bottomSheet.showWithSheetView afterwards.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_comfirm_recharge, bottomSheet, false);
        TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        tvTip.setText(R.string.ep_choose_amount_2_recharge);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        cardAdapter = new CardAdapter(getActivity());
        recyclerView.setAdapter(cardAdapter);
        cardAdapter.setData(presenter.createRechargeCards(list));
        cardAdapter.setOnItemClickListener(new CardAdapter.OnItemClickListener() {
            @Override
            public void onItemOnclick(int position) {
                // Updates the pay amount on every card tap, using the card that cardAdapter now
                // reports as selected.
                btnRight.setText("支付￥" + presenter.getPayAmount(cardAdapter.getSelected()));
            }
        });
        return view;
    }

    public void share(EPShareBean bean) {
        // Passes null and -1 as the first two ShareBean arguments; the title, description, url and
        // image come from the EPShareBean.
        startShare(new ShareBean(null, -1, bean.title, bean.description, bean.url, bean.image));
    }

    private void startShare(ShareBean shareBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("share", shareBean);
        // The share data travels in a Bundle under the key "share". setup has to run before
        // show.
        ShareManager.getInstance().setup(bundle, getActivity().getSupportFragmentManager());
        ShareManager.getInstance().show();
    }

    public void hideBottomSheet() {
        bottomSheet.dismissSheet();
    }

    public void refreshList() {
        // Refreshes through the list widget rather than calling presenter.loadData directly.
        recyclerView.autoRefresh();
    }
}
