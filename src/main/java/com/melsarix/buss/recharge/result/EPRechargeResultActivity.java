/*
 * Recharge result screen. onCreate binds views, creates the presenter and hands it the launching
 * Intent, then hides the product image and sets the title and back navigation. The confirm button
 * and the toolbar back arrow both end in closeActivity. The presenter is released in onDestroy.
 */
package com.melsarix.buss.recharge.result;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.widget.AutoFitImageView;

public class EPRechargeResultActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.btn_see_my_member)
    Button btnSeeMyMember;
    @BindView(R.id.iv_see_product)
    AutoFitImageView ivSeeProduct;

    RechargeResultPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ep_recharge_result);
        // Binding has to run before initPresenter, which writes to btnSeeMyMember.
        ButterKnife.bind(this);
        initPresenter();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    private void initPresenter() {

        // Creates a presenter only when none exists, but init still runs with the current Intent
        // on every call.
        if (presenter == null) {
            presenter = new RechargeResultPresenter(this);
        }
        presenter.init(getIntent());
        // Replaces the layout's button label with a fixed literal.
        btnSeeMyMember.setText("\u77e5\u9053\u4e86");
    }

    private void setupViews() {
        ivSeeProduct.setVisibility(View.GONE);
        setToolbarTitle(getString(R.string.pay_result));

        // The toolbar back arrow goes through onBackPressed, so it also ends in closeActivity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Public setter for the status line; nothing in this class calls it.
     */
    public void setStateText(String stateText) {
        tvState.setText(stateText);
    }

    @OnClick({R.id.btn_see_my_member, R.id.iv_see_product})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_see_my_member:
                closeActivity();
                break;
            case R.id.iv_see_product:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }
}
