/*
 * Supplies the employee list's tab titles and page fragments. The page count comes from the
 * ep_employee_tabs string array, and getItem maps positions to fragments, with every position
 * above 1 getting the approval page.
 */
package com.melsarix.buss.employee.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melsarix.buss.employee.fragment.check.EPCheckJoinFragment;
import com.melsarix.buss.employee.fragment.has.EPHasJoinFragment;
import com.melsarix.buss.employee.fragment.wait.EPWaitJoinFragment;
import com.melsarix.mutually.R;

/**
 * The employee list's three pages: joined (0), waiting to join (1) and applications to approve (2).
 */
public class EmployeePagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;

    public EmployeePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // Titles are read once here, so the tabs keep the language in effect when the adapter was
        // built.
        titles = context.getResources().getStringArray(R.array.ep_employee_tabs);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only the first time a position is shown. After that it
        // reuses the fragment it added to the manager.
        switch (position) {
            case 0:
                return EPHasJoinFragment.newInstance();
            case 1:
                return EPWaitJoinFragment.newInstance();
            default:
                return EPCheckJoinFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // With three titles there are three pages. Each extra title would add another approval
        // page through the default branch.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
