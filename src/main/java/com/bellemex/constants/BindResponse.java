package com.bellemex.constants;

/**
 * Bind reply; errorTimes defaults to 0 when never set.
 */
public class BindResponse extends BaseResponse {

	private String userKey;
	
	private String fialInfo;
	
	private int errorTimes;;
	/**
	 * @return the errorTimes
	 */
	public int getErrorTimes() {
		return errorTimes;
	}

	/**
	 * @return the fialInfo
	 */
	public String getFialInfo() {
		return fialInfo;
	}

	/**
	 * @return the userKey
	 */
	public String getUserKey() {
		return userKey;
	}

	/**
	 * @param errorTimes the errorTimes to set
	 */
	public void setErrorTimes(int errorTimes) {
		this.errorTimes = errorTimes;
	}

	/**
	 * @param fialInfo the fialInfo to set
	 */
	public void setFialInfo(String fialInfo) {
		this.fialInfo = fialInfo;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	@Override
	public String toString() {
		// Includes userKey in plain text, so printing this puts the key in logs.
		return "BindResponse [userKey=" + userKey + ", fialInfo=" + fialInfo
				+ ", errorTimes=" + errorTimes + "]";
	}
	
	
	
}
