/*
 * BaseResponse subclass adding one emCode string with a plain getter and setter.
 */
package com.bellemex.constants;

public class EmergencyResponse extends BaseResponse {
	private String emCode;

	public String getEmCode() {
		return emCode;
	}

	public void setEmCode(String emCode) {
		this.emCode = emCode;
	}
	
	
}
