/*
 * Backs the joined-employee fragment: it loads pages of employees, tracks which rows are chosen
 * through the isChoose flags on the adapter's items, and turns the chosen rows into recharge cards
 * whose prices are summed and posted. Rows are told apart from the header by a non-null id, so
 * rows and selected filter on that before anything is counted. Selection changes go through
 * updateSelection or toggleSelectAll, which keep the header flag, the select-all control and the
 * title count in step. Server calls share one CompositeDisposable that destroy clears, and every
 * failure goes to onError.
 */
package com.melsarix.buss.employee.fragment.has;

import com.melsarix.buss.account.api.LoginApi;
import com.melsarix.buss.employee.fragment.has.bean.EPBottomRechargeCard;
import com.melsarix.buss.employee.fragment.has.bean.EPChooseUserListBean;
import com.melsarix.buss.employee.fragment.wait.bean.EPPostUserPriceBean;
import com.melsarix.buss.employee.fragment.wait.bean.EPUserListBean;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.BaseCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The joined employees: their pages, selecting some or all (item 0 of the list is the select-all
 * header), recharging the selected ones from the company balance, deleting one, and the invitation.
 */
class EPHasJoinPresenter {

    /**
     * The starting amount on each recharge card, in the same unit as the card prices that
     * getPayAmount adds up.
     */
    private static final int DEFAULT_RECHARGE = 10;

    private final EPHasJoinFragment view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The last page loaded, updated only when a page arrives.
     */
    private int page;

    EPHasJoinPresenter(EPHasJoinFragment view) {
        this.view = view;
    }

    String getSelectedText(int count) {
        return view.getString(R.string.ep_employee_selected).replace("$1", String.valueOf(count));
    }

    void loadData(final boolean refresh) {
        final int next = refresh ? 1 : page + 1;
        disposables.add(LoginApi.call(LoginApi.service().employees("has", next), bean -> {
            page = next;
            if (bean.userList == null) {
                bean.userList = new ArrayList<>();
            }
            view.hideLoading();
            view.stopRefreshing();
            // A null lastPage turns load-more off, because comparing it would unbox null.
            view.enableLoadMore(bean.lastPage != null && next < bean.lastPage);
            view.updateUserList(refresh, bean);
            // The count is taken after updateUserList, from the adapter's current items.
            view.updateTitle(getSelectedCount(view.adapter.getItems()));
        }, this::onError));
    }

    /**
     * Wraps each server user in a choosable bean and keeps their order. An empty input gives an
     * empty list.
     */
    List<EPChooseUserListBean> convertUsers(List<EPUserListBean> users) {
        List<EPChooseUserListBean> list = new ArrayList<>();
        for (EPUserListBean user : users) {
            list.add(new EPChooseUserListBean(user));
        }
        return list;
    }

    /** The employee rows (the header item has no id). */
    private static List<EPChooseUserListBean> rows(List<EPChooseUserListBean> items) {
        List<EPChooseUserListBean> rows = new ArrayList<>();
        for (EPChooseUserListBean item : items) {
            if (item.id != null) {
                rows.add(item);
            }
        }
        return rows;
    }

    private static List<EPChooseUserListBean> selected(List<EPChooseUserListBean> items) {
        List<EPChooseUserListBean> selected = new ArrayList<>();
        for (EPChooseUserListBean item : rows(items)) {
            if (item.isChoose) {
                selected.add(item);
            }
        }
        return selected;
    }

    int getSelectedCount(List<EPChooseUserListBean> items) {
        return selected(items).size();
    }

    void updateSelection(List<EPChooseUserListBean> items) {
        checkSelectAll(items);
        view.updateTitle(getSelectedCount(items));
    }

    /** Marks the header chosen exactly when every employee row is. */
    void checkSelectAll(List<EPChooseUserListBean> items) {
        List<EPChooseUserListBean> rows = rows(items);
        // An empty list never counts as all chosen, so the select-all stays off when there are no
        // employees.
        boolean all = !rows.isEmpty() && selected(items).size() == rows.size();
        // Only an item 0 with a null id is treated as the header. If the first item is a row, it
        // is left alone.
        if (!items.isEmpty() && items.get(0).id == null) {
            items.get(0).isChoose = all;
        }
        view.setSelectAll(all);
    }

    void toggleSelectAll(List<EPChooseUserListBean> items) {
        List<EPChooseUserListBean> rows = rows(items);
        // Chooses all rows unless every row is already chosen, in which case all are cleared. With
        // 3 of 5 chosen, all 5 become chosen; with 5 of 5, all become unchosen. With no rows,
        // choose is true but nothing changes.
        boolean choose = rows.isEmpty() || selected(items).size() < rows.size();
        for (EPChooseUserListBean row : rows) {
            row.isChoose = choose;
        }
        checkSelectAll(items);
        view.updateTitle(getSelectedCount(items));
        // Recharge is enabled only while at least one row is chosen.
        view.setRechargeEnabled(getSelectedCount(items) > 0);
    }

    /** One card per selected employee, each starting at the smallest amount. */
    List<BaseCard> createRechargeCards(List<EPChooseUserListBean> items) {
        List<BaseCard> cards = new ArrayList<>();
        // Cards follow the order of the chosen rows. For example, three chosen employees give
        // three cards of 10 each, so getPayAmount returns 30 until the amounts are changed.
        for (EPChooseUserListBean item : selected(items)) {
            cards.add(new EPBottomRechargeCard.Builder().setId(item.id).setName(item.name)
                    .setPrice(DEFAULT_RECHARGE).build());
        }
        return cards;
    }

    int getPayAmount(List<? extends BaseCard> cards) {
        int amount = 0;
        for (BaseCard card : cards) {
            // Other card types in the list are skipped, so only recharge cards add to the amount.
            if (card instanceof EPBottomRechargeCard) {
                amount += ((EPBottomRechargeCard) card).price;
            }
        }
        return amount;
    }

    void recharge(List<? extends BaseCard> cards) {
        List<EPPostUserPriceBean.UserPriceMapBean> users = new ArrayList<>();
        for (BaseCard card : cards) {
            if (card instanceof EPBottomRechargeCard) {
                EPBottomRechargeCard recharge = (EPBottomRechargeCard) card;
                users.add(new EPPostUserPriceBean.UserPriceMapBean(recharge.id, recharge.price));
            }
        }
        // Nothing is posted when the list holds no recharge cards.
        if (users.isEmpty()) {
            return;
        }
        // The total sent is summed from the same cards, so it equals the sum of the per-user
        // amounts in users.
        EPPostUserPriceBean body = new EPPostUserPriceBean(getPayAmount(cards), EPPostUserPriceBean.HAS_JION,
                users.size(), users);
        view.showLoading();
        disposables.add(LoginApi.call(LoginApi.service().rechargeEmployees(body), result -> {
            view.hideLoading();
            view.hideBottomSheet();
            view.showToast(view.getString(R.string.ep_recharge_success));
            // After success the list is reloaded from the server.
            view.refreshList();
        }, this::onError));
    }

    void deleteUser(final EPChooseUserListBean bean) {
        Map<String, String> body = new HashMap<>();
        body.put("id", String.valueOf(bean.id));
        view.showLoading();
        disposables.add(LoginApi.call(LoginApi.service().deleteEmployee(body), result -> {
            view.hideLoading();
            view.removeUser(bean);
            // The view is told the selection changed, since the removed row may have been a chosen
            // one.
            view.onEmployeeSelect();
        }, this::onError));
    }

    void invite() {
        disposables.add(LoginApi.call(LoginApi.service().invitation(), view::share, this::onError));
    }

    private void onError(Throwable e) {
        view.hideLoading();
        view.stopRefreshing();
        view.showToast(e.getMessage() != null ? e.getMessage() : view.getString(R.string.ep_loaded_failed));
    }

    void destroy() {
        disposables.clear();
    }
}
