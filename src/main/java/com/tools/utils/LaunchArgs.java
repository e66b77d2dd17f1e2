/*
 * Reads and builds command-line style arguments of the form "-key=value". parseArgs loads the
 * arguments into KeyValueStore first, so the later lookups can see them, then registers the crash
 * handler and copies the version code string into it. The build methods produce matching argument
 * strings.
 */
package com.tools.utils;

import android.text.TextUtils;

import com.tools.utils.crash.CrashHandler2;

public class LaunchArgs {
	public static final String ARG_VERSION_CODE = "-versionCode";
	public static final String ARG_OUTPUT = "-output";
	public static final String ARG_LOG = "-log";
	public static final String ARG_LOG_FILE = "-logfile";
	public static final String ARG_DATA_PATH = "-dataDataProductPath";
	public static final String ARG_SD_CARD_PATH = "-sdCardPath";
	public static final String ARG_IS_REINSTALL = "-isReinstall";

	public static void parseArgs(String[] args) {
		KeyValueStore.getInstance().parseEntries(args);
		
		//register crash handler
		CrashHandler2.getInstance().register();
		CrashHandler2.getInstance().versionCode =
				KeyValueStore.getInstance().getString(ARG_VERSION_CODE);

		KeyValueStore.getInstance().getInt(ARG_OUTPUT);
		
		KeyValueStore.getInstance().getInt(ARG_LOG);
		LogUtils2.check(!TextUtils.isEmpty(KeyValueStore.getInstance().getString(ARG_LOG_FILE)));
	}
	
	/**
	 * Example: "42" gives "-versionCode=42".
	 */
	public static String buildVersionCodeArg(String version) {
		return ARG_VERSION_CODE + "=" + version;
	}
	
	/**
	 * Booleans are encoded as 1 or 0, so true gives "-output=1".
	 */
	public static String buildOutputArg(boolean isEnable) {
		return ARG_OUTPUT + "=" + (isEnable ? "1" : "0");
	}

	public static String buildLogArg(boolean isEnable) {
		return ARG_LOG + "=" + (isEnable ? "1" : "0");
	}
	
	/**
	 * Path-like values are wrapped in double quotes, so "/a b.log" gives -logfile="/a b.log".
	 */
	public static String buildLogFileArg(String logFile) {
		return ARG_LOG_FILE + "=\"" + logFile + "\"";
	}
	
	public static String buildDataPathArg() {
		return ARG_DATA_PATH + "=\"" + FileUtils.getDataPath() + "\"";
	}

	public static String buildSdCardPathArg() {
		return ARG_SD_CARD_PATH + "=\"" + StorageUtils.getSdCardPath() + "\"";
	}
	
	public static String buildReinstallArg(boolean isReinstall) {
		return ARG_IS_REINSTALL + "=" + (isReinstall ? "1" : "0");
	}
}
