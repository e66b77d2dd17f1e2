package com.melsarix.mutually.plan.msp.result;

import android.content.Intent;

import com.melsarix.mutually.router.RouteParams;

/**
 * The project (the "uuid" extra) whose payment succeeded, for adding more family members to it.
 */
public class PayResultPresenter {

    private final MSPPayResultActivity view;
    private String projectId;

    public PayResultPresenter(MSPPayResultActivity view) {
        this.view = view;
    }

    public void handleIntent(Intent intent) {
        projectId = intent.getStringExtra(RouteParams.KEY_UUID);
    }

    public String getProjectId() {
        return projectId;
    }
}
