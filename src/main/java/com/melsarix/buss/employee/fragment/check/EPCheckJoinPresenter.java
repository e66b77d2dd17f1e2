/*
 * Drives the join-request fragment, with every server call held in one CompositeDisposable so that
 * destroy can drop the pending callbacks. loadData pages through the applicants and keeps the last
 * page that arrived in page. submit and deleteCard send ids taken from the view's cards, and
 * invite passes the invitation straight to the view's share. Each call's failure goes through
 * onError, which also ends a pull-to-refresh.
 */
package com.melsarix.buss.employee.fragment.check;

import com.melsarix.buss.account.api.LoginApi;
import com.melsarix.buss.employee.fragment.check.bean.EPCheckJoinCard;
import com.melsarix.mutually.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The applications to join the company: their pages, approving all loaded ones, deleting one, and
 * the invitation.
 */
class EPCheckJoinPresenter {

    private final EPCheckJoinFragment view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The last page number that loaded. It changes only on success, so a failed page is asked for
     * again on the next load-more.
     */
    private int page;

    EPCheckJoinPresenter(EPCheckJoinFragment view) {
        this.view = view;
    }

    String getTitle(int count) {
        return view.getString(R.string.ep_employee_check_count).replace("$1", String.valueOf(count));
    }

    void loadData(final boolean refresh) {
        // A refresh always asks for page 1; otherwise the page after the last loaded one is asked
        // for, e.g. page 3 after page 2 arrived.
        final int next = refresh ? 1 : page + 1;
        disposables.add(LoginApi.call(LoginApi.service().applicants(next), bean -> {
            page = next;
            if (bean.list == null) {
                bean.list = new ArrayList<>();
            }
            view.hideLoading();
            view.stopRefreshing();
            // Load-more stays on while pages remain: with lastPage 4, loading page 3 keeps it on
            // and loading page 4 turns it off.
            view.setLoadMoreEnabled(next < bean.lastPage);
            view.showJoinList(refresh, bean);
        }, this::onError));
    }

    /** Approves every loaded application (card 0 is the header's blank card). */
    void submit(List<EPCheckJoinCard> cards) {
        List<Integer> ids = new ArrayList<>();
        for (EPCheckJoinCard card : cards) {
            // Only cards with a positive id are sent. If none remain, no request is made and no
            // loading is shown.
            if (card.id > 0) {
                ids.add(card.id);
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        Map<String, List<Integer>> body = new HashMap<>();
        body.put("ids", ids);
        view.showLoading();
        disposables.add(LoginApi.call(LoginApi.service().approve(body), bean -> {
            view.hideLoading();
            view.onAuditResult(bean);
        }, this::onError));
    }

    void deleteCard(final EPCheckJoinCard card) {
        Map<String, String> body = new HashMap<>();
        body.put("id", String.valueOf(card.id));
        view.showLoading();
        disposables.add(LoginApi.call(LoginApi.service().deleteApplicant(body), result -> {
            view.hideLoading();
            view.removeCard(card);
        }, this::onError));
    }

    void invite() {
        disposables.add(LoginApi.call(LoginApi.service().invitation(), view::share, this::onError));
    }

    private void onError(Throwable e) {
        view.hideLoading();
        view.stopRefreshing();
        // The exception's message is shown when it has one; otherwise a generic load-failure
        // string is shown.
        view.showToast(e.getMessage() != null ? e.getMessage() : view.getString(R.string.ep_loaded_failed));
    }

    void destroy() {
        disposables.clear();
    }
}
