/*
 * Settings screen. It shows the logout button only while Passport reports a login and mirrors the
 * JPush push state in a switch. The push row toggles JPush and then re-reads its state, while the
 * feedback and about rows open routes. Logout asks for confirmation through a dialog that is built
 * once and reused, and confirming runs LogoutController.
 */
package com.melsarix.mutually.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.melsarix.lib.util.DebugLog;
import com.melsarix.mutually.R;
import com.melsarix.mutually.dialog.DialogHelper;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.passport.Passport;

/**
 * SettingActivity
 * <p>
 * 设置页面
 */
public class SettingActivity extends BaseActivity {

  @BindView(R.id.ll_feedback)
  LinearLayout llFeedback;
  @BindView(R.id.ll_about)
  LinearLayout llAbout;
  @BindView(R.id.logout)
  Button btnLogout;

  @BindView(R.id.cb_push)
  SwitchCompat cbPush;
  @BindView(R.id.ll_push)
  LinearLayout llPush;
  /**
   * Created in onCreate, before any click can reach logoutListener, which calls it.
   */
  LogoutController logoutController;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    // Binding must follow setContentView so the ids resolve, and must precede updateLoginState,
    // which reads btnLogout and cbPush.
    ButterKnife.bind(this);
    setToolbarTitle(getString(R.string.setting));
    initController();
    updateLoginState();
  }

  @Override
  protected void onDestroy() {
    // Dismisses a still-showing dialog before the activity dies so its window is not leaked, then
    // drops the reference.
    if (logoutDialog != null) {
      if (logoutDialog.isShowing()) logoutDialog.dismiss();
      logoutDialog = null;
    }
    super.onDestroy();
  }

  private void updateLoginState() {
    btnLogout.setVisibility((Passport.instance.isLogined() ? View.VISIBLE : View.GONE));

    updatePushState();
  }

  private void updatePushState() {
    // The switch itself ignores taps, so push is only toggled through the row; its checked state
    // is re-read from JPush and is true when push is not stopped.
    cbPush.setClickable(false);
    cbPush.setChecked(!JPushInterface.isPushStopped(this.getApplicationContext()));
    DebugLog.e("JPushInterface.isPushStopped(getApplicationContext() : "
      + JPushInterface.isPushStopped(this.getApplicationContext()));
  }

  private void initController() {
    logoutController = new LogoutController(this);
  }

  @OnClick({R.id.ll_feedback, R.id.ll_about, R.id.logout, R.id.ll_push})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_push:
        if(JPushInterface.isPushStopped(this.getApplicationContext())) {
          JPushInterface.resumePush(this.getApplicationContext());
        } else {
          JPushInterface.stopPush(this.getApplicationContext());
        }

        // Refreshes after toggling so the switch matches the state JPush now reports.
        updatePushState();
        break;
      case R.id.ll_feedback:
        Router.open(getActivity(), "/hfive/hfive",
          RouteParams.build("https://jinshuju.net/f/pJ4f67", "意见反馈", "0", "0"),
          false);
        break;
      case R.id.ll_about:
        Router.open(getActivity(), "/setting/about", null, true);
        break;
      case R.id.logout:
        // Built on first use only; later taps reuse and show the same dialog until onDestroy
        // clears it.
        if (logoutDialog == null) {
          Resources res = getResources();
          logoutDialog = DialogHelper.createDialog(this, true, null,
            res.getText(R.string.setting_logout_confirm),
            res.getText(R.string.setting_login_out), res.getText(R.string.app_cancel), logoutListener);
        }
        logoutDialog.show();
        break;
    }
  }

  //退出登录
  private Dialog logoutDialog;
  /**
   * An instance field set at construction, so it exists before any click even though it is
   * declared below onClick.
   */
  private final DialogInterface.OnClickListener logoutListener
    = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      // Only the confirm button logs out. Every button dismisses the dialog.
      if (which == DialogInterface.BUTTON_POSITIVE) {
        logoutController.logout();
        // 清除极光推送别名
        JPushInterface.setAlias(getActivity(), "", null);
      }
      dialog.dismiss();
    }
  };

}
