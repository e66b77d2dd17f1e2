/*
 * Sets a new password using a flag taken from the "flag" Intent extra or, after recreation, from
 * saved state. Submit sends the flag and both trimmed password fields to UpdatePasswordPresenter.
 * Success finishes with RESULT_OK; failure shows a toast for an ApiException message, a socket
 * timeout, or a generic error.
 */
package com.melsarix.buss.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.lib.exception.ApiException;
import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;

import java.net.SocketTimeoutException;

public class EPUpdatePasswordActivity extends BaseActivity {
    @BindView(R.id.input1) EditText edtInput1; // 密码
    @BindView(R.id.input2) EditText edtInput2; // 确认密码
    @BindView(R.id.submit) Button btnSubmit;

    private final String flagKey = "flag";
    private String flag;
    private final UpdatePasswordPresenter presenter = new UpdatePasswordPresenter(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ep_update_pwd);
        ButterKnife.bind(this);
        emptyInit();
        // Runs after ButterKnife.bind, so the views are ready if an empty flag triggers
        // onBackPressed.
        initFlag(savedInstanceState);
        bindListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(flagKey, flag);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the loading indicator and sets the result before finishing so the calling screen
     * receives RESULT_OK.
     */
    void onUpdateSuccess() {
        hideLoading();
        setResult(Activity.RESULT_OK);
        finish();
    }

    void onUpdateFailed(Throwable e) {
        hideLoading();
        if (e instanceof ApiException) {
            showToast(((ApiException) e).getMessage());
        } else if (e instanceof SocketTimeoutException) {
            showToastRes(R.string.err_connect_timeout);
        } else {
            showToastRes(R.string.ep_update_pwd_failed);
        }
    }

    private void emptyInit() {

    }

    private void initFlag(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            flag = getIntent().getStringExtra(flagKey);
        } else {
            flag = savedInstanceState.getString(flagKey);
        }
        // onBackPressed does not end onCreate; bindListeners still runs afterwards.
        if (com.alibaba.android.arouter.utils.TextUtils.isEmpty(flag)) onBackPressed();
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnSubmit) {
                presenter.updatePassword(flag, edtInput1.getText().toString().trim(), edtInput2.getText().toString().trim());
            }
        }
    };

    private void bindListeners() {
        btnSubmit.setOnClickListener(clickListener);
    }
}
