/*
 * Screen that lists consultation departments in a four-column grid, with pull-to-refresh and a row
 * that opens the question history. onCreate binds the views, creates a DepartmentPresenter and
 * starts the first load, then sets up the list. A pull calls presenter.refresh(). showDepartments
 * and stopRefresh are public, so loaded results and the end of a refresh can be pushed in from
 * outside. The presenter is detached in onDestroy.
 */
package com.melsarix.mutually.main.join.inquiry.department;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.join.inquiry.department.bean.InquiryDepartmentCard;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.util.List;

public class InquiryDepartmentActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_see_history)
    LinearLayout llSeeHistory;
    @BindView(R.id.rvDepartment)
    QSCSwapRecyclerView rvDepartment;
    private CardAdapter adapter;
    private DepartmentPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_department);
        // Binding needs the layout set just above; the bound fields stay null until this call.
        ButterKnife.bind(this);
        setToolbarTitle("选择科室");
        initPresenter();
        initRecyclerView();
        // Tapping the history row opens the history route directly, without going through the
        // presenter.
        llSeeHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.navigate(getActivity(), "/join/inquiry/doctor/quiz/history", null, false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    private void initRecyclerView() {
        // The adapter is created only once, so calling this again keeps the existing cards.
        if (adapter == null) {
            adapter = new CardAdapter(this);
        }
        rvDepartment.getCustomRecyclerView().setLayoutManager(new GridLayoutManager(this, 4));
        rvDepartment.setAdapter(adapter);
        // Load-more is off, so only pull-to-refresh triggers onRefresh and a reload.
        rvDepartment.setLoadMoreEnabled(false);
        rvDepartment.setOnRefreshListener(this);
    }

    private void initPresenter() {
        presenter = new DepartmentPresenter(this);
        showAnimationLayout();
        presenter.loadDepartments();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    public void stopRefresh() {
        rvDepartment.stopRefresh();
    }

    /**
     * The list is replaced, not appended to: because it is cleared first, a refresh that returns
     * the same three departments still shows three cards, not six.
     */
    public void showDepartments(List<InquiryDepartmentCard> result) {
        adapter.clear();
        adapter.addAll(result);
    }
}
