package com.bellemex.constants;

/**
 * Reset reply with an unlock command and an error count.
 */
public class ResetDeviceResponse extends BaseResponse {

	private int errorTimes ;
	private String unlockCmd;
	/**
	 * @return the errorTimes
	 */
	public int getErrorTimes() {
		return errorTimes;
	}
	/**
	 * @return the unlockCmd
	 */
	public String getUnlockCmd() {
		return unlockCmd;
	}
	/**
	 * @param errorTimes the errorTimes to set
	 */
	public void setErrorTimes(int errorTimes) {
		this.errorTimes = errorTimes;
	}
	/**
	 * @param unlockCmd the unlockCmd to set
	 */
	public void setUnlockCmd(String unlockCmd) {
		this.unlockCmd = unlockCmd;
	}
	
	
	
}
