package com.bellemex.constants;

/**
 * Holds temporary credentials; secretAccessKey and sessionToken should not reach logs.
 */
public class SessionTokenResponse extends BaseResponse {

	
	/**
	 * expiresAt defaults to 0 when the reply omits it.
	 */
	private long expiresAt;
	
	private String accessKeyId;
	
	private String secretAccessKey;
	
	private String sessionToken;
	
	private String userId;
	
	/**
	 * @return the expiresAt
	 */
	public long getExpiresAt() {
		return expiresAt;
	}

	/**
	 * @return the accessKeyId
	 */
	public String getAccessKeyId() {
		return accessKeyId;
	}

	/**
	 * @return the secretAccessKey
	 */
	public String getSecretAccessKey() {
		return secretAccessKey;
	}

	/**
	 * @return the sessionToken
	 */
	public String getSessionToken() {
		return sessionToken;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param expiresAt the expiresAt to set
	 */
	public void setExpiresAt(long expiresAt) {
		this.expiresAt = expiresAt;
	}

	/**
	 * @param accessKeyId the accessKeyId to set
	 */
	public void setAccessKeyId(String accessKeyId) {
		this.accessKeyId = accessKeyId;
	}

	/**
	 * @param secretAccessKey the secretAccessKey to set
	 */
	public void setSecretAccessKey(String secretAccessKey) {
		this.secretAccessKey = secretAccessKey;
	}

	/**
	 * @param sessionToken the sessionToken to set
	 */
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
