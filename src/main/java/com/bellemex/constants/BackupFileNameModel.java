/*
 * Plain mutable bean of four strings, each with an unchecked getter and setter. The derived file
 * name reflects the values at the moment it is built, so a later setter call does not change a
 * name already made.
 */
package com.bellemex.constants;

/**
 * Backup metadata whose JSON, Base64-encoded, makes the backup file name.
 */
public class BackupFileNameModel {

	private String title;
	private String deviceId;
	private String remarkSummary;
	/**
	 * Kept as a string; the class does not parse or validate it.
	 */
	private String createDate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getRemarkSummary() {
		return remarkSummary;
	}

	public void setRemarkSummary(String remarkSummary) {
		this.remarkSummary = remarkSummary;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
