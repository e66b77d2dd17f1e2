/*
 * Shows the demo layout, then hands this activity to the shared Router for injection once its
 * content view exists.
 */
package com.caldevo.main.modules.demo;

import android.app.Activity;
import android.os.Bundle;

import com.business.policy.Router;
import com.caldevo.main.R;

public class MainDemoActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_demo);
        Router.getRouter().inject(this);
    }
}
