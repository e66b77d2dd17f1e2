package com.solnedex.statistics.modulation;

/**
 * 统计上报配置
 */
public class ModulationConfig {
    //log tag
    public static String  LOG_TAG = "Modulation_Report";
    // 每次最多上传10条
    public static int MAX_BATCH_SIZE = 10;

    //上报时间间隔2分钟一次
    public static long REPORT_INTERVAL_MS = 2 * 60 * 1000L;

    /**
     * Used in place of REPORT_URL when DeviceInfo.test is set. These fields are not final.
     */
    public static String TEST_REPORT_URL = "https://api.report.example/api/template_dot";

    public static String REPORT_URL = "https://api.report.example/api/template_dot";
}
