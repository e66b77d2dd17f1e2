package com.melsarix.mutually.card;

import com.melsarix.mutually.pay.EnsureInfoBean;

import java.util.List;

/**
 * The table of the members and services of an MSP plan.
 */
public class MSPSericeTableCard extends BaseCard {
    private final List<EnsureInfoBean> dataSource;

    public MSPSericeTableCard(List<EnsureInfoBean> dataSource) {
        this.dataSource = dataSource;
    }

    public List<EnsureInfoBean> getDataSource() {
        return dataSource;
    }
}
