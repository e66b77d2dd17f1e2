package com.melsarix.buss.employee;

import android.content.Intent;
import android.text.TextUtils;

import com.melsarix.mutually.router.RouteParams;

/**
 * Reads the employee list's route params: a company without employees gets the first guide, and
 * the summary type picks the page.
 */
class EmployeeListPresenter {

    private final EPEmployeeListActivity view;

    EmployeeListPresenter(EPEmployeeListActivity view) {
        this.view = view;
    }

    void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if ("0".equals(intent.getStringExtra(RouteParams.KEY_EMPLOYEE_EXISTS))) {
            view.showFirstGuide();
        }
        String summaryType = intent.getStringExtra(RouteParams.KEY_SUMMARY_TYPE);
        if (!TextUtils.isEmpty(summaryType)) {
            view.selectPage(summaryType);
        }
    }
}
