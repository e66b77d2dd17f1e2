/*
 * Fetches the department list on each call and hands it to InquiryDepartmentActivity; refresh
 * repeats the same request. Each subscription goes into one CompositeDisposable, and detach both
 * clears it and drops the view, so results that arrive later are ignored.
 */
package com.melsarix.mutually.main.join.inquiry.department;

import com.melsarix.mutually.main.join.inquiry.InquiryService;
import com.melsarix.mutually.main.join.inquiry.department.bean.InquiryDepartmentCard;
import com.melsarix.mutually.service.QSCResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Loads the departments of the online doctor.
 */
public class DepartmentPresenter {

    private InquiryDepartmentActivity view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public DepartmentPresenter(InquiryDepartmentActivity view) {
        this.view = view;
    }

    public void loadDepartments() {
        disposables.add(InquiryService.Api.call(InquiryService.Api.get().departments())
                .subscribe(new Consumer<QSCResponse<List<InquiryDepartmentCard>>>() {
                    @Override
                    public void accept(QSCResponse<List<InquiryDepartmentCard>> response) {
                        // Guards against a result that arrives after detach has dropped the view.
                        if (view == null) {
                            return;
                        }
                        view.onDataLoaded();
                        view.stopRefresh();
                        // A response without data shows an empty list instead of passing null.
                        view.showDepartments(response.data == null ? new ArrayList<InquiryDepartmentCard>() : response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.onDataLoaded();
                            view.stopRefresh();
                            view.showError(throwable);
                        }
                    }
                }));
    }

    public void refresh() {
        loadDepartments();
    }

    /**
     * The view is set only in the constructor, so after this call the presenter updates nothing.
     */
    public void detach() {
        disposables.clear();
        view = null;
    }
}
