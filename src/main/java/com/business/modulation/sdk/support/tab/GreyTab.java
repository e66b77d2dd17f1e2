/*
 * Tab configuration with pull-down refresh only, grey background #F7F8F9 and divider type 0;
 * TabRegistry maps scene 1001, subscene 5 to it.
 */
package com.business.modulation.sdk.support.tab;

import com.business.modulation.sdk.config.ModulationConfig;

public class GreyTab extends ModulationConfig {
    @Override
    public boolean getPulldownEnabled() {
        return true;
    }

    @Override
    public boolean getPullupEnabled() {
        return false;
    }

    @Override
    public String getPulldownType() {
        return "refresh";
    }

    @Override
    public String getBgColor() {
        return "#F7F8F9";
    }

    @Override
    public int getDividerType() {
        return 0;
    }
}
