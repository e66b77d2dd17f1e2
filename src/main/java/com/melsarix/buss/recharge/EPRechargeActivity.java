/*
 * Recharge entry screen where the user types an amount. A click on the recharge button checks the
 * amount in order: empty, then not a number, then not positive. The first failing check shows its
 * tip; otherwise the amount string goes to RechargeHelper and a loading state is shown.
 */
package com.melsarix.buss.recharge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.buss.ep_account.RechargeHelper;
import com.melsarix.lib.validator.ValidatorUtil;
import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;

public class EPRechargeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @BindView(R.id.btn_recharge)
    Button btnRecharge;
    @BindString(R.string.ep_account_balance)
    String epAccountBalance;
    @BindView(R.id.et_recharge)
    EditText etRecharge;

    RechargeHelper presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // the content view.
        setContentView(R.layout.activity_ep_recharge);
        ButterKnife.bind(this);
        initPresenter();
        setToolbarTitle(getString(R.string.ep_title_recharge));
        setSupportActionBar(toolbar);
        // Caps input at seven characters, so a digits-only amount is at most 9999999 and
        // Integer.parseInt below stays within int range.
        etRecharge.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
    }

    private void initPresenter() {
        presenter = new RechargeHelper(this);

    }

    @OnClick(R.id.btn_recharge)
    public void onViewClicked() {
        String amount = etRecharge.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            showTip(getString(R.string.ep_recharge_tip_1));
        } else if (!ValidatorUtil.isNumber(amount)) {
            showTip(getString(R.string.ep_recharge_tip_2));
        } else if (Integer.parseInt(amount) <= 0) {
            showTip(getString(R.string.ep_recharge_tip_3));
        } else {
            presenter.recharge(amount);
            showLoading();
        }
    }
}
