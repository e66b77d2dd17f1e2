/*
 * Lists the doctors of one department, page by page. handleIntent stores the department id, shows
 * the title and starts the first load; later calls to loadData pass the department in again. page
 * moves forward only when a request succeeds, and the server response decides whether more pages
 * remain.
 */
package com.melsarix.mutually.main.join.inquiry.list;

import android.content.Intent;

import com.melsarix.mutually.main.join.inquiry.InquiryService;
import com.melsarix.mutually.main.join.inquiry.list.bean.InquiryDepartmentListCard;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.service.QSCResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Loads the doctors of one department a page at a time. The department comes as the "id" extra,
 * the title as "title".
 */
public class InquiryDepartmentListPresenter {

    private final InquiryDepartmentListActivity view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null or empty when the intent lacks it; in that case no load is started.
     */
    private String departmentId;
    /**
     * Last page that loaded successfully; 0 before any load.
     */
    private int page;

    public InquiryDepartmentListPresenter(InquiryDepartmentListActivity view) {
        this.view = view;
    }

    /** Reads the department, shows its title and asks for the first page (it arrives later). */
    public void handleIntent(Intent intent) {
        departmentId = intent.getStringExtra(RouteParams.KEY_ID);
        String title = intent.getStringExtra(RouteParams.KEY_TITLE);
        // A missing title is shown as an empty string.
        view.showTitle(title == null ? "" : title);
        if (departmentId != null && !departmentId.isEmpty()) {
            loadData(true, departmentId);
        }
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void loadData(final boolean refresh, String department) {
        // Example: with page 3 loaded, load-more asks for page 4; a refresh asks for page 1 and,
        // on success, resets page to 1.
        final int next = refresh ? 1 : page + 1;
        disposables.add(InquiryService.Api.call(InquiryService.Api.get().doctors(department, next))
                .subscribe(new Consumer<QSCResponse<List<InquiryDepartmentListCard>>>() {
                    @Override
                    public void accept(QSCResponse<List<InquiryDepartmentListCard>> response) {
                        // Set only on success, so a failed request leaves page unchanged and the
                        // same page is requested again.
                        page = next;
                        view.onDataLoaded();
                        view.finishLoading();
                        // refresh tells the view to replace the list rather than append to it;
                        // null data becomes an empty list.
                        view.showList(refresh, response.data == null ? new ArrayList<InquiryDepartmentListCard>() : response.data);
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

    public void destroy() {
        disposables.clear();
    }
}
