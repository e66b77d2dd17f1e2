/*
 * Hosts the main three-tab screen, with a ViewPager that pages between three long-lived fragments
 * instead of recreating them. onCreate sets the layout, binds the button, and builds the
 * presenter, which loads data and handles the launch intent. It then wires the tab indicators and
 * pager and creates or recovers the fragments. The inner adapter reads the activity's fragment
 * fields, so initFragments must fill them before the pager first asks for items. Tab clicks go
 * through the Router, while onNewIntent reads an "index" extra and calls showTab. A logout event
 * resets the screen to the first tab.
 */
package com.melsarix.mutually.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.library.widget.AvoidHorizontalScrollViewPager;
import com.melsarix.library.widget.indicator.IndicatorView;
import com.melsarix.lib.util.DebugLog;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.base.BaseFragment;
import com.melsarix.mutually.controller.msg.MessageControllerService;
import com.melsarix.mutually.main.help.HelpPublicityFragment;
import com.melsarix.mutually.main.join.JoinPlanFragment;
import com.melsarix.mutually.main.my.MyClubCardFragment;
import com.melsarix.mutually.passport.LogoutEvent;
import com.melsarix.passport.Passport;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Indicator views in pager order, so list index i is the tab for page i; showTab and
     * deselectTab index straight into it.
     */
    private List<IndicatorView> tabs = new ArrayList<>();

    private MainPagerAdapter    pagerAdapter;
    private AvoidHorizontalScrollViewPager viewPager;

    private JoinPlanFragment joinFragment;
    private HelpPublicityFragment helpFragment;

    private MyClubCardFragment myClubCardFragment;

    @BindView(R.id.btn)
    Button btn;
    /**
     * Created in initPresenter during onCreate; the button handler and onDestroy assume it is
     * non-null.
     */
    MainPresenter presenter;

    @OnClick(R.id.btn)
    public void onViewClicked() {
        presenter.loadData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Must follow setContentView, because binding looks up the btn view in the inflated
        // layout.
        ButterKnife.bind(this);
        initPresenter();
        initViews();
    }

    private void initPresenter() {
        presenter = new MainPresenter(this);
        presenter.loadData();
        // Only the launch intent goes to the presenter; later intents arriving in onNewIntent only
        // switch tabs.
        presenter.handleIntent(getIntent());

        // The message service starts only for a logged-in user; onLogout starts it again if the
        // user is still logged in when the event arrives.
        if (Passport.instance.isLogined()) {
            MessageControllerService.Companion.start(this);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one rather than the
        // launch intent.
        setIntent(intent);
        String tab = intent.getStringExtra("index");
        // A missing or empty extra gives tab 0, and "2" gives tab 2. A non-numeric value makes
        // parseInt throw, and a value outside 0..2 fails in tabs.get inside showTab.
        int index = TextUtils.isEmpty(tab) ? 0 : Integer.parseInt(tab);
        showTab(index);
    }

    private void initViews() {
        IndicatorView tab0 = (IndicatorView) findViewById(R.id.tab0);
        IndicatorView tab1 = (IndicatorView) findViewById(R.id.tab1);
        IndicatorView tab2 = (IndicatorView) findViewById(R.id.tab2);
        tabs.add(tab0);
        tabs.add(tab1);
        tabs.add(tab2);

        // All three indicators share onClick, which tells them apart by view id.
        tab0.setOnClickListener(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);

        pagerAdapter = new MainPagerAdapter();
        viewPager = (AvoidHorizontalScrollViewPager) findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        // A freshly set adapter starts at item 0, so this marks the first tab as selected.
        tabs.get(viewPager.getCurrentItem()).setSelected(true);
        initFragments();
    }

    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Fragments are tagged "tab-pager-index0" to "tab-pager-index2". When the activity is
        // recreated, the fragment manager restores them under these tags, so the lookups return
        // the old instances and no duplicates are added.
        joinFragment = (JoinPlanFragment) fm.findFragmentByTag("tab-pager-index" + 0);
        helpFragment = (HelpPublicityFragment) fm.findFragmentByTag("tab-pager-index" + 1);
        myClubCardFragment = (MyClubCardFragment) fm.findFragmentByTag("tab-pager-index" + 2);
        // Only the first lookup is checked, because all three fragments are added together in one
        // transaction and so exist or are missing together.
        if (null == joinFragment) {
            joinFragment = new JoinPlanFragment();
            helpFragment = new HelpPublicityFragment();
            myClubCardFragment = new MyClubCardFragment();
            Bundle b = new Bundle();
            b.putInt("is_show_user_card", 2);
            myClubCardFragment.setArguments(b);
            // No fragment counts as visible until the adapter's setPrimaryItem sets its hint to
            // true.
            joinFragment.setUserVisibleHint(false);
            helpFragment.setUserVisibleHint(false);
            myClubCardFragment.setUserVisibleHint(false);
            // The fragments are added into the pager's own container, so their root views become
            // pager children that isViewFromObject can match.
            ft.add(R.id.viewPager, joinFragment, "tab-pager-index" + 0);
            ft.add(R.id.viewPager, helpFragment, "tab-pager-index" + 1);
            ft.add(R.id.viewPager, myClubCardFragment, "tab-pager-index" + 2);
        }

        // Every fragment starts hidden, whether new or restored; the adapter's instantiateItem
        // shows the ones the pager needs.
        ft.hide(joinFragment);
        ft.hide(helpFragment);
        ft.hide(myClubCardFragment);
        // Committing allowing state loss lets this run even after state was saved. Executing the
        // pending transactions right away applies the adds and hides before the pager lays out.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    // 保持三个tab 只有一份，切换用hide/show
    private class MainPagerAdapter extends PagerAdapter {

        /**
         * Collects the show and hide calls made between instantiateItem and destroyItem until
         * finishUpdate commits them; it is null when no batch is open.
         */
        private final FragmentManager fragmentManager;
        private FragmentTransaction curTransaction = null;

        /**
         * The pager's current primary item, tracked by setPrimaryItem and used to set each
         * fragment's visibility hint.
         */
        private Fragment currentFragment;
        private boolean         isSearchMode;

        public MainPagerAdapter() {
            this.fragmentManager = getSupportFragmentManager();
        }

        @Override
        public int getCount() {
            return isSearchMode ? 1 : 3;
        }

        @Override
        public int getItemPosition(Object object) {
            if (isSearchMode) {
                if (object == joinFragment) {
                    return 0;
                }
            } else {
                if (object == joinFragment) {
                    return 0;
                } else if (object == helpFragment) {
                    return 1;
                } else if (object == myClubCardFragment) {
                    return 2;
                }
            }
            return POSITION_NONE;
        }

        @Override
        public void startUpdate(final ViewGroup container) {
        }

        /**
         * Returns one of the shared instances and never creates one; outside search mode,
         * positions beyond 0..2 throw.
         */
        private Fragment getFragment(int position) {
            BaseFragment fragment;
            if (isSearchMode) {
                if (position != 0) {
                    DebugLog.d("Request fragment at position=" + position + ", eventhough we are in search mode");
                }
                fragment = joinFragment;
            } else {
                if (position == 0) {
                    fragment = joinFragment;
                } else if (position == 1) {
                    fragment = helpFragment;
                } else if (position == 2) {
                    fragment = myClubCardFragment;
                } else {
                    throw new IllegalArgumentException("position: " + position);
                }
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (curTransaction == null) {
                curTransaction = this.fragmentManager.beginTransaction();
            }

            final Fragment fragment = getFragment(position);
            curTransaction.show(fragment);
            fragment.setUserVisibleHint(fragment == currentFragment);

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (curTransaction == null) {
                curTransaction = this.fragmentManager.beginTransaction();
            }

            curTransaction.hide((Fragment) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (curTransaction != null) {
                curTransaction.commitAllowingStateLoss();
                curTransaction = null;
                this.fragmentManager.executePendingTransactions();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return ((Fragment) object).getView() == view;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            if (currentFragment != fragment) {
                if (currentFragment != null) {
                    currentFragment.setUserVisibleHint(false);
                }
                if (fragment != null) {
                    fragment.setUserVisibleHint(true);
                }
                currentFragment = fragment;
            }
        }
    }

    @Override
    public void onClick(View view) {
        String index = "0";
        switch (view.getId()) {
            case R.id.tab0:
                for (int i = 0; i < 3; i++) {
                    deselectTab(i);
                }
                index = "0";
                break;

            case R.id.tab1:
                index = "1";
                break;

            case R.id.tab2:
                index = "2";
                break;

            default:
                break;
        }

        Router.navigate(getActivity(), "/main/main", RouteParams.create(index, null), false);
    }

    /**
     * Clears the selection on all three indicators, then jumps to the page without smooth
     * scrolling and selects the matching indicator; index must be in 0..2.
     */
    public void showTab(int index) {
        for (int i = 0; i < 3; i++) {
            deselectTab(i);
        }
        viewPager.setCurrentItem(index, false);
        tabs.get(index).setSelected(true);
    }

    public void deselectTab(int index) {
        tabs.get(index).setSelected(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onLogout(LogoutEvent event) {
        if (!Passport.instance.isLogined()) {
            showTab(0);
            myClubCardFragment.needRefresh = true;
        } else {
            MessageControllerService.Companion.start(this);
        }
    }

}
