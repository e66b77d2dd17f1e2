/*
 * Process-wide pedometer settings, held in volatile static fields so every thread reads the latest
 * write.
 */
package com.alvivel.pedometer;

public class PedometerConfig {
    public static volatile int dataVersion = 5;

    public static volatile String userId;

    public static volatile boolean debugEnabled;
}
