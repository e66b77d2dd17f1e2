/*
 * Holds a lazily created, process-wide record of build and app metadata. Its fields keep the
 * defaults "unknow" and -1 until setDeviceInfo fills them and stamps collectTime. The channel,
 * device id and model are not stored; each getter fetches them again from other helpers on every
 * call.
 */
package com.tools.utils;

public class DeviceInfo {
	public static final String ID_KEY = "3093DC0F7CE2079D807D78A798231E9B";
	public static final String SECRET_KEY = "887314100C5B6CABAB0EFF3AB6B4923D";
	public boolean debug = false;
	public boolean test = false;
	public boolean logEnabled = false;
	public String applicationId = "unknow";
	public String buildId = "unknow";
	public String osVersion = "unknow";
	public int versionCode = -1;
	public String versionName = "unknow";
	public String appName = "unknow";
	public String productTag = "unknow";
	public long collectTime = -1;
	
	public static DeviceInfo getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	private DeviceInfo() {
		
	}
	
	/**
	 * Holder idiom: the instance is created when getInstance first loads this class, and JVM class
	 * initialisation makes it happen only once.
	 */
	private static class InstanceHolder {
		public static DeviceInfo INSTANCE = new DeviceInfo();
	}
	
	public void setDeviceInfo(boolean debug, boolean test, boolean logEnabled, String applicationId,
			String buildId, String osVersion, int versionCode, String versionName, String appName, String productTag) {
		this.debug = debug;
		this.test = test;
		this.logEnabled = logEnabled;
		this.applicationId = applicationId;
		this.buildId = buildId;
		this.osVersion = osVersion;
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.appName = appName;
		this.productTag = productTag;
		// collectTime stays -1 until this method runs, so it shows whether real values were ever
		// set.
		collectTime = System.currentTimeMillis();
	}

	/**
	 * The channel, read again on each call.
	 */
	public String getChannel() {
		return ScreenUtils.getChannel(AppContext.getContext(), false);
	}

	/**
	 * Returns DeviceIdUtils.getDeviceUuid.
	 */
	public String getDeviceId() {
		return DeviceIdUtils.getDeviceUuid(AppContext.getContext());
	}

	/** The device model. */
	public String getModel() {
		return ScreenUtils.getModel();
	}
}
