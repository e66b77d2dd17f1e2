/*
 * Tab configuration with pull-down refresh only, a fully transparent background and divider type
 * 0, the same values as DefaultTab.
 */
package com.business.modulation.sdk.support.tab;

import com.business.modulation.sdk.config.ModulationConfig;

public class BlankTab extends ModulationConfig {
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
        return "#00000000";
    }

    @Override
    public int getDividerType() {
        return 0;
    }
}
