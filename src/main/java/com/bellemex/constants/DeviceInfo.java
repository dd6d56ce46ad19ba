/*
 * Plain mutable bean whose fields match the deviceinfo columns that DatabaseHelper creates, one to
 * one, except _id, which has no field here. Getters and setters store values without checks, so
 * any string may be null.
 */
package com.bellemex.constants;

/**
 * A deviceinfo row: a device once connected. yl1 "04FF11FF00" marks firmware 10 or later.
 */
public class DeviceInfo {

	private String address;
	private String addressName;
	private String deviceID;
	/**
	 * A long, matching the INTEGER column; the unit is whatever the caller stores.
	 */
	private long connectTime;
	private String userName;
	private String deviceName;
	/**
	 * Compared as text, so a marker with other case or spacing does not match.
	 */
	private String yl1;
	/**
	 * No code here gives yl2 or yl3 a meaning; they only mirror their columns.
	 */
	private String yl2;
	private String yl3;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public long getConnectTime() {
		return connectTime;
	}

	public void setConnectTime(long connectTime) {
		this.connectTime = connectTime;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getYl1() {
		return yl1;
	}

	public void setYl1(String yl1) {
		this.yl1 = yl1;
	}

	public String getYl2() {
		return yl2;
	}

	public void setYl2(String yl2) {
		this.yl2 = yl2;
	}

	public String getYl3() {
		return yl3;
	}

	public void setYl3(String yl3) {
		this.yl3 = yl3;
	}
}
