/*
 * Shows the payment-success screen, tells other listeners through the EventBus that payment
 * finished, and lets the user leave through one of two links. onCreate binds the views and builds
 * the presenter from the launching intent. It then sets the title and the link style. Each click
 * navigates to another route and then closes this screen.
 */
package com.melsarix.mutually.plan.msp.result;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.lib.event.PayResultEvent;
import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;

import org.greenrobot.eventbus.EventBus;

public class MSPPayResultActivity extends BaseActivity {
  @BindView(R.id.see_my_member) TextView seeMyMember;
  @BindView(R.id.add_for_family) LinearLayout addForFamily;
  PayResultPresenter presenter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_msp_pay_result);
    ButterKnife.bind(this);

    initPresenter();
    initViews();

    // 推送一个支付成功
    EventBus.getDefault().post(new PayResultEvent(200));
  }

  /**
   * The presenter is created only once, but it is handed the current intent on every call, so the
   * project id used later by the family link comes from this intent.
   */
  private void initPresenter() {
    if (presenter == null) {
      presenter = new PayResultPresenter(this);
    }
    presenter.handleIntent(getIntent());
  }

  private void initViews() {
    setToolbarTitle(getResources().getString(R.string.pay_success));
    // setFlags replaces the whole paint flag set, leaving only the underline flag on.
    seeMyMember.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
  }

  @OnClick({ R.id.see_my_member, R.id.add_for_family }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.see_my_member:
        Router.navigate(getActivity(), "/main/main",
            RouteParams.create("2", null), true);
        closeActivity();
        break;
      case R.id.add_for_family:
        // The project id is read from the presenter, which has already handled the intent in
        // onCreate before any click can arrive.
        Router.navigate(getActivity(), "/msp/join_list",
            RouteParams.forJoinList(presenter.getProjectId()), false);
        closeActivity();
        break;
      default:
        break;
    }
  }
}
