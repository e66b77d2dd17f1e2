/*
 * Shows the selectable country list and returns the tapped entry to the caller. onCreate builds
 * the RecyclerView and adapter, then creates the presenter, which reads the countries
 * synchronously and pushes them back through updateCountries. A tap puts the bean under
 * KEY_COUNTRY in the result intent with RESULT_OK and closes the page. Leaving any other way sets
 * no result here.
 */
package com.melsarix.passport.ui.page.countryselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.melsarix.passport.R;
import com.melsarix.passport.ui.base.BaseTopBarViewActivity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

public class CountrySelectActivity extends BaseTopBarViewActivity {

    public static final String KEY_COUNTRY = "country";
    private RecyclerView recycler_view;
    private CountrySelectAdapter adapter;
    private LoginCountryPresenter presenter;

    @Override
    protected View initializeView() {
        return LayoutInflater.from(this).inflate(R.layout.qsc_activity_login_country, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter must exist before the presenter runs, because presenter.onCreate calls
        // updateCountries right away.
        initView();
        initPresenter();
    }

    private void initPresenter() {
        presenter = new LoginCountryPresenter(this);
        presenter.onCreate();
    }

    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);

        adapter = new CountrySelectAdapter();
        adapter.setListener(new CountrySelectAdapter.Listener() {
            @Override
            public void onItemClick(CountryDisplayBean bean) {

                Intent intent = new Intent();
                intent.putExtra(KEY_COUNTRY, bean);
                // Callers read the choice in onActivityResult as a Parcelable extra under
                // KEY_COUNTRY.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setHasFixedSize(true);
        // The sticky header decoration takes its header ids and header views from the same adapter
        // that holds the rows.
        recycler_view.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        recycler_view.setAdapter(adapter);
    }

    /**
     * Appends rather than replaces, so calling this twice lists each country twice.
     */
    public void updateCountries(List<CountryDisplayBean> countries) {
        adapter.addAll(countries);
    }


    public void showLoading() {

    }

    @Override
    protected String getTitleText() {
        return "国家及地区";
    }


}
