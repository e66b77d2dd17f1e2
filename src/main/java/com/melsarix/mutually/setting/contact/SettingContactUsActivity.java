/*
 * Shows a contact screen with a toolbar and two rows. ButterKnife.bind wires the row clicks to
 * callTel and callTelPartner, and each handler passes a fixed number to dialNumber, which opens
 * the dialer.
 */
package com.melsarix.mutually.setting.contact;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;

public class SettingContactUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);
        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("联系我们");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @OnClick(R.id.ll_one)
    void callTel() {
        dialNumber("10100000");
    }

    @OnClick(R.id.ll_two)
    void callTelPartner() {
        dialNumber("01000000000");
    }

    /**
     * ACTION_DIAL only fills in the number in the dialer and does not place the call. The number
     * becomes a tel: URI, for example "tel:" + "10100000".
     */
    private void dialNumber(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If no app handles ACTION_DIAL, startActivity throws ActivityNotFoundException, and
            // the catch turns the tap into a no-op.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No dialer on this device; nothing to open.
        }
    }
}
