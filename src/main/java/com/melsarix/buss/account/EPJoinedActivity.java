/*
 * Sets a password for the account identified by member and flag, which come from Intent extras on
 * first creation and from saved state after recreation. It shows the member after a label, and
 * submit sends flag, member and both trimmed password fields to JoinedPresenter. On success it
 * finishes with RESULT_OK and opens the employee list; on failure it shows a toast chosen by error
 * type.
 */
package com.melsarix.buss.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.lib.exception.ApiException;
import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;

import java.net.SocketTimeoutException;

public class EPJoinedActivity extends BaseActivity {
    @BindString(R.string.ep_login_username) String accountLabel;

    @BindView(R.id.username) TextView txtUsername;
    @BindView(R.id.input1) EditText edtInput1; // 密码
    @BindView(R.id.input2) EditText edtInput2; // 确认密码
    @BindView(R.id.submit) Button btnSubmit;

    /**
     * Saved-state keys; member is stored under "mobile" even though the Intent extra is named
     * "member".
     */
    private final String mobileKey = "mobile", flagKey = "flag";
    private String member, flag;
    private final JoinedPresenter presenter = new JoinedPresenter(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ep_joined);
        ButterKnife.bind(this);
        initArguments(savedInstanceState);
        bindUsername();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(mobileKey, member);
        outState.putString(flagKey, flag);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    void onJoinSuccess(boolean employeeExists) {
        hideLoading();
        setResult(Activity.RESULT_OK);
        finish();
        // employeeExists becomes "1" or "0"; the second argument is always "1".
        Router.navigate(getActivity(), "/ep/employee/list", RouteParams.forEmployeeList(employeeExists ? "1" : "0", "1"), false);
    }

    /**
     * ApiException shows the server message, a socket timeout shows the timeout text, and any
     * other error falls back to the generic message.
     */
    void onJoinFailed(Throwable e) {
        hideLoading();
        if (e instanceof ApiException) {
            showToast(((ApiException) e).getMessage());
        } else if (e instanceof SocketTimeoutException) {
            showToastRes(R.string.err_connect_timeout);
        } else {
            showToastRes(R.string.ep_update_pwd_failed);
        }
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnSubmit) {
                presenter.submit(flag, member, edtInput1.getText().toString().trim(), edtInput2.getText().toString().trim());
            }
        }
    };

    private void initArguments(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            member = intent.getStringExtra("member");
            flag = intent.getStringExtra("flag");
        } else {
            member = savedInstanceState.getString(mobileKey);
            flag = savedInstanceState.getString(flagKey);
        }

        // onBackPressed does not stop onCreate, so bindUsername still runs after this call.
        if (com.alibaba.android.arouter.utils.TextUtils.isEmpty(flag)) onBackPressed();
    }

    private void bindUsername() {
        // A null member is concatenated as the text "null" after the label.
        txtUsername.setText(accountLabel + " " + member);
        btnSubmit.setOnClickListener(clickListener);
    }
}
