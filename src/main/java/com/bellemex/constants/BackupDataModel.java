/*
 * Plain mutable bean: every field has one getter and one setter that store and return the value
 * without checks, so any field may be null when read.
 */
package com.bellemex.constants;

/**
 * The JSON content of a .bak file (local and cloud); backupData is the Base64 of the device
 * backup bytes.
 */
public class BackupDataModel {

	/**
	 * Text, not bytes: the device bytes must be decoded from Base64 before use, and encoded before
	 * this setter.
	 */
	private String backupData;
	private String createDate;
	/**
	 * The only nested object here; it stays null unless set.
	 */
	private EquipmentInfo devInfo;
	private String fileName;
	private String remarksContent;
	/**
	 * Set independently of fileName; nothing here keeps the two consistent.
	 */
	private String title;

	public String getBackupData() {
		return backupData;
	}

	public void setBackupData(String backupData) {
		this.backupData = backupData;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public EquipmentInfo getDevInfo() {
		return devInfo;
	}

	public void setDevInfo(EquipmentInfo devInfo) {
		this.devInfo = devInfo;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getRemarksContent() {
		return remarksContent;
	}

	public void setRemarksContent(String remarksContent) {
		this.remarksContent = remarksContent;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
