/*
 * Analytics event names for list loading: a start event and a fail event for each of first load,
 * pull-down and pull-up. StatsReporter chooses among them by the sign of the request action.
 */
package com.business.modulation.sdk.stats;

public class ModulationListEvents {
    public static final String firstStartEvent = "qsb_modulationlist_first_start";
    public static final String pulldownStartEvent = "qsb_modulationlist_pulldown_start";
    public static final String pullupStartEvent = "qsb_modulationlist_pullup_start";
    public static final String firstFailEvent = "qsb_modulationlist_first_fail";
    public static final String pulldownFailEvent = "qsb_modulationlist_pulldown_fail";
    public static final String pullupFailEvent = "qsb_modulationlist_pullup_fail";
}
