/*
 * Fetches publicity pages for a fragment and keeps them in one growing list. loadData runs each
 * request on the io scheduler and handles the answer on the main thread, where the cursor and the
 * list are updated together and the whole list is pushed to the fragment again. destroy drops any
 * request still in flight.
 */
package com.melsarix.mutually.main.help;

import com.melsarix.mutually.card.HelpPublicityCard;
import com.melsarix.mutually.main.PlansService;
import com.melsarix.mutually.service.QSCResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Pages through the publicity list: a refresh starts over, a load-more asks for the page after the
 * server's last "next" cursor, and load-more stays enabled while there is one.
 */
public class HelpPublicityPresenter {

    private final HelpPublicityFragment fragment;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Cursor taken from the last successful page. A refresh sends null to ask for the first page.
     */
    private String next;
    /** Every page loaded since the last refresh. */
    private final List<HelpPublicityCard> items = new ArrayList<>();

    public HelpPublicityPresenter(HelpPublicityFragment fragment) {
        this.fragment = fragment;
    }

    public void loadData(final boolean refresh) {
        if (refresh) {
            // Only the cursor is reset here. Items are cleared when the answer arrives, so a
            // failed refresh leaves the old list on screen.
            next = null;
        }
        disposables.add(PlansService.Api.get().publicity(next)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QSCResponse<List<HelpPublicityCard>>>() {
                    @Override
                    public void accept(QSCResponse<List<HelpPublicityCard>> response) {
                        fragment.finishRefresh();
                        // A missing meta or a nonzero code counts as a failure. The server's
                        // message, or null, is shown in a toast and next stays unchanged, so the
                        // next load-more asks for the same page again.
                        if (response.meta == null || response.meta.code != 0) {
                            fragment.showToast(response.meta != null ? response.meta.msg : null);
                            return;
                        }
                        if (refresh) {
                            items.clear();
                        }
                        if (response.data != null) {
                            items.addAll(response.data);
                        }
                        next = response.meta.next;
                        fragment.clearItems();
                        // The full list is sent again after clearItems, as a copy, so the fragment
                        // does not hold the presenter's own list.
                        fragment.showItems(new ArrayList<>(items));
                        fragment.enableLoadMore(QSCResponse.hasMore(response.meta));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        fragment.finishRefresh();
                        fragment.showToast(throwable.getMessage());
                    }
                }));
    }

    public void destroy() {
        disposables.clear();
    }
}
