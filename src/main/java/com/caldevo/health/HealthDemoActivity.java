/*
 * Registers an Activity under the ARouter path /health/activity/healthdemo so it can be opened by
 * route. On creation it shows the activity_health_demo layout.
 */
package com.caldevo.health;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/health/activity/healthdemo")
public class HealthDemoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_demo);
    }
}
