/*
 * Drives a screen that lists join requests waiting for a check, and wires a swipe
 * refresh/load-more list, a title button, a submit button and refresh and invite icons to
 * EPCheckJoinPresenter. Views are bound in onCreateView, and the presenter and list are set up in
 * onViewCreated. The first lazy load shows a loading state and starts a refresh. Refresh and
 * load-more call presenter.loadData with true or false, and showJoinList replaces or appends cards
 * and updates the title and submit state. A long press on a card opens a delete confirmation.
 */
package com.melsarix.buss.employee.fragment.check;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.melsarix.buss.employee.adapter.EPEmployeeCheckAdapter;
import com.melsarix.buss.employee.event.EmployeeEvent;
import com.melsarix.buss.employee.fragment.check.bean.EPCheckAuditedBean;
import com.melsarix.buss.employee.fragment.check.bean.EPCheckJoinCard;
import com.melsarix.buss.employee.fragment.check.bean.EPCheckJoinListBean;
import com.melsarix.buss.invitation.EPShareBean;
import com.melsarix.mutually.R;
import com.melsarix.mutually.dialog.DialogHelper;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.base.BaseFragment;
import com.melsarix.mutually.share.ShareBean;
import com.melsarix.mutually.share.ShareManager;
import com.melsarix.widget.swap.QSCRefreshHeaderView;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class EPCheckJoinFragment extends BaseFragment implements OnLoadMoreListener,
        OnRefreshListener, EPEmployeeCheckAdapter.ItemLongClickListener {
    EPEmployeeCheckAdapter adapter;
    EPCheckJoinPresenter presenter;
    @BindView(R.id.btn_left)
    TextView btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.recycler_view)
    QSCSwapRecyclerView recyclerView;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.iv_invitation)
    ImageView ivInvitation;
    /**
     * The dialog is kept so onDestroy can dismiss it if it is still open. Each long press replaces
     * it with a new dialog.
     */
    Dialog deleteDialog;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_join, container, false);
        // The Unbinder is kept so onDestroyView can clear the view fields and click listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initViews runs, because initViews asks it for the
        // initial title.
        initPresenter();
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        if (deleteDialog != null && deleteDialog.isShowing())
            deleteDialog.dismiss();
        presenter.destroy();
        super.onDestroy();
    }

    public static EPCheckJoinFragment newInstance() {
        return new EPCheckJoinFragment();
    }

    private void initPresenter() {
        presenter = new EPCheckJoinPresenter(this);
    }

    private void initViews() {
        btnLeft.setText(presenter.getTitle(0));
        // The adapter starts with an empty list, and cards arrive later through showJoinList.
        adapter = new EPEmployeeCheckAdapter(context, new ArrayList<>());
        adapter.setItemLongClickListener(this);
        recyclerView.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter, QSCSwapRecyclerView.MODE_REFRESH_LOAD_MORE);
        // Load-more starts off and is turned on only through setLoadMoreEnabled.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // The header bar hides while the user pulls to refresh. On reset it returns only if the
        // adapter holds at least one card, so an empty list shows no header.
        recyclerView.setRefreshListener(new QSCRefreshHeaderView.RefreshCallback() {
            @Override
            public void onPulling() {
                rlHeader.setVisibility(View.GONE);
            }

            @Override
            public void onReset() {
                if (adapter.getCards().size() > 0)
                    rlHeader.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The title comes from listBean.total, not from the number of loaded cards. Submit is enabled
     * only while the adapter holds cards, so an empty refresh disables it.
     */
    public void showJoinList(boolean isRefresh, EPCheckJoinListBean listBean) {
        btnLeft.setText(presenter.getTitle(listBean.total));
        if (isRefresh) {
            adapter.setCards(listBean.list);
        } else {
            adapter.addCards(listBean.list);
        }
        setSubmitEnabled(adapter.getCards().size() > 0);
    }

    public void setSubmitEnabled(boolean enabled) {
        btnRight.setEnabled(enabled);
    }

    @OnClick({R.id.btn_right, R.id.btn_left, R.id.iv_invitation, R.id.iv_refresh})
    public void onViewClicked(View view) {
        // btn_left is bound to this handler but has no case here, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.btn_right:
                presenter.submit(adapter.getCards());
                break;
            case R.id.iv_refresh:
                recyclerView.autoRefresh();
                break;
            case R.id.iv_invitation:
                presenter.invite();
                break;
        }
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // onRefresh shows no loading state of its own, so only this first load shows one.
        showLoading();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        presenter.loadData(true);
    }

    @Override
    public void onLoadMore() {
        presenter.loadData(false);
    }

    public void stopRefreshing() {
        recyclerView.stopRefresh();
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        recyclerView.setLoadMoreEnabled(loadMoreEnabled);
    }

    @Override
    public void onItemLongClick(EPCheckJoinCard card) {
        String message = context.getString(R.string.ep_employee_delete_tip);
        // The tip text has its $1 marker replaced by the card's name. OK asks the presenter to
        // delete the card, and cancel only closes the dialog.
        deleteDialog = DialogHelper.createDialog(context, true,
                null, message.replace("$1", card.name),
                context.getString(R.string.app_ok), (dialog, which) ->
                        presenter.deleteCard(card),
                context.getString(R.string.app_cancel), (dialog, which) ->
                        dialog.dismiss());
        deleteDialog.show();
    }

    public void removeCard(EPCheckJoinCard card) {
        adapter.removeCard(card);
    }

    public void onAuditResult(EPCheckAuditedBean bean) {
        // The list reloads first, then the employee list route opens with a null first parameter
        // and "1". With no failed users the fixed success toast shows; otherwise the failure count
        // fills $1, so two failed users put 2 into the message.
        onRefresh();
        Router.navigate(context, "/ep/employee/list", RouteParams.employeeList(null, "1"), false);
        if (bean.getFailUser().size() == 0) {
            showToast("审核成功");
        } else {
            showToast(context.getString(R.string.ep_employee_check_fail).replace("$1", bean.getFailUser().size() + ""));
        }
        EventBus.getDefault().post(new EmployeeEvent(2));
    }

    public void share(EPShareBean bean) {
        // Only the title, description, url and image come from the bean, and the first two
        // ShareBean arguments are fixed.
        doShare(new ShareBean(null, -1, bean.title,
                bean.description,
                bean.url,
                bean.image));
    }

    private void doShare(ShareBean shareBean) {
        Bundle data = new Bundle();
        data.putParcelable("share", shareBean);
        // This uses the host activity's support fragment manager, so the fragment must be
        // attached.
        ShareManager.getInstance().setup(data, getActivity().getSupportFragmentManager());
        ShareManager.getInstance().show();
    }

}
