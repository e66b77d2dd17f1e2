package com.melsarix.mutually.plan.msp.bean;

import com.melsarix.mutually.base.BaseBean;

import java.util.List;

/**
 * The recharge options of a plan: the preset amounts (yuan) and the hint of the typed amount.
 */
public class MSPRechargeBean extends BaseBean {
    public String title;
    public List<Integer> amounts;
    public String hint;
}
