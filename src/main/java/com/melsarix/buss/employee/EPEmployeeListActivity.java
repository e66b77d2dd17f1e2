/*
 * Hosts the employee screen: a toolbar, a tab strip tied to a pager of employee pages, and three
 * overlay guide views. onCreate hides the guides, wires the pager, then creates an
 * EmployeeListPresenter and hands it the launch intent; later intents go to the same presenter.
 * Tapping the first guide swaps it for the second, and tapping the second or third hides them all.
 */
package com.melsarix.buss.employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.buss.employee.adapter.EmployeePagerAdapter;
import com.melsarix.buss.widget.NoAnimViewPager;
import com.melsarix.lib.validator.ValidatorUtil;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.base.BaseActivity;

public class EPEmployeeListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    NoAnimViewPager viewPager;
    @BindView(R.id.ll_guide_1)
    LinearLayout llGuide1;
    @BindView(R.id.rl_guide_2)
    RelativeLayout rlGuide2;
    @BindView(R.id.rl_guide_3)
    RelativeLayout rlGuide3;

    /**
     * Both are assigned in onCreate, and onNewIntent relies on presenter already being set.
     */
    EmployeePagerAdapter pagerAdapter;
    EmployeeListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);
        ButterKnife.bind(this);
        // The guides start hidden whatever the layout declares; within this class only
        // showFirstGuide() makes one visible again.
        hideGuides();
        // The pager gets its adapter before the presenter picks the page from the intent.
        setupViewPager();
        initPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ep_menu_empolyee, menu);
        return true;
    }

    private void setupViewPager() {
        setToolbarTitle(getString(R.string.ep_employee_list));
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
        pagerAdapter = new EmployeePagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so moving between nearby
        // tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(2);
        // The tab strip takes its tabs and titles from the pager's adapter, which is why
        // setAdapter runs before this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void initPresenter() {
        presenter = new EmployeeListPresenter(this);
        presenter.handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.handleIntent(intent);
    }

    private void hideGuides() {
        llGuide1.setVisibility(View.GONE);
        rlGuide2.setVisibility(View.GONE);
        rlGuide3.setVisibility(View.GONE);
    }

    public void showFirstGuide() {
        llGuide1.setVisibility(View.VISIBLE);
    }

    @OnClick({
            R.id.ll_guide_1,
            R.id.rl_guide_2,
            R.id.rl_guide_3,
            R.id.iv_invitation
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_guide_1:
                llGuide1.setVisibility(View.GONE);
                rlGuide2.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_guide_2:
                hideGuides();
                break;
            case R.id.rl_guide_3:
                hideGuides();
                break;
        }
    }

    public void selectPage(String summaryType) {
        // Only strings that pass isNumeric are used, as a zero-based tab index, so "1" selects the
        // second tab; any other value leaves the current page unchanged.
        if (ValidatorUtil.isNumeric(summaryType)) {
            viewPager.setCurrentItem(Integer.parseInt(summaryType));
        }
    }

    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Only user_center does anything, navigating to the "/ep/account" route; every item
            // click is reported as handled by returning true.
            switch (item.getItemId()) {
                case R.id.user_center:
                    Router.navigate(getActivity(), "/ep/account", null, true);
                    break;
            }
            return true;
        }
    };
}
