package com.qihoo.litegame.factory;

import com.solnedex.statistics.UmengStatistics;

/**
 * Hands out the app's statistics client, the Umeng statistics facade.
 */
public class StatisticsClientFactory {

    public static UmengStatistics getStatisticsClient() {
        return UmengStatistics.getInstance();
    }
}
