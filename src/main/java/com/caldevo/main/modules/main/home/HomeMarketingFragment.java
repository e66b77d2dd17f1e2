package com.caldevo.main.modules.main.home;

import com.caldevo.main.R;

/**
 * The local page "local@marketing" that a bottom-tab template can name; registered with the
 * template SDK at start-up as its own provider.
 */
public class HomeMarketingFragment extends HomeFragment {

    @Override
    protected int getTitle() {
        return R.string.main_marketing_title;
    }

    @Override
    protected HomeFragment newPage() {
        return new HomeMarketingFragment();
    }
}
