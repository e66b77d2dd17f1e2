/*
 * Tab configuration with pull-down refresh and pull-up both enabled, a fully transparent
 * background and divider type 2; TabRegistry maps scene 2000, subscene 1 to it.
 */
package com.business.modulation.sdk.support.tab;

import com.business.modulation.sdk.config.ModulationConfig;

public class ActivatedTab extends ModulationConfig {
    @Override
    public boolean getPulldownEnabled() {
        return true;
    }

    @Override
    public boolean getPullupEnabled() {
        return true;
    }

    @Override
    public String getPulldownType() {
        return "refresh";
    }

    @Override
    public String getBgColor() {
        return "#00000000";
    }

    @Override
    public int getDividerType() {
        return 2;
    }
}
