package com.bellemex.constants;

/**
 * The account's mobile and email; either may be null.
 */
public class AccountInfoResponse extends BaseResponse {

	/**
	 * Filled only when the reply is parsed; there are no setters, so both fields are read-only
	 * here.
	 */
	private String mobile;
	private String email;

	public String getMobile() {
		return mobile;
	}

	public String getEmail() {
		return email;
	}
}
