/*
 * BaseResponse subclass carrying a cToken string and a failure message, read and set through the
 * lowercase-c accessors getcToken and setcToken.
 */
package com.bellemex.constants;

public class CTokenResponse extends BaseResponse {

	private String cToken;
	
	private String failInfo;

	public String getFailInfo() {
		return failInfo;
	}

	public String getcToken() {
		return cToken;
	}

	public void setFailInfo(String failInfo) {
		this.failInfo = failInfo;
	}

	public void setcToken(String cToken) {
		this.cToken = cToken;
	}
	
}
