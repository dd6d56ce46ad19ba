/*
 * Serializable bean of five strings filled through setters and read through getters: upd_method,
 * clientVersion, releaseInfo, URL and utcTime.
 */
package com.bellemex.constants;

import java.io.Serializable;

public class ExeMap implements Serializable{
	/**
	 * These fields are package-private, so classes in com.bellemex.constants can read and write
	 * them without the accessors.
	 */
	String upd_method;
	String clientVersion;
	String releaseInfo;
	String URL;
	/**
	 * utcTime is kept as text, and any parsing into a time is left to callers.
	 */
	String utcTime;
	public String getClientVersion() {
		return clientVersion;
	}
	public String getReleaseInfo() {
		return releaseInfo;
	}
	public String getURL() {
		return URL;
	}
	public String getUpd_method() {
		return upd_method;
	}
	public String getUtcTime() {
		return utcTime;
	}
	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}
	public void setReleaseInfo(String releaseInfo) {
		this.releaseInfo = releaseInfo;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
	public void setUpd_method(String upd_method) {
		this.upd_method = upd_method;
	}
	public void setUtcTime(String utcTime) {
		this.utcTime = utcTime;
	}
	
	
}
