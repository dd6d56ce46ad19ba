package com.bellemex.constants;

/**
 * Reply carrying the bToken (Base64), or fialInfo (sic, the server's key) on failure.
 */
public class BTokenResponse extends BaseResponse {

	private String bToken;
	/**
	 * Keeps the server's spelling; a corrected name would never be filled.
	 */
	private String fialInfo;

	public String getbToken() {
		return bToken;
	}

	public String getFialInfo() {
		return fialInfo;
	}
}
