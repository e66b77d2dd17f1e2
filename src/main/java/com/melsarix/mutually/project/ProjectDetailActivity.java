/*
 * Shows a project's details as a refreshable list of cards, with invite and join buttons. onCreate
 * sets up the list and adapter, creates the presenter, then passes it the intent and asks it to
 * load details. The presenter drives the screen back through the public methods that add, clear
 * and refresh cards, set the join text, stop loading and show the share dialog. Pull-to-refresh
 * reloads the details, and the invite button's visibility follows the login state.
 */
package com.melsarix.mutually.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.passport.LogoutEvent;
import com.melsarix.mutually.share.ShareManager;
import com.melsarix.passport.Passport;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目详情
 */
public class ProjectDetailActivity extends BaseActivity implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
    com.aspsine.swipetoloadlayout.OnRefreshListener {
  private ProjectDetailPresenter presenter;
  private CardAdapter adapter;

  @BindView(R.id.qsc_swap_recycler_view) QSCSwapRecyclerView recyclerView;
  @BindView(R.id.invite) TextView btnInvite;
  @BindView(R.id.join) TextView txtJoin;

  @OnClick(R.id.invite) void onClickShare() {
    ShareManager.getInstance().share();
  }

  @OnClick(R.id.join) void onClickAddJoin() {
    presenter.join();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_project_detail);
    ButterKnife.bind(this);

    // initPresenter must run before handleIntent, which throws when the presenter is null.
    initRecyclerView();
    initPresenter();
    handleIntent(getIntent());
  }

  @Override public void setToolbarTitle(String title) {
    super.setToolbarTitle(title);
  }

  private void initPresenter() {
    presenter = new ProjectDetailPresenter(this);
  }

  private void initRecyclerView() {
    recyclerView.getCustomRecyclerView().setLayoutManager(new LinearLayoutManager(this));
    adapter = new CardAdapter(this);
    recyclerView.setOnRefreshListener(this);
    recyclerView.setAdapter(adapter);
    // Visibility is set once here from the current login state; only onLogin can turn the button
    // back on later.
    btnInvite.setVisibility(Passport.instance.isLogined() ? View.VISIBLE : View.GONE);
  }

  /**
   * 处理 {@link Intent}，含参数等
   */
  private void handleIntent(Intent intent) {
    // A finishing activity skips parsing and loading entirely.
    if (isFinishing()) return;
    if (presenter == null) {
      throw new IllegalArgumentException("presenter must not be null");
    }
    showAnimationLayout();
    // The intent is parsed only here; onRefresh calls loadDetail alone and reuses what was parsed.
    presenter.parseIntent(intent);
    presenter.loadDetail();
  }

  void setJoinText(String joinType) {
    // Only the exact string "1" picks the temporary join text; any other value, including null,
    // gets the default join text.
    txtJoin.setText("1".equals(joinType) ? R.string.join_project_for_million_temp
        : R.string.join_project);
  }

  /**
   * 显示分享对话框
   *
   * @param uuid 项目 uuid
   */
  public void showShareDialog(String uuid) {
    Bundle bundle = new Bundle();
    // The project uuid travels to the share manager under the key "uuid", together with the
    // fragment manager that hosts the dialog.
    bundle.putString("uuid", uuid);
    ShareManager.getInstance().share(bundle, getSupportFragmentManager());
  }

  /**
   * 隐藏邀请好友按钮
   */
  public void hideInviteButton() {
    btnInvite.setVisibility(View.GONE);
  }

  public void refreshCards() {
    adapter.refresh();
  }

  public void addCard(BaseCard card) {
    adapter.add(card, true);
  }

  public void clearCards() {
    adapter.clear();
  }

  //---------------------------------------------------------------------------
  // 以下是刷新、加载数据接口实现方法
  //---------------------------------------------------------------------------

  /**
   * 完成加载数据
   */
  public void finishLoading() {
    recyclerView.stopLoading();
  }

  public void setLoadMoreEnabled(boolean enabled) {
    recyclerView.setLoadMoreEnabled(enabled);
  }

  @Override public void onLoadMore() {
  }

  @Override public void onRefresh() {
    presenter.loadDetail();
  }

  @Override public void onDataLoaded() {
    super.onDataLoaded();
  }

  @Override protected void onDestroy() {
    // The share manager and presenter are torn down before super.onDestroy runs.
    ShareManager.getInstance().destroy();
    presenter.destroy();
    super.onDestroy();
  }

  //---------------------------------------------------------------------------
  //以下是 eventbus 处理登陆事件
  //---------------------------------------------------------------------------
  @Subscribe(threadMode = ThreadMode.MAIN) public void onLogin(LogoutEvent event) {
    // Runs on the main thread for each LogoutEvent and shows the invite button only when the user
    // is logged in; it never hides the button.
    if (Passport.instance.isLogined()) {
      btnInvite.setVisibility(View.VISIBLE);
    }
  }
}
