package com.bellemex.constants;

/**
 * Login reply; errorTimes defaults to 0 if absent.
 */
public class LoginResponse extends BaseResponse {
	
	private String userIdSHA; 
	
	private String message;
	
	private String failCode;

	private int errorTimes;

	/**
	 * @return the errorTimes
	 */
	public int getErrorTimes() {
		return errorTimes;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the failCode
	 */
	public String getFailCode() {
		return failCode;
	}

	/**
	 * @return the userIdSHA
	 */
	public String getUserIdSHA() {
		return userIdSHA;
	}

	/**
	 * @param errorTimes
	 *            the errorTimes to set
	 */
	public void setErrorTimes(int errorTimes) {
		this.errorTimes = errorTimes;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @param failCode
	 *            the failCode to set
	 */
	public void setFailCode(String failCode) {
		this.failCode = failCode;
	}

	/**
	 * @param userIdSHA
	 *            the userIdSHA to set
	 */
	public void setUserIdSHA(String userIdSHA) {
		this.userIdSHA = userIdSHA;
	}

	@Override
	public String toString() {
		// Only errorTimes and message are printed; userIdSHA and failCode are left out.
		return "LoginResponse [, errorTimes=" + errorTimes
				+ ", message=" + message + "]";
	}

	
}
