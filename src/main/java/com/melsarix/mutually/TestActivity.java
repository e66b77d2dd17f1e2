/*
 * Shows the module's test layout and sets a vertical linear layout manager on its list, which gets
 * no adapter here.
 */
package com.melsarix.mutually;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melsarix.mutually.base.BaseActivity;

/**
 * A test screen of the module: an empty list.
 */
public class TestActivity extends BaseActivity {

    RecyclerView reycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes in before ButterKnife.bind, which binds to views inside it.
        setContentView(R.layout.mutually_activity_test);
        ButterKnife.bind(this);
        reycler.setLayoutManager(new LinearLayoutManager(this));
    }
}
