/*
 * Shows the company account balance and opens the recharge screen. onCreate binds the views,
 * creates an AccountPresenter and shows 0.0 until data arrives; each onResume asks the presenter
 * to load the balance again, showBalance puts a bean's balance on screen, and onDestroy releases
 * the presenter.
 */
package com.melsarix.buss.ep_account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.buss.ep_account.bean.EPCompanyBean;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.base.BaseActivity;

public class EPAccountActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;

    @BindString(R.string.ep_account_balance)
    String epAccountBalance;

    AccountPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ep_account);
        ButterKnife.bind(this);

        // The presenter must exist before onResume calls loadBalance and onDestroy calls destroy,
        // or both throw.
        initPresenter();

        setToolbarTitle(getString(R.string.ep_account));
        setSupportActionBar(toolbar);

        // The string resource holds a $1 placeholder that is replaced literally, so 0.0 shows
        // until a balance loads.
        tvAccountBalance.setText(epAccountBalance.replace("$1", "0.0"));
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    private void initPresenter() {
        presenter = new AccountPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadBalance();

    }

    @OnClick(R.id.btn_recharge)
    public void onViewClicked() {
        Router.navigate(getActivity(), "/ep/recharge", null, true);
    }

    public void showBalance(EPCompanyBean epCompanyBean){
        // balance is a String on the bean, so toString returns it unchanged; a null balance throws
        // here.
        tvAccountBalance.setText(epAccountBalance.replace("$1", epCompanyBean.balance.toString()));
    }
}
