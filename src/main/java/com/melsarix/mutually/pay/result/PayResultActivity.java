/*
 * Shows the outcome of a payment. On creation it binds the views, lets a PayResultHelper read the
 * launching intent, and then picks the success or failure title, text and image from
 * helper.isSuccess(). It then posts a PayResultEvent with code 200 on the default EventBus. The
 * back key, toolbar navigation and the member-card button all route to the main page and close
 * this activity, and onDestroy releases the helper.
 */
package com.melsarix.mutually.pay.result;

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

import com.melsarix.lib.event.PayResultEvent;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.widget.AutoFitImageView;

import org.greenrobot.eventbus.EventBus;

public class PayResultActivity extends BaseActivity {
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
    PayResultHelper helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        setupViews();
        setupState();
        // Posted on every creation, after the state has been set, whatever isSuccess() returned.
        EventBus.getDefault().post(new PayResultEvent(200));
    }

    @Override
    protected void onDestroy() {
        // helper is assigned in setupViews during onCreate, so this call relies on onCreate having
        // reached that point.
        helper.release();
        super.onDestroy();
    }

    private void setupViews() {
        // The helper is created only once, and init must run before setupState reads isSuccess().
        if (helper == null) {
            helper = new PayResultHelper(this);
        }
        helper.init(getIntent());
        btnSeeMyMember.setText(R.string.pay_find_my_card);
    }

    private void setupState() {
        ivSeeProduct.setVisibility(View.GONE);
        if (helper.isSuccess()) {
            setToolbarTitle(getString(R.string.pay_success));
            tvState.setText(R.string.pay_success);
            ivState.setImageResource(R.mipmap.ic_pay_result_success);
        } else {
            setToolbarTitle(getString(R.string.pay_failure));
            tvState.setText(getString(R.string.pay_failure));
            ivState.setImageResource(R.mipmap.ic_logo);
            // On failure the button is hidden, which leaves back and toolbar navigation as the
            // only exits.
            btnSeeMyMember.setVisibility(View.GONE);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar navigation takes the same path as the back key, so it also opens the
                // main page.
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.btn_see_my_member, R.id.iv_see_product})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_see_my_member:
                openMainPage();
                closeActivity();
                break;
            case R.id.iv_see_product:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the inherited back handling first, then opens the main page and calls
        // closeActivity(), the same exit the member-card button uses.
        super.onBackPressed();
        openMainPage();
        closeActivity();
    }

    private void openMainPage() {
        // Opens the /main/main route with params built from "2"; both the button exit and the back
        // exit go through this call.
        Router.navigate(getActivity(), "/main/main", RouteParams.create("2", null), true);
    }
}
