/*
 * Displays the bound phone number passed in the user_phone extra and offers a button that opens
 * the change-phone screen. When a ValueEvent with key user_phone arrives through EventBus, the
 * shown number is replaced with the event's value. This keeps the page in step with a change made
 * on another screen.
 */
package com.caldevo.main.modules.mine.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.business.policy.Router;
import com.solnedex.base.activity.BaseTopBarViewActivity;
import com.caldevo.main.R;
import com.caldevo.main.modules.mine.event.ValueEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/activity/user_bind_detail_phone")
public class PhoneBindDetailActivity extends BaseTopBarViewActivity implements View.OnClickListener {

    TextView phoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_phone_bind_detail, null);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.center_editor_bind_phone);
    }

    private void initViews() {
        findViewById(R.id.tv_submit).setOnClickListener(this);
        String phoneNumber;
        Intent intent = getIntent();
        if (intent != null) {
            // phoneView is assigned here before setPhone first uses it; the event handler relies
            // on this having run.
            phoneView = (TextView) findViewById(R.id.tv_phone);
            phoneNumber = intent.getStringExtra("user_phone");
            setPhone(phoneNumber);
        }
    }

    @Override
    public void onClick(View v) {
        Router.getRouter().build("/main/activity/user_change_phone").navigation();
    }

    /**
     * Delivered on the main thread, where the TextView may be updated. Keys other than user_phone
     * are ignored, and a null key throws NullPointerException from the string switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhoneChanged(ValueEvent event) {
        String key = event.key;
        switch (key) {
            case "user_phone":
                setPhone(event.value);
                break;
        }
    }

    private void setPhone(String phone) {
        phoneView.setText(phone);
    }

}
