/*
 * Entry points for template event reporting: init once, onEvent per event, and flush to force an
 * upload.
 */
package com.solnedex.statistics.modulation;

import android.content.Context;

import java.util.Map;

/**
 * 事件统计上报接口
 */
public interface ModulationStatisticsApi {

    void init(Context context, boolean debug) ;

    void onEvent(String eventID, Map<String, Object> map) ;

    void flush() ;

}
