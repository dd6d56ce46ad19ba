/*
 * Plain mutable bean whose fields match the task_log columns that DatabaseHelper creates, one to
 * one, except _id, which has no field here. Getters and setters store values without checks.
 */
package com.bellemex.constants;

/**
 * A task_log row: operation 0 upload, 1 download, 2 delete; status 1 pending, 0 done.
 */
public class BackupTaskModel {

	private String user_id;
	private String timestamp;
	/**
	 * Names the backup file the task acts on.
	 */
	private String file_name;
	/**
	 * Only 0, 1 and 2 have a meaning; the setter accepts any int.
	 */
	private int operation;
	/**
	 * An int, so a value other than 1 or 0 is stored as given.
	 */
	private int status;
	/**
	 * Stored as given; this class never increments or resets it.
	 */
	private int retry_count;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getRetry_count() {
		return retry_count;
	}

	public void setRetry_count(int retry_count) {
		this.retry_count = retry_count;
	}
}
