/*
 * BaseResponse subclass adding one expandCmd string with a plain getter and setter.
 */
package com.bellemex.constants;

public class ExpandCmdResponse extends BaseResponse {
	private String expandCmd;

	public String getExpandCmd() {
		return expandCmd;
	}

	public void setExpandCmd(String expandCmd) {
		this.expandCmd = expandCmd;
	}

}
