/*
 * Receives an external scheme link, makes sure the main activity is running, hands the link to the
 * router and then closes itself without setting any layout of its own.
 */
package com.melsarix.health.application;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.business.policy.Router;
import com.solnedex.base.activity.BaseActivity;
import com.tools.utils.ActivityStack;

/**
 * 全局通用Scheme跳转
 */

public class GlobalExportActivity extends BaseActivity {

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScrollbackEnable(false);
        Intent intent = getIntent();
        if (intent != null) {
            String data = intent.getDataString();
            if (!TextUtils.isEmpty(data)) {
                if (!ActivityStack.isMainActivityAlive() && !ActivityStack.isMainActivityAlive()) {
                    ActivityStack.startMainActivity(this, null);
                }
                Router.navigate(data, true);
            }
        }
        // This runs on every path, including a missing intent or an empty link, so the activity
        // never stays open.
        finish();
    }
}
