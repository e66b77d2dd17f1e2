/*
 * Offers elapsed-time, info and debug logging entry points whose bodies are empty, so callers can
 * keep their log calls while nothing is printed or recorded.
 */
package com.tools.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** 调试输出已关闭，以下方法均为空实现 */
public class LogUtils3 {
	
	private static final String TAG = "TestUtil";
	private static final boolean DEBUG = false;
	
	private final static Map<String, Long> timestamps = new ConcurrentHashMap<String, Long>();

	public static void logElapsed(long custom) {
	}

	public static void logInfo(String tag, String... msg) {
	}


	public static void logDebug(String tag, String... msg) {
	}
}
