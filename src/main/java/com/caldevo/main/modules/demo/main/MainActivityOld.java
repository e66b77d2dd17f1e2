/*
 * Hosts the older home screen: a top bar, a ViewPager of tab fragments and a bottom tab fragment.
 * MainTabManager supplies the tab list, which sizes the pager adapter and chooses each page's
 * fragment. initViews builds the pager first and then hands it to the tab fragment, so tab clicks
 * switch pages. The tab fragment's selected index is saved and restored through this activity's
 * bundle, and the shared tab manager is reset on destroy. Back needs a quick second press to
 * leave, and activity results are passed on to ShareManager.
 */
package com.caldevo.main.modules.demo.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.business.redpoint.RedPointManager;
import com.norretro.widget.LockScrollViewPager;
import com.solnedex.base.activity.BaseActivity;
import com.solnedex.share.ShareManager;
import com.caldevo.main.R;
import com.tools.utils.ClickThrottle;
import com.tools.utils.WidgetUtils;

/**
 * 首页
 */
@Route(path = "/main/activity/main_old")
public class MainActivityOld extends BaseActivity implements ViewPager.OnPageChangeListener {

    private MainTopBar topBar;
    private MainTabFragment tabFragment;
    private MainPagerAdapter pagerAdapter;

    private LockScrollViewPager viewPager;

    /**
     * Tracks back presses so a single press warns and only a rapid repeat exits.
     */
    private ClickThrottle backPressHelper = new ClickThrottle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so it is in place during the base class setup.
        setScrollbackEnable(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_old);
        applyStatusBarStyle();
        setViewBelowStatusBar(findViewById(R.id.root));
        setStatusBarColor(Color.WHITE, 0);

        initViews();
        // Asks for the health_online red point state with a zero argument.
        RedPointManager.getInstance().requestRedPoint("health_online", 0L);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        topBar = (MainTopBar) findViewById(R.id.topbar);

        viewPager = (LockScrollViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);

        // Page count is fixed from the tab manager when the adapter is built.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);
        // Setting the adapter does not notify the listener for the first page, so page 0 is
        // reported by hand.
        onPageSelected(0);

        tabFragment = (MainTabFragment) getSupportFragmentManager().findFragmentById(R.id.tab_frag);
        // Lets tab clicks move the pager; the fragment comes from the layout, so it exists once
        // setContentView has run.
        tabFragment.setViewPager(viewPager);
    }


    // -----------------------------------------------------------------------------------
    // ## Implements ViewPager.OnPageChangeListener
    // -----------------------------------------------------------------------------------
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (MainTabManager.getInstance().getTabType(position)) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onPause() {
        // Hides the keyboard when the screen is paused, using the pager as the anchor view.
        WidgetUtils.hideSoftInput(this, viewPager);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the singleton's tab list and cached positions so the next instance starts from
        // scratch.
        MainTabManager.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The first press shows a hint and is consumed; only a press that ClickThrottle counts as
        // rapid falls through.
        if (!backPressHelper.isRapidClick()) {
            Toast.makeText(this, getString(R.string.back_support_string), Toast.LENGTH_SHORT).show();
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (tabFragment != null) {
            // Stores the selected tab index in the same bundle before the framework saves its own
            // state.
            tabFragment.onSaveInstanceState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (tabFragment != null) {
            // Reselects the saved tab on the bottom bar if the fragment exists.
            tabFragment.restoreState(savedInstanceState);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share SDKs return through activity results, so each one is forwarded after the framework
        // handles it.
        ShareManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

}
