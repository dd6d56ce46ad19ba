package com.bellemex.constants;

/**
 * Activation data for the device; the server sends activeData as a JSON array of byte values.
 */
public class ActiveDevResponse extends BaseResponse {

	/**
	 * No setter fills this, so it stays null when the reply has no activeData.
	 */
	private byte[] activeData;

	public byte[] getActiveData() {
		return activeData;
	}
}
