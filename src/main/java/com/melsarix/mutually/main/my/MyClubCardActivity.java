/*
 * Hosts MyClubCardFragment under the activity's own toolbar. It passes is_show_user_card = 1, so
 * the fragment hides its second toolbar.
 */
package com.melsarix.mutually.main.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;

public class MyClubCardActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    MyClubCardFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_club_ard);
        // Binding must happen before initFragment, because initFragment sets the title on the
        // bound toolbar.
        ButterKnife.bind(this);

        initFragment();
    }

    private void initFragment() {
        toolbar.setTitle(R.string.main_activity_menu_bottom_index_2);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // After the activity is recreated, the fragment manager restores the fragment under the
        // tag "fragment". So it is looked up first, and a new one is added only when none exists.
        fragment = (MyClubCardFragment) fm.findFragmentByTag("fragment");
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("is_show_user_card", 1);
            fragment = new MyClubCardFragment();
            fragment.setArguments(bundle);
            ft.replace(R.id.fragment, fragment, "fragment");
            // commitAllowingStateLoss permits a commit after state was saved.
            // executePendingTransactions then runs the replace at once, so the fragment is
            // attached before onCreate returns.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

}
