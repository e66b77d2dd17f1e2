/*
 * Activity with a top navigation bar whose content area is filled by a fragment the subclass
 * supplies. onCreate inflates the wrapper layout, styles the status bar and top bar, makes the
 * back icon finish the activity and sets the title from getTitleText. The content fragment is
 * reused if the fragment manager restored one into the content container after recreation;
 * otherwise createContentFragment is asked for a new one.
 */
package com.solnedex.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.solnedex.base.R;
import com.solnedex.base.topbar.TopNavigationBar;
import com.tools.utils.statusbar.StatusBarUtils;

/**
 * 由Fragment填充了Content块的带标题栏的BaseActivity类
 */
public abstract class BaseTopBarFragmentActivity extends BaseActivity {

    private Fragment contentFragment;

    private TopNavigationBar topNavigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载wrapper的布局
        setContentView(R.layout.common_activity_wrapper_fragment_root);
        applyStatusBarStyle();

        setViewBelowStatusBar(findViewById(R.id.common_activity_wrapper_root));
        setStatusBarColor(0xffffffff, 0);

        StatusBarUtils.applyTopBarStyle(this);

        topNavigationBar = (TopNavigationBar) findViewById(R.id.topbar);

        // 设置左边按钮
        topNavigationBar.getLeftView().setImageResource(R.drawable.top_navigation_bar_icon_back_layer);
        topNavigationBar.getLeftView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置标题
        topNavigationBar.getTitleView().setText(getTitleText());
        topNavigationBar.setVisibility(View.VISIBLE);

        // 获取fragment，然后放到view中
        final Fragment restored = this.getSupportFragmentManager().findFragmentById(R.id.common_content_layout);
        // Reusing the restored fragment avoids adding a second copy on top of the one the
        // framework recreated; a null from createContentFragment leaves the content empty and
        // getContentFragment null.
        final Fragment fragment = restored != null ? restored : createContentFragment();
        if (fragment != null) {
            if (restored == null) {
                // Committed immediately so the fragment is attached before onCreate returns; the
                // state-loss variant keeps the commit from throwing if state was already saved.
                this.getSupportFragmentManager().beginTransaction().add(R.id.common_content_layout, fragment).commitNowAllowingStateLoss();
            }
            contentFragment = fragment;
        }
    }

    /**
     * 获取content的wrapper
     *
     * @return 待添加的viewGroup
     */
    public ViewGroup getContentWrapper() {
        return ((ViewGroup) findViewById(R.id.common_activity_wrapper_root));
    }

    /**
     * 获取content fragment
     *
     * @return 待填充到content的fragment
     */
    public Fragment getContentFragment() {
        return contentFragment;
    }

    /**
     * 获取头部对象
     *
     * @return 头部topNavigationBar
     */
    public TopNavigationBar getTopNavigationBar() {
        return topNavigationBar;
    }

    /**
     * 子类继承此类时,必须实现该方法
     *
     * @return 头部标题内容
     */
    protected abstract String getTitleText();

    /**
     * 创建内容fragment
     *
     * @return 返回待填充的fragment
     */
    protected abstract Fragment createContentFragment();
}
