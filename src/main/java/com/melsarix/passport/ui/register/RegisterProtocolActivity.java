/*
 * Shows a protocol text passed in the launching intent, under a toolbar whose background color is
 * looked up through a resource proxy keyed by an intent-supplied resource type. onCreate inflates
 * the layout and reads the intent, then builds the proxy and the toolbar. The proxy needs
 * resourceType, so initIntent must run before it is created. When the text extra is missing, a
 * short toast is shown and the screen closes.
 */
package com.melsarix.passport.ui.register;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melsarix.passport.R;
import com.melsarix.passport.res.QSCResProxy;

public class RegisterProtocolActivity extends AppCompatActivity {
    private TextView tvRegisterProtocol;
    private String resourceType;
    private QSCResProxy resProxy;
    private Resources res;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_protocol);

        tvRegisterProtocol = (TextView) findViewById(R.id.tv_register_protocol);

        // Must run before resProxy is created, because it fills resourceType from the extras.
        initIntent(getIntent());

        resProxy = new QSCResProxy(resourceType, getPackageName());

        res = getResources();

        initToolbar();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // Forwards the new intent to the GrowingIO agent before the normal handling.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // A new intent replaces only the shown text; resProxy and the toolbar color keep the
        // values set in onCreate.
        initIntent(intent);
    }

    private void initIntent(Intent intent) {
        if (intent.hasExtra("register_protocol")) {
            String protocol = intent.getStringExtra("register_protocol");


            // Read from getIntent() rather than the argument, so when called from onNewIntent this
            // value comes from the activity's current intent.
            resourceType = getIntent().getStringExtra("resource_type");

            showProtocol(protocol);
        } else {
            // Without the text there is nothing to show, so the user is told it could not be
            // loaded and the activity finishes.
            Toast toast = Toast.makeText(this, "获取协议异常，请稍后再试。", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            finish();
        }
    }

    private void showProtocol(String protocol) {
        tvRegisterProtocol.setText(protocol);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.regist_protocol);
        toolbar.setTitleTextColor(ResourcesCompat.getColor(res, R.color.white, getTheme()));

        // The proxy turns the "_colorPrimary" suffix into a color resource id for the current
        // resource type.
        toolbar.setBackgroundColor(ResourcesCompat.getColor(res, resProxy.getColorRes("_colorPrimary"), getTheme()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The navigation arrow just closes this screen.
                finish();
            }
        });
    }
}
