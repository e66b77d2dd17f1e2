/*
 * Fetches one page of check-in statistics per loadData call and gives the activity the whole list
 * kept so far. REFRESH sends no cursor and replaces the kept cards. MORE sends the cursor saved
 * from the previous answer and appends, so it is meant to follow a loaded page. The service is
 * built on the first call and reused. Both outcomes stop the activity's refresh and call
 * onDataLoaded; a failure leaves the cards as they were.
 */
package com.melsarix.mutually.checkin.statistics;

import com.melsarix.lib.exception.ApiException;
import com.melsarix.mutually.card.CheckinStatisticsCard;
import com.melsarix.mutually.checkin.CheckinService;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.mutually.service.QSCResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the user's check-in statistics, one card a month, a page at a time.
 */
class CheckinStatisticsPresenter {

    /** loadData's kinds: the first page anew, or the page after the last one. */
    static final int REFRESH = 1;
    static final int MORE = 2;

    private final CheckinStatisticsActivity activity;
    private final List<CheckinStatisticsCard> cards = new ArrayList<>();
    private CheckinService service;
    /**
     * Cursor for the next page, taken from the last answer's meta; null before any page has loaded
     * or when the answer had no meta.
     */
    private String next;

    CheckinStatisticsPresenter(CheckinStatisticsActivity activity) {
        this.activity = activity;
    }

    void loadData(final int type) {
        if (service == null) {
            service = RetrofitFactory.create(CheckinService.class, CheckinService.BASE_URL);
        }
        service.getStatistics(type == MORE ? next : null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QSCResponse<List<CheckinStatisticsCard>>>() {
                    @Override
                    public void accept(QSCResponse<List<CheckinStatisticsCard>> response) throws Exception {
                        // An error code is thrown here, and RxJava passes an exception from this
                        // consumer to the error consumer below, so the cards stay unchanged. A
                        // missing meta counts as success.
                        if (response.meta != null && response.meta.code != 0) {
                            throw new ApiException(response);
                        }
                        if (type != MORE) {
                            cards.clear();
                        }
                        if (response.data != null) {
                            // num numbers the rows, which alternate their background by it.
                            for (CheckinStatisticsCard card : response.data) {
                                // Example: a refresh of three cards numbers them 0, 1 and 2; a
                                // following MORE page of two cards numbers them 3 and 4.
                                card.num = cards.size();
                                cards.add(card);
                            }
                        }
                        next = response.meta != null ? response.meta.next : null;
                        activity.clearCards();
                        // A copy, so later appends to cards do not change the list the activity
                        // was given.
                        activity.setCards(new ArrayList<>(cards));
                        activity.enableLoadMore(response.meta != null && QSCResponse.hasMore(response.meta));
                        activity.stopRefreshing();
                        activity.onDataLoaded();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.stopRefreshing();
                        activity.onDataLoaded();
                        activity.showError(throwable);
                    }
                });
    }
}
