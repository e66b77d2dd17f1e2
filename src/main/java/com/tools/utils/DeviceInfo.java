package com.tools.utils;

public class DeviceInfo {
	public static final String ID_KEY = "3093DC0F7CE2079D807D78A798231E9B";
	public static final String SECRET_KEY = "882BA20052E30B31FF4F152DB7420B6B";
	public boolean rooted = false;
	public boolean emulator = false;
	public boolean debuggable = false;
	/**
	 * These defaults and collectTime -1 remain until setDeviceInfo is called.
	 */
	public String brand = "unknow";
	public String model = "unknow";
	public String osVersion = "unknow";
	public int sdkVersion = -1;
	public String imsi = "unknow";
	public String imei = "unknow";
	public String macAddress = "unknow";
	public long collectTime = -1;
	
	/**
	 * Holder idiom: the instance is created on the first call, and class initialisation ensures
	 * there is only one.
	 */
	public static DeviceInfo getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	private DeviceInfo() {
		
	}
	
	private static class InstanceHolder {
		public static DeviceInfo INSTANCE = new DeviceInfo();
	}
	
	public void setDeviceInfo(boolean rooted, boolean emulator, boolean debuggable, String brand,
			String model, String osVersion, int sdkVersion, String imsi, String imei, String macAddress) {
		this.rooted = rooted;
		this.emulator = emulator;
		this.debuggable = debuggable;
		this.brand = brand;
		this.model = model;
		this.osVersion = osVersion;
		this.sdkVersion = sdkVersion;
		this.imsi = imsi;
		this.imei = imei;
		this.macAddress = macAddress;
		// Wall-clock milliseconds of the last setDeviceInfo call.
		collectTime = System.currentTimeMillis();
	}

	/**
	 * The channel, read again on each call (not the imei field).
	 */
	public String getImei() {
		return ScreenUtils.getChannel(AppContext.getContext(), false);
	}

	/**
	 * Returns DeviceIdUtils.getDeviceUuid, not the macAddress field.
	 */
	public String getMacAddress() {
		return DeviceIdUtils.getDeviceUuid(AppContext.getContext());
	}

	/** The device model. */
	public String getSerialNumber() {
		return ScreenUtils.getModel();
	}
}
