/*
 * Loads the marks of the self check-in calendar month by month, as each month page is selected.
 * For each month page that is not yet loaded, it requests that month's summary. A successful
 * answer with data marks the records on the page and flags it loaded, so selecting the month again
 * makes no request. Every outcome goes back to the activity, through onMonthDataLoaded or
 * onLoadFailed.
 */
package com.melsarix.mutually.checkin.self;

import com.melsarix.lib.exception.ApiException;
import com.melsarix.mutually.checkin.CheckinService;
import com.melsarix.mutually.checkin.bean.CheckinSummaryWrapperBean;
import com.melsarix.mutually.checkin.calendar.CheckinMonthController;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.mutually.service.QSCResponse;

import java.text.SimpleDateFormat;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the check-ins of each month the self check-in calendar turns to, once a month, and marks
 * them on the month's page.
 */
class SelectedMonthTracker {

    private final SelfCheckinActivity activity;
    /**
     * Created on the first request and reused for later months.
     */
    private CheckinService service;

    SelectedMonthTracker(SelfCheckinActivity activity) {
        this.activity = activity;
    }

    void onMonthSelected(final CheckinMonthController controller) {
        // No page, or one already loaded, makes no request. A month whose request failed or
        // brought no data stays unloaded and is asked for again on its next selection.
        if (controller == null || controller.isLoaded()) {
            return;
        }
        if (service == null) {
            service = RetrofitFactory.create(CheckinService.class, CheckinService.BASE_URL);
        }
        // Days go to the server as "yyyy-MM-dd", the same format CheckinPresenter uses for the
        // summary.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        activity.showLoading();
        // The window is the page's first to last day, e.g. the 1st to the 30th for a 30-day month.
        service.getSummary(format.format(controller.getStartTime()), format.format(controller.getEndTime()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QSCResponse<CheckinSummaryWrapperBean>>() {
                    @Override
                    public void accept(QSCResponse<CheckinSummaryWrapperBean> response) throws Exception {
                        // This applies the same rule as CheckinPresenter.checked: a non-zero code
                        // is thrown, and the throw lands in onLoadFailed.
                        if (response.meta != null && response.meta.code != 0) {
                            throw new ApiException(response);
                        }
                        // Only an answer with data marks the page loaded; a null data leaves it to
                        // be requested again.
                        if (response.data != null) {
                            controller.setRecords(response.data.records);
                            controller.setLoaded(true);
                        }
                        // The activity is called even when data is null, and then receives the
                        // null.
                        activity.onMonthDataLoaded(controller, response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.onLoadFailed(throwable);
                    }
                });
    }
}
