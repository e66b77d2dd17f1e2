/*
 * Login screen that sends the trimmed username and password to LoginPresenter. On success it
 * finishes with RESULT_OK, posts a LoginEvent on the default EventBus, refreshes SessionManager if
 * an instance exists, and routes to the employee list. The "is_first" flag comes from a string
 * Intent extra, survives recreation through saved state, and hides the forgot-password link when
 * true. A ClickableSpan inside the join tip opens the "/ep/join" route.
 */
package com.melsarix.buss.account;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.buss.account.api.LoginApi;
import com.melsarix.lib.exception.ApiException;
import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.common.SessionManager;

import org.greenrobot.eventbus.EventBus;

import java.net.SocketTimeoutException;

public class EPLoginActivity extends BaseActivity {

    /**
     * Used by joinSpan so the join text is drawn in the primary color.
     */
    @BindColor(R.color.ep_primary) @ColorInt int colorPrimary;

    @BindView(R.id.username) EditText edtUsername; // 用户名
    @BindView(R.id.pwd) EditText edtPwd; // 密码
    @BindView(R.id.forgot) TextView txtForgot; // 忘记密码
    @BindView(R.id.login) Button btnLogin; // 登录
    @BindView(R.id.join) TextView txtJoin; // 加入

    /**
     * Serves both as the Intent extra name and as the saved-state key.
     */
    private final String isFirstKey = "is_first";
    private boolean isFirst;
    private final LoginPresenter presenter = new LoginPresenter(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ep_login);
        ButterKnife.bind(this);
        initState(savedInstanceState);
        setupViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(isFirstKey, isFirst);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    /**
     * The order matters: the loading indicator is hidden and the result set before finish(), and
     * the event, session refresh and navigation follow.
     */
    void onLoginSuccess(LoginApi.LoginResult result) {
        hideLoading();
        setResult(Activity.RESULT_OK);
        finish();

        EventBus.getDefault().post(new LoginEvent());
        // Skipped when no SessionManager instance exists, so login does not create one.
        if (SessionManager.hasInstance()) SessionManager.getInstance().refresh();

        //跳转到员工列表
        Router.navigate(getActivity(), "/ep/employee/list", RouteParams.forEmployeeList(result.employeeExists ? "1" : "0", "1"), false);
    }

    void onLoginFailed(Throwable e) {
        hideLoading();
        if (e instanceof ApiException) {
            showToast(((ApiException) e).getMessage());
        } else if (e instanceof SocketTimeoutException) {
            showToastRes(R.string.err_connect_timeout);
        } else {
            showToastRes(R.string.err_login_failed);
        }
    }

    /**
     * Opens "/ep/join" through ARouter when tapped and overrides the default link look: primary
     * color, no underline.
     */
    private final ClickableSpan joinSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/ep/join").navigation();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(colorPrimary);
            ds.setUnderlineText(false);
        }
    };

    private void initState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // Boolean.parseBoolean is true only for "true" in any case, so a missing extra (null)
            // or any other value gives false.
            isFirst = Boolean.parseBoolean(getIntent().getStringExtra(isFirstKey));
        } else {
            isFirst = savedInstanceState.getBoolean(isFirstKey);
        }
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnLogin) {
                presenter.login(edtUsername.getText().toString().trim(), edtPwd.getText().toString().trim());
                return;
            }
            if (v == txtForgot) {
                // Clears the typed password before opening the forgot-password screen.
                edtPwd.setText("");
                Router.navigate(getActivity(), "/ep/pwd/forgot", null, true);
                return;
            }
        }
    };

    private void setupViews() {
        Resources res = getResources();
        String tipJoin = res.getString(R.string.ep_login_no_account_tip_join);
        // "$1" in the template is replaced by the join text; with a template like "No account? $1"
        // and join text "Join", the result is "No account? Join", startIndex is 12 and the span
        // covers 12 to 16.
        String withJoinTip = res.getString(R.string.ep_login_no_account_tip_template).replace("$1", tipJoin);
        SpannableStringBuilder builder = new SpannableStringBuilder(withJoinTip);
        int startIndex = withJoinTip.lastIndexOf(tipJoin);
        builder.setSpan(joinSpan, startIndex, startIndex + tipJoin.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan gets no taps; the transparent highlight
        // stops the span being tinted when pressed.
        txtJoin.setMovementMethod(LinkMovementMethod.getInstance());
        txtJoin.setHighlightColor(Color.TRANSPARENT);
        txtJoin.setText(builder);

        btnLogin.setOnClickListener(clickListener);
        txtForgot.setOnClickListener(clickListener);
        // Depends on initState having already run in onCreate.
        txtForgot.setVisibility(isFirst ? View.GONE : View.VISIBLE);
    }
}
