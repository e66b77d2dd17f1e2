/*
 * Shows a verified name and ID number read from the launching intent's user_name and user_card_num
 * extras, which the name authentication screen fills from the server's reply after a successful
 * check.
 */
package com.caldevo.main.modules.mine.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solnedex.base.activity.BaseTopBarViewActivity;
import com.caldevo.main.R;

@Route(path = "/main/activity/user_display_authentication_info")
public class DisplayAuthenticationInfoActivity extends BaseTopBarViewActivity {

    private TextView nameView;
    private TextView idNoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The views are looked up before the intent is read, since the extras go straight into
        // them.
        nameView = (TextView) findViewById(R.id.tv_name);
        idNoView = (TextView) findViewById(R.id.tv_id_no);
        Intent intent = getIntent();
        // A missing extra yields null, which leaves that TextView blank.
        if (intent != null) {
            String userName = intent.getStringExtra("user_name");
            String cardNumber = intent.getStringExtra("user_card_num");
            nameView.setText(userName);
            idNoView.setText(cardNumber);
        }
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_display_authentication_info, null);
    }

    @Override
    protected String getTitleText() {
        // Uses the same title string as the entry screen.
        return getResources().getString(R.string.activity_auth_second);
    }

}
