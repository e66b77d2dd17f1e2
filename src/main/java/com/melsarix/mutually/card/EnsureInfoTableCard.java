package com.melsarix.mutually.card;

import com.melsarix.mutually.pay.EnsureInfoBean;

import java.util.List;

/**
 * The table of the members to be covered.
 */
public class EnsureInfoTableCard extends BaseCard {
    public List<EnsureInfoBean> dataSource;

    public EnsureInfoTableCard(List<EnsureInfoBean> dataSource) {
        this.dataSource = dataSource;
    }
}
