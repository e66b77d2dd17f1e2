/*
 * Screen that shows a doctor's details as a pull-to-refresh list of cards and lets the user start
 * a paid online question. onCreate binds the views, creates the presenter and passes it the
 * launching Intent, and then sets up the list. The public methods updateCards, setQuizPrice,
 * showError and stopRefreshing are how results get into the view. A refresh asks the presenter to
 * reload its current page. The quiz row only hands off to the presenter once the presenter has a
 * quiz id.
 */
package com.melsarix.mutually.main.join.inquiry.doctor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.util.List;

public class InquiryDoctorActivity extends BaseActivity implements OnRefreshListener {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.rvDepartment)
	QSCSwapRecyclerView rvDepartment;
	@BindView(R.id.tv_find_other_doc)
	TextView tvFindOtherDoc;
	@BindView(R.id.tv_quiz_price)
	TextView tvQuizPrice;
	@BindView(R.id.tv_tip)
	TextView tvTip;
	@BindView(R.id.ll_quiz)
	LinearLayout llQuiz;

	private CardAdapter adapter;
	private InquiryDoctorPresenter inquiryPresenter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inquiry_doctor);
		ButterKnife.bind(this);
		initPresenter();
		initRecyclerView();
	}

	@Override
	protected void onDestroy() {
		// The presenter is released before super.onDestroy, while the activity and its views still
		// exist.
		inquiryPresenter.destroy();
		super.onDestroy();
	}

	private void initRecyclerView() {
		adapter = new CardAdapter(this);
		rvDepartment.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(this));
		rvDepartment.setOnRefreshListener(this);
		// Load-more is turned off, so only pull-to-refresh reaches onRefresh from this list.
		rvDepartment.setLoadMoreEnabled(false);
		rvDepartment.setAdapter(adapter);
	}

	/**
	 * Errors go into the toolbar title rather than into a dialog or toast.
	 */
	public void showError(String errorMessage) {
		setToolbarTitle(errorMessage);
	}

	public void setQuizPrice(String quizPrice) {
		// The price is inserted as given, with no formatting. For quizPrice "20" the label
		// contains ￥20 followed by the per-question unit.
		tvQuizPrice.setText("在线提问（￥" + quizPrice + "元/次）");
	}

	/**
	 * The list is cleared before the new cards are added, so each call replaces the whole list.
	 */
	public void updateCards(List<BaseCard> cards) {
		adapter.clear();
		adapter.addCards(cards);
	}

	private void initPresenter() {
		inquiryPresenter = new InquiryDoctorPresenter(this);
		inquiryPresenter.init(getIntent());
	}

	@Override
	public void onRefresh() {
		if (inquiryPresenter != null) {
			// The presenter's own page field is passed back to it, so a refresh reloads whatever
			// page the presenter is currently on.
			inquiryPresenter.loadPage(inquiryPresenter.page);
		}
	}


	public void stopRefreshing() {
		rvDepartment.stopRefreshing();
	}

	@OnClick({R.id.tv_find_other_doc, R.id.ll_quiz})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_find_other_doc:
				this.onBackPressed();
				break;
			case R.id.ll_quiz:
				// TextUtils.isEmpty treats both a null and an empty quizId as missing. In that
				// case a toast is shown and quiz is not called.
				if (!TextUtils.isEmpty(inquiryPresenter.quizId)) {
					inquiryPresenter.quiz();
				} else {
					showToast("暂时无法选择此医生");
				}
				break;
		}
	}
}
