/*
 * Groups per-user prices and, optionally, per-service prices with an amount, a state and a total
 * into one object filled only through its constructors.
 */
package com.melsarix.buss.employee.fragment.wait.bean;

import com.melsarix.mutually.base.BaseBean;

import java.util.List;

public class EPPostUserPriceBean extends BaseBean {
    public static final int WAIT_JION = 1;
    public static final int HAS_JION = 2;
    public List<EPPostUserPriceBean.UserPriceMapBean> users;
    public List<EPPostUserPriceBean.ServicePriceMapBean> services;
    public int amount;
    public int state;
    public int total;

    /**
     * Leaves services null, so code that reads services must handle its absence when this
     * constructor was used.
     */
    public EPPostUserPriceBean(int amount, int state, int total, List<UserPriceMapBean> users) {
        this.amount = amount;
        this.state = state;
        this.total = total;
        this.users = users;
    }

    public EPPostUserPriceBean(int amount, int state, int total, List<UserPriceMapBean> users, List<ServicePriceMapBean> services) {
        this.amount = amount;
        this.state = state;
        this.total = total;
        this.users = users;
        this.services = services;
    }

    /**
     * Pairs an integer user id with its price; the constructor takes the id first, then the price,
     * the reverse of the field order.
     */
    public static class UserPriceMapBean extends BaseBean {
        public int price;
        public int id;

        public UserPriceMapBean(int id, int price) {
            this.id = id;
            this.price = price;
        }
    }

    /**
     * Same shape as the user entry but keyed by a String id.
     */
    public static class ServicePriceMapBean extends BaseBean {
        public int price;
        public String id;

        public ServicePriceMapBean(String id, int price) {
            this.id = id;
            this.price = price;
        }
    }
}
