/*
 * Inflates a shared local-page layout and writes a subclass-chosen title string into it. The SDK
 * calls createFragment on a provider instance, which builds a fresh page through newPage and
 * copies the storable flag into it. Subclasses change only the title and the page type.
 */
package com.caldevo.main.modules.main.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.business.modulation.sdk.export.fragment.registry.FragmentProvider;
import com.caldevo.main.R;
import com.solnedex.base.fragment.BaseFragment;

/**
 * The local page "local@home" that a bottom-tab template can name; registered with the template
 * SDK at start-up as its own provider.
 */
public class HomeFragment extends BaseFragment implements FragmentProvider {

    /**
     * This is set only by createFragment from its storable argument, before the page is attached.
     * A page built directly with new reports false.
     */
    private boolean inViewPager;

    @Override
    protected boolean isInViewPager() {
        return inViewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_local_page, container, false);
        ((TextView) view.findViewById(R.id.tv_page_title)).setText(getTitle());
        return view;
    }

    /**
     * The returned string resource becomes the tv_page_title text. HomeMarketingFragment overrides
     * it with its own title.
     */
    protected int getTitle() {
        return R.string.main_home_title;
    }

    @Override
    public Fragment createFragment(boolean storable, String id) {
        // newPage is used instead of new HomeFragment, so a subclass acting as provider returns
        // pages of its own type.
        HomeFragment fragment = newPage();
        fragment.inViewPager = storable;
        return fragment;
    }

    protected HomeFragment newPage() {
        return new HomeFragment();
    }
}
