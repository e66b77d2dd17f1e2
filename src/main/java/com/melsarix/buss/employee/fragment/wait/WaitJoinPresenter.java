/*
 * Backs the waiting-employee fragment and keeps its own copy of the loaded users in users, next to
 * the total the server reports. loadUserList fills users page by page, and payNow fetches the fee
 * options and opens the pay sheet. buildCards turns those options into cards, getPrice sums the
 * chosen cards for one employee, and submitPay charges that price for each row with an id.
 * Deleting a user removes it from users as well as from the view, so getPayCount follows what is
 * shown. Calls share one CompositeDisposable that detach clears.
 */
package com.melsarix.buss.employee.fragment.wait;

import com.melsarix.buss.account.api.LoginApi;
import com.melsarix.buss.employee.fragment.wait.bean.EPBottomOptionsCard;
import com.melsarix.buss.employee.fragment.wait.bean.EPPostUserPriceBean;
import com.melsarix.buss.employee.fragment.wait.bean.EPUserListBean;
import com.melsarix.buss.employee.fragment.wait.bean.EPWaitPayBean;
import com.melsarix.buss.employee.fragment.wait.bean.EPWaitPayOptionBean;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.BaseCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The employees waiting to join: their pages, the join fee with its optional services, paying it
 * for all of them from the company balance, deleting one, and the invitation.
 */
class WaitJoinPresenter {

    private final EPWaitJoinFragment view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Every user loaded since the last refresh: cleared on refresh and appended to on each page.
     */
    private final List<EPUserListBean> users = new ArrayList<>();
    private int page;
    /**
     * The employee count the server reports, which can exceed the size of users until all pages
     * are loaded. It is 0 when the server omits it.
     */
    private int total;

    WaitJoinPresenter(EPWaitJoinFragment view) {
        this.view = view;
    }

    String getCountText(int count) {
        return view.getString(R.string.ep_employee_count).replace("$1", String.valueOf(count));
    }

    void loadUserList(final boolean refresh) {
        final int next = refresh ? 1 : page + 1;
        disposables.add(LoginApi.call(LoginApi.service().employees("wait", next), bean -> {
            page = next;
            total = bean.total != null ? bean.total : 0;
            if (bean.userList == null) {
                bean.userList = new ArrayList<>();
            }
            // A refresh replaces the copy instead of appending to it, so page 1 is not held twice.
            if (refresh) {
                users.clear();
            }
            users.addAll(bean.userList);
            view.hideLoading();
            view.stopRefreshing();
            // A missing lastPage turns load-more off.
            view.setLoadMoreEnabled(bean.lastPage != null && next < bean.lastPage);
            view.showUserList(refresh, bean);
        }, this::onError));
    }

    int getTotalCount() {
        return total;
    }

    /** The employees the fee is paid for: all loaded ones. */
    int getPayCount() {
        return users.size();
    }

    void payNow() {
        // With no loaded users, the fee options are not fetched at all.
        if (users.isEmpty()) {
            return;
        }
        view.showLoading();
        disposables.add(LoginApi.call(LoginApi.service().waitPayOptions(), bean -> {
            view.hideLoading();
            view.showPaySheet(bean);
        }, this::onError));
    }

    /** The base fee (which must be taken) followed by the optional services. */
    List<BaseCard> buildCards(EPWaitPayBean bean) {
        List<BaseCard> cards = new ArrayList<>();
        if (bean.base != null) {
            // The base fee card gets the fixed id "base" and state 1; a missing price becomes 0.
            cards.add(new EPBottomOptionsCard.Builder().setId("base").setName(bean.base.name)
                    .setPrice(bean.base.price != null ? bean.base.price : 0).setState(1).build());
        }
        if (bean.options != null) {
            for (EPWaitPayOptionBean option : bean.options) {
                // A missing price becomes 0, and a missing state becomes 0 rather than the
                // required state 1.
                cards.add(new EPBottomOptionsCard.Builder().setId(option.id).setName(option.name)
                        .setPrice(option.price != null ? option.price : 0)
                        .setState(option.state != null ? option.state : 0).build());
            }
        }
        return cards;
    }

    /** The price for one employee: the sum of the chosen cards. */
    int getPrice(List<? extends BaseCard> cards) {
        int price = 0;
        // A null list counts as empty and gives 0, and unchosen or non-option cards add nothing.
        // For example, a chosen base of 100 plus a chosen option of 20 gives 120.
        for (BaseCard card : cards != null ? cards : Collections.<BaseCard>emptyList()) {
            if (card instanceof EPBottomOptionsCard && ((EPBottomOptionsCard) card).isChoosed) {
                price += ((EPBottomOptionsCard) card).price;
            }
        }
        return price;
    }

    void submitPay(int price, List<EPUserListBean> rows, List<? extends BaseCard> cards) {
        List<EPPostUserPriceBean.UserPriceMapBean> payUsers = new ArrayList<>();
        for (EPUserListBean user : rows) {
            // Row 0 is the header's blank bean.
            if (user.id != null) {
                payUsers.add(new EPPostUserPriceBean.UserPriceMapBean(user.id, price));
            }
        }
        // Each chosen option card, including the base card when it is chosen, is listed as a
        // service with its own price.
        List<EPPostUserPriceBean.ServicePriceMapBean> services = new ArrayList<>();
        for (BaseCard card : cards) {
            if (card instanceof EPBottomOptionsCard && ((EPBottomOptionsCard) card).isChoosed) {
                EPBottomOptionsCard option = (EPBottomOptionsCard) card;
                services.add(new EPPostUserPriceBean.ServicePriceMapBean(option.id, option.price));
            }
        }
        if (payUsers.isEmpty()) {
            return;
        }
        // The total is the one-employee price times the rows with ids, so a price of 120 for 3
        // employees sends 360.
        EPPostUserPriceBean body = new EPPostUserPriceBean(price * payUsers.size(), EPPostUserPriceBean.WAIT_JION,
                payUsers.size(), payUsers, services);
        view.showLoading();
        disposables.add(LoginApi.call(LoginApi.service().payForWaiting(body), result -> {
            view.hideLoading();
            view.dismissPaySheet(true);
            view.showToast(view.getString(R.string.ep_pay_success));
            // After success the sheet closes and the list is reloaded.
            view.triggerRefresh();
        }, this::onError));
    }

    void deleteUser(final EPUserListBean user) {
        Map<String, String> body = new HashMap<>();
        body.put("id", String.valueOf(user.id));
        view.showLoading();
        disposables.add(LoginApi.call(LoginApi.service().deleteEmployee(body), result -> {
            view.hideLoading();
            // Removing the user from users keeps getPayCount in step with the rows still shown.
            users.remove(user);
            view.removeUser(user);
        }, this::onError));
    }

    void loadInvitation() {
        disposables.add(LoginApi.call(LoginApi.service().invitation(), view::shareInvitation, this::onError));
    }

    private void onError(Throwable e) {
        view.hideLoading();
        view.stopRefreshing();
        view.showToast(e.getMessage() != null ? e.getMessage() : view.getString(R.string.ep_loaded_failed));
    }

    void detach() {
        disposables.clear();
    }
}
