/*
 * Runs each request of the check-in home on an io thread and delivers its result to the activity
 * on the main thread. The requests are the summary with the activity's info, the pictures, further
 * pages of others' check-ins, and the check-in itself. Every subscription is kept in one
 * CompositeDisposable until destroy. checked turns a refused answer into an error, and the error
 * reaches each request's error consumer. A paging token taken from meta.next is written to
 * activity.nextToken; loadMore is then given that token back.
 */
package com.melsarix.mutually.checkin;

import android.text.TextUtils;

import com.melsarix.lib.exception.ApiException;
import com.melsarix.mutually.checkin.bean.CheckinInfoBean;
import com.melsarix.mutually.checkin.bean.CheckinPersonBean;
import com.melsarix.mutually.checkin.bean.CheckinPicturesBean;
import com.melsarix.mutually.checkin.bean.CheckinResultBean;
import com.melsarix.mutually.checkin.bean.CheckinSummaryWrapperBean;
import com.melsarix.mutually.checkin.calendar.CheckinCalendar;
import com.melsarix.mutually.checkin.widget.PersonItem;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.mutually.service.QSCResponse;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The check-in home's server logic: the summary of the calendar's days with the activity's info,
 * the pictures, further pages of others' check-ins, and the check-in itself.
 */
class CheckinPresenter {

    /**
     * Every result and error is delivered through this activity's methods and its nextToken field.
     */
    private final CheckinHomeActivity activity;
    /**
     * Final and exposed by getDisposables, so subscriptions added elsewhere end with destroy too.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until the first request, then reused by every later one.
     */
    private CheckinService service;

    CheckinPresenter(CheckinHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The answer itself, or an ApiException when the server refused the request.
     */
    static <T> QSCResponse<T> checked(QSCResponse<T> response) {
        // A null meta counts as success, as does code 0. Any other code, e.g. 1001, throws an
        // ApiException holding the response. Thrown inside an RxJava function or consumer, it
        // reaches that chain's error consumer.
        if (response.meta != null && response.meta.code != 0) {
            throw new ApiException(response);
        }
        return response;
    }

    static String formatDay(long timeInMillis) {
        // A new SimpleDateFormat per call, as that class is not thread-safe; the default time zone
        // decides which day a millisecond falls on.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(timeInMillis);
    }

    private CheckinService service() {
        if (service == null) {
            service = RetrofitFactory.create(CheckinService.class, CheckinService.BASE_URL);
        }
        return service;
    }

    CompositeDisposable getDisposables() {
        return disposables;
    }

    boolean hasMore(String next) {
        // A null or empty token means no page follows.
        return !TextUtils.isEmpty(next);
    }

    void loadPictures() {
        disposables.add(service().getPictures()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QSCResponse<CheckinPicturesBean>>() {
                    @Override
                    public void accept(QSCResponse<CheckinPicturesBean> response) throws Exception {
                        // A refused answer throws here and falls to the empty error consumer
                        // below, so the page stays as it was.
                        activity.applyPictures(checked(response).data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The pictures only decorate the page; it works without them.
                    }
                }));
    }

    /**
     * Loads the summary of the calendar's days and the activity's info; the calendar marks the
     * days checked in.
     */
    void loadSummary(final CheckinCalendar calendar) {
        // The window runs from the calendar's first to its last day, each as "yyyy-MM-dd".
        Observable<QSCResponse<CheckinSummaryWrapperBean>> summary =
                service().getSummary(formatDay(calendar.getStartTime()), formatDay(calendar.getEndTime()));
        // zip emits only once both answers have arrived. If either request fails, the whole load
        // fails and goes to onLoadError.
        disposables.add(Observable.zip(summary, service().getInfo(),
                new BiFunction<QSCResponse<CheckinSummaryWrapperBean>, QSCResponse<CheckinInfoBean>, QSCResponse<CheckinSummaryWrapperBean>>() {
                    @Override
                    public QSCResponse<CheckinSummaryWrapperBean> apply(QSCResponse<CheckinSummaryWrapperBean> summary,
                                                                        QSCResponse<CheckinInfoBean> info) throws Exception {
                        // Both answers are checked, then the info is hung on the summary so one
                        // object carries both to the activity.
                        checked(summary).data.info = checked(info).data;
                        return summary;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QSCResponse<CheckinSummaryWrapperBean>>() {
                    @Override
                    public void accept(QSCResponse<CheckinSummaryWrapperBean> response) throws Exception {
                        // The calendar is marked with the records, the token for loadMore is saved
                        // (null when meta is absent), and then the summary is shown.
                        calendar.setRecords(response.data.records);
                        activity.nextToken = response.meta != null ? response.meta.next : null;
                        activity.applySummary(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.onLoadError(throwable);
                    }
                }));
    }

    /**
     * Loads the page of others' check-ins after next.
     */
    void loadMore(String next) {
        disposables.add(service().getPersons(next)
                .map(new Function<QSCResponse<List<CheckinPersonBean>>, QSCResponse<List<PersonItem>>>() {
                    @Override
                    public QSCResponse<List<PersonItem>> apply(QSCResponse<List<CheckinPersonBean>> response) throws Exception {
                        QSCResponse<List<PersonItem>> items = new QSCResponse<>();
                        // Checked first, so a refused page throws before any item is built and
                        // nothing is appended.
                        items.meta = checked(response).meta;
                        items.data = new LinkedList<>();
                        // Null data yields an empty list rather than an error.
                        for (int i = 0; response.data != null && i < response.data.size(); i++) {
                            PersonItem item = activity.buildPersonItem(response.data.get(i), false);
                            // Persons for which buildPersonItem returns null are dropped: three
                            // persons with one null give two items.
                            if (item != null) {
                                items.data.add(item);
                            }
                        }
                        return items;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QSCResponse<List<PersonItem>>>() {
                    @Override
                    public void accept(QSCResponse<List<PersonItem>> response) throws Exception {
                        // The token is replaced before appending; a null one makes hasMore false
                        // and ends paging.
                        activity.nextToken = response.meta != null ? response.meta.next : null;
                        activity.appendPersonItems(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.onLoadMoreError(throwable);
                    }
                }));
    }

    /**
     * Checks in today; the answer's surprise result (or none) goes to the screen.
     */
    void checkin() {
        disposables.add(service().checkin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QSCResponse<CheckinResultBean>>() {
                    @Override
                    public void accept(QSCResponse<CheckinResultBean> response) throws Exception {
                        // data may be null, meaning no surprise; it goes to the activity as is.
                        activity.showSurpriseResult(checked(response).data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.onSurpriseError(throwable);
                    }
                }));
    }

    void destroy() {
        // dispose, unlike clear, also makes the container dispose anything added later, so no
        // request of this presenter runs after destroy.
        disposables.dispose();
    }
}
