/*
 * Screen for picking a country: it loads the list through a presenter, shows it with sticky letter
 * headers and returns the tapped entry to the caller. onCreate reads the resource type from the
 * launching intent or, after recreation, from saved state, then builds the views before the
 * presenter so the adapter exists when the presenter pushes the list into updateCountries. Tapping
 * a letter on the index bar scrolls to the first entry whose pinyin starts with that letter.
 * Tapping an entry sets RESULT_OK with the entry under KEY_COUNTRY and closes the screen.
 */
package com.melsarix.passport.ui.country;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melsarix.passport.R;
import com.melsarix.passport.res.QSCResProxy;
import com.melsarix.passport.ui.adapter.CountrySelectAdapter;
import com.melsarix.passport.ui.bean.CountryDisplayBean;
import com.melsarix.passport.widget.IndexesBar;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.tools.utils.statusbar.StatusBarUtils;

import java.util.List;

public class LoginCountryActivity extends AppCompatActivity implements IndexesBar.OnSelectIndexItemListener {

    public static final String KEY_COUNTRY = "country";

    private RecyclerView recycler_view;
    private CountrySelectAdapter adapter;
    private LoginCountryPresenter presenter;

    private String resourceType;
    private Resources res;
    private QSCResProxy resProxy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_country);
        StatusBarUtils.setImmersive(this);
        StatusBarUtils.setViewBelowStatusBar(findViewById(R.id.rlRoot));
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#6a97f8"), 0);

        // A fresh launch takes the value from the intent; a recreated activity takes the copy
        // saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            resourceType = getIntent().getStringExtra("resource_type");
        } else {
            resourceType = savedInstanceState.getString("resource_type");
        }

        initView();
        // Must follow initView, because the presenter loads the list at once and calls
        // updateCountries, which uses the adapter.
        initPresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that the resource type survives recreation, such as a configuration change.
        outState.putString("resource_type", resourceType);
        super.onSaveInstanceState(outState);
    }

    private void initPresenter() {
        this.presenter = new LoginCountryPresenter(this);
        presenter.onCreate();
    }

    private void initView() {
        resProxy = new QSCResProxy(resourceType, getPackageName());
        res = getResources();
        //初始化toolbar
        initToolbar();
        //初始化recycler
        initRecyclerView();
        //初始化索引
        initIndexesBar();
    }

    private void initToolbar() {
        ((ImageView) findViewById(R.id.imgLeft)).setImageResource(R.mipmap.back_arrow);
        ((TextView)findViewById(R.id.tvTitle)).setText(getResources().getString(R.string.login_country));

        findViewById(R.id.llLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    private void initRecyclerView() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new CountrySelectAdapter();
        adapter.setListener(new CountrySelectAdapter.Listener() {
            @Override
            public void onItemClick(CountryDisplayBean bean) {
                Intent data = new Intent();
                // The entry can be put into the Intent because it is Parcelable.
                data.putExtra(KEY_COUNTRY, bean);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setHasFixedSize(true);
        // The decoration reads header ids and views from the same adapter, so grouping follows
        // getHeaderId.
        recycler_view.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        recycler_view.setAdapter(adapter);
    }

    private void initIndexesBar() {
        IndexesBar ibar = (IndexesBar) findViewById(R.id.ibar);
        ibar.setOnSelectIndexItemListener(this);
    }

    /**
     * Keeps the list handed to the adapter so index lookups can map letters to positions; these
     * positions match the adapter's because the adapter starts empty and receives this list
     * through addAll.
     */
    private List<CountryDisplayBean> beans;
    public void updateCountries(List<CountryDisplayBean> list) {
        this.beans = list;
        adapter.addAll(list);
    }

    @Override
    public void onSelectIndexItem(String index) {
        // Linear scan that stops at the first match, so index "Z" scrolls to the first entry whose
        // upper-cased pinyin starts with Z and puts it at the top; when nothing matches, the list
        // does not move.
        for (int i = 0; i < beans.size(); i++) {
            if (String.valueOf(beans.get(i).pinyin.toUpperCase().charAt(0)).equals(index)) {
                ((LinearLayoutManager)recycler_view.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    public void showLoading() {
    }
}
