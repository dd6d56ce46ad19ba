package com.bellemex.constants;

/**
 * Reply carrying the user key to write to the device.
 */
public class UserKeyResponse extends BaseResponse {

	/**
	 * No setter fills this, so it stays null when the reply lacks userKey.
	 */
	private String userKey;

	public String getUserKey() {
		return userKey;
	}
}
