package com.qihoo.litegame.factory;

import com.solnedex.statistics.modulation.ModulationStatistics;
import com.solnedex.statistics.modulation.ModulationStatisticsApi;

/**
 * Hands out the template statistics (PV and click reports of the template SDK).
 */
public class StatisticsFactory {

    private static final ModulationStatisticsApi STATISTICS = new ModulationStatistics();

    public static ModulationStatisticsApi getStatistics() {
        return STATISTICS;
    }
}
