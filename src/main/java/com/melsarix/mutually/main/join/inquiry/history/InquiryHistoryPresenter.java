/*
 * Pages through the user's question history and sends a tap on a doctor to that doctor's page.
 * loadData either restarts at page 1 or asks for the page after the last one that loaded
 * successfully. page advances only inside the success callback, so a failed load-more retries the
 * same page. The server response decides whether load-more stays enabled.
 */
package com.melsarix.mutually.main.join.inquiry.history;

import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.main.join.inquiry.InquiryService;
import com.melsarix.mutually.main.join.inquiry.history.bean.InquiryHistoryCard;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.service.QSCResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Loads the signed-in user's questions a page at a time and opens a doctor's page.
 */
public class InquiryHistoryPresenter {

    private final InquiryDoctorHistpryActivity view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Last page that loaded successfully; 0 until the first success.
     */
    private int page;

    public InquiryHistoryPresenter(InquiryDoctorHistpryActivity view) {
        this.view = view;
    }

    public void loadData(final boolean refresh) {
        // Example: after pages 1 and 2 have loaded, a load-more asks for page 3; a refresh always
        // asks for page 1.
        final int next = refresh ? 1 : page + 1;
        disposables.add(InquiryService.Api.call(InquiryService.Api.get().problems(next))
                .subscribe(new Consumer<QSCResponse<List<InquiryHistoryCard>>>() {
                    @Override
                    public void accept(QSCResponse<List<InquiryHistoryCard>> response) {
                        page = next;
                        view.onDataLoaded();
                        view.finishLoading();
                        // refresh tells the view whether to replace or append; null data becomes
                        // an empty list.
                        view.showList(refresh, response.data == null ? new ArrayList<BaseCard>() : new ArrayList<BaseCard>(response.data));
                        view.enableLoadMore(InquiryService.Api.hasMore(response));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.onDataLoaded();
                        view.finishLoading();
                        view.showError(throwable);
                    }
                }));
    }

    public void onDoctorClick(InquiryHistoryCard.DoctorBean doctor) {
        // The doctor's id becomes the "id" parameter of the doctor page.
        Router.navigate(view.getActivity(), "/join/inquiry/doctor", RouteParams.withId(doctor.id), true);
    }

    public void destroy() {
        disposables.clear();
    }
}
