/*
 * Runs the screen where a company applies to join: a full-width banner pager on top and a form for
 * company name, scale, contact, mobile, verification code, email and invite code. Clicks on the
 * scale label and both buttons go through one listener to the presenter, which reports back
 * through the package-private on… callbacks, each of which hides the loading state first. A
 * successful verification-code request starts a 60-second countdown driven by delayed Handler
 * messages. A successful join returns RESULT_OK, finishes and opens the joined route. The loaded
 * banners and the chosen scale are kept in the saved-state bundle, so banners are fetched only on
 * a fresh start.
 */
package com.melsarix.buss.join;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.buss.home.bean.EPHomeBannersBean;
import com.melsarix.buss.list.item.BannerPagerAdapter;
import com.melsarix.lib.exception.ApiException;
import com.melsarix.lib.util.SingleClickListener;
import com.melsarix.lib.util.UriOpener;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.base.BaseActivity;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import me.relex.circleindicator.CircleIndicator;

/**
 * 企业账户申请加入页面。
 */
public class EPJoinActivity extends BaseActivity {

    @BindView(R.id.pager) ViewPager pager;
    @BindView(R.id.indicator) CircleIndicator indicator;
    @BindView(R.id.compony_name) EditText edtComponyName;
    @BindView(R.id.compony_scale) TextView txtComponyScale;
    @BindView(R.id.contact_name) EditText edtContactName;
    @BindView(R.id.contact_position) EditText edtContactPosition;
    @BindView(R.id.mobile) EditText edtMobile;
    @BindView(R.id.verify_code) EditText edtVerifyCode;
    @BindView(R.id.send) Button btnSendVerifyCode;
    @BindView(R.id.email) EditText edtEmail;
    @BindView(R.id.invite_code) EditText edtInviteCode;
    @BindView(R.id.submit) Button btnSubmit;
    @BindArray(R.array.ep_join_compony_scale_options) String[] strComponyScaleOptions;

    /**
     * Appended to the seconds left, so 42 shows as "42s" on the send button.
     */
    private final String secondsUnit = "s";
    private final String bannersKey = "banners";
    private final String scaleKey = "scale";

    /**
     * Both sizes are set once in initViews and passed to the pager and the adapter.
     */
    private int screenWidth;
    private int pagerHeight;

    private final EPJoinPresenter joinPresenter = new EPJoinPresenter(this);
    private final BannerPagerAdapter bannerAdapter = new BannerPagerAdapter();
    private EPHomeBannersBean bannersBean;

    private PopupMenu scalePopupMenu;
    /**
     * Menu item id of the chosen scale, counting from SCALE_LV_1; it stays 0 until an option is
     * picked.
     */
    private int selectedScale;
    private final int menuItemId = 1;

    /**
     * Only messages with what 1 are countdown ticks, with the seconds left in arg1; any other
     * message is left unhandled.
     */
    private final Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean handled;
            if (msg.what == 1) {
                updateCountdown(msg.arg1);
                handled = true;
            } else {
                handled = false;
            }
            return handled;
        }
    });

    /**
     * One listener serves three views and tells them apart by reference identity.
     */
    private final SingleClickListener clickListener = new SingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            if (view == btnSubmit) {
                final String componyName = edtComponyName.getText().toString().trim();
                final String email = edtEmail.getText().toString().trim();
                final String contactName = edtContactName.getText().toString().trim();
                final String contactPosition = edtContactPosition.getText().toString().trim();
                final String mobile = edtMobile.getText().toString().trim();
                final String verifyCode = edtVerifyCode.getText().toString().trim();
                final String inviteCode = edtInviteCode.getText().toString().trim();
                // Every text field is trimmed and passed as is, and the scale goes as the menu
                // item id, or 0 when no option was picked.
                joinPresenter.submitJoin(componyName, selectedScale, email, contactName, contactPosition, mobile, verifyCode, inviteCode);
            } else if (view == txtComponyScale) {
                scalePopupMenu.show();
            } else if (view == btnSendVerifyCode) {
                joinPresenter.sendVerifyCode(edtMobile.getText().toString().trim());
            }
        }
    };

    private final SingleClickListener bannerClickListener = new SingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            // Each banner view carries its route string as its tag; a missing or empty tag makes
            // the click do nothing.
            final String route = (String) view.getTag();
            if (!TextUtils.isEmpty(route)) {
                final Uri uri = Uri.parse(route);
                // In-app URIs are opened by UriOpener, and every other URI is handed to Router in
                // its string form.
                if (UriOpener.isInAppUri(uri)) {
                    UriOpener.open(getActivity(), uri);
                } else {
                    Router.open(getActivity(), uri.toString(), false);
                }
            }
        }
    };

    private final PopupMenu.OnMenuItemClickListener scaleMenuItemListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            txtComponyScale.setText(item.getTitle());
            // The item id is the scale level assigned in initViews, so picking the first option
            // stores SCALE_LV_1.
            selectedScale = item.getItemId();
            return false;
        }
    };

    public EPJoinActivity() {
        super();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ep_join);
        ButterKnife.bind(this);

        // restoreState runs first because loadInitialData checks the restored bannersBean to
        // decide between fetching and reusing.
        restoreState(savedInstanceState);
        initViews();
        loadInitialData(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeping the bean lets a recreated screen show its banners without another load.
        outState.putParcelable(bannersKey, bannersBean);
        outState.putInt(scaleKey, selectedScale);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        joinPresenter.detach();
        // Drops pending countdown ticks, so no tick reaches the button after the screen is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 成功获得banners数据。
     */
    void onBannersLoaded(EPHomeBannersBean bannersBean) {
        hideLoading();
        this.bannersBean = bannersBean;
        // The bean is stored so that onSaveInstanceState can keep it across recreation.
        bannerAdapter.setBanners(bannersBean.banners);
    }

    /**
     * 在加载banners时出现错误。
     *
     * @param throwable error occurred
     */
    void onLoadBannersError(Throwable throwable) {
        hideLoading();
        if (throwable instanceof ApiException) {
            showToast(((ApiException) throwable).getMessage());
        } else if (throwable instanceof SocketTimeoutException) {
            showToastRes(R.string.err_connect_timeout);
        } else {
            showToastRes(R.string.ep_loaded_failed);
        }
    }

    /**
     * 验证码发送成功。
     */
    void onVerifyCodeSent() {
        hideLoading();
        showToastRes(R.string.login_request_verify_code_success);
        // 开启倒计时
        updateCountdown(60);
    }

    /**
     * 在发送验证码时，出现错误。
     *
     * @param err 错误
     */
    void onVerifyCodeError(Throwable err) {
        hideLoading();
        if (err instanceof ApiException) {
            showToast(((ApiException) err).getMessage());
        } else {
            showToastRes(R.string.err_request_verify_code);
        }
    }

    /**
     * Each call shows the remaining time and posts the next tick one second later. For example, 60
     * shows "60s", disables the button and posts 59. The count goes on down to 1, which posts 0,
     * and 0 restores the retry text and re-enables the button, about 60 seconds after the code was
     * sent.
     */
    private void updateCountdown(int seconds) {
        if (seconds > 0) {
            final String countdown = seconds + secondsUnit;
            btnSendVerifyCode.setText(countdown);
            if (btnSendVerifyCode.isEnabled()) {
                btnSendVerifyCode.setEnabled(false);
            }
            // The tick uses what 1 with seconds minus 1 in arg1, matching what the handler
            // callback expects.
            countdownHandler.sendMessageDelayed(countdownHandler.obtainMessage(1, seconds - 1, 0), TimeUnit.SECONDS.toMillis(1));
        } else {
            btnSendVerifyCode.setText(R.string.ep_forgot_pwd_retry_verify_code);
            btnSendVerifyCode.setEnabled(true);
        }
    }

    /**
     * 成功加入公司。
     */
    void onJoinSuccess(String mobile, String flag) {
        hideLoading();
        // The result is set before finish so the caller receives RESULT_OK. The joined route is
        // then opened with the mobile number and the flag from the response.
        setResult(Activity.RESULT_OK);
        finish();
        Router.open(this, "/ep/joined", RouteParams.joinParams(mobile, flag), true);
    }

    /**
     * 加入公司过程中，出现错误。
     */
    void onJoinError(Throwable err) {
        hideLoading();
        if (err instanceof ApiException) {
            showToast(((ApiException) err).getMessage());
        } else if (err instanceof SocketTimeoutException) {
            showToastRes(R.string.err_connect_timeout);
        } else {
            showToastRes(R.string.err_unknown);
        }
    }

    /**
     * A null bundle means a fresh start, and the defaults are kept.
     */
    private void restoreState(@Nullable Bundle state) {
        if (state != null) {
            bannersBean = state.getParcelable(bannersKey);
            selectedScale = state.getInt(scaleKey);
        }
    }

    private void initViews() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Keeps a 750:400 width-to-height ratio with integer division. For example, a 1080 px
        // screen gives 1080 * 400 / 750 = 576.
        pagerHeight = (screenWidth * 400 / 750);
        final ViewGroup.LayoutParams params = pager.getLayoutParams();
        params.width = screenWidth;
        params.height = pagerHeight;
        // Asks for a layout pass so the edited width and height take effect.
        pager.requestLayout();

        // The adapter gets the same size as the pager, so each banner fills one page.
        bannerAdapter.setWidth(screenWidth);
        bannerAdapter.setHeight(pagerHeight);
        bannerAdapter.setClickListener(bannerClickListener);
        pager.setAdapter(bannerAdapter);
        indicator.setViewPager(pager);

        txtComponyScale.setOnClickListener(clickListener);
        btnSendVerifyCode.setOnClickListener(clickListener);
        btnSubmit.setOnClickListener(clickListener);

        // The scale menu is anchored to the scale label and aligned to its right.
        scalePopupMenu = new PopupMenu(this, txtComponyScale, Gravity.RIGHT);
        final Menu menu = scalePopupMenu.getMenu();
        // Options appear in the order of the string array resource.
        // Each option's item id is its scale level, 1 for the first.
        for (int i = 0; i < strComponyScaleOptions.length; i++) {
            menu.add(Menu.NONE, EPJoinRequestParams.SCALE_LV_1 + i, Menu.NONE, strComponyScaleOptions[i]);
        }
        scalePopupMenu.setOnMenuItemClickListener(scaleMenuItemListener);
    }

    private void loadInitialData(@Nullable Bundle state) {
        if (state == null) {
            // A fresh start fetches banners through the presenter. A recreated screen reuses the
            // saved bean, and if none was saved, nothing is fetched.
            joinPresenter.loadBanners();
        } else if (bannersBean != null) {
            bannerAdapter.setBanners(bannersBean.banners);
        }
    }
}
