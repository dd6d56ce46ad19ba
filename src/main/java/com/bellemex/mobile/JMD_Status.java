/*
 * Decodes device state from BTComm_getDeviceStatus_3040D: two error codes, two status words SW1
 * and SW2, and a count of tries left. Each isX method masks one bit of SW1 or SW2 and reports
 * whether that bit is set.
 */
package com.bellemex.mobile;

import java.io.Serializable;

public class JMD_Status implements Serializable {
	
	public int ErrorCode1;
	public int ErrorCode2;
	public int SW1;
	public int SW2;
	
	/**
	 * Each constant is a single-bit mask. For example, SW1 = 0x18 makes both isACTIVATED (0x08)
	 * and isBINDED (0x10) true.
	 */
	private static final int SW1_ACTIVATED = 0x08;
	private static final int SW1_BINDED = 0x10;
	private static final int SW1_RELEASED = 0x1000;
	private static final int SW1_READY = 0x04;
	private static final int SW1_SIGNPUBKEY = 0x400;
	private static final int SW1_CORRECT_TIME = 0x800;

	private static final int SW2_PROTECT_LOGINED = 0x800;
	private static final int SW2_POWER_ON_LOGINED = 0x80000;
	private static final int SW2_PSW_CHANGED = 0x1000000;
	private static final int SW2_UNLOCK_LOGINED = 0x08;
	private static final int SW2_UNLOCK_LOCKED = 0x02;

	public int Left_Try_Times;
	public int getErrorCode1() {
		return ErrorCode1;
	}
	public int getErrorCode2() {
		return ErrorCode2;
	}
	public boolean isACTIVATED() {
		return (SW1&SW1_ACTIVATED)!=0;
	}
	
	public boolean isBINDED() {
		return (SW1&SW1_BINDED)!=0;
	}
	
	public boolean isPSW_CHANGED() {
		return (SW2&SW2_PSW_CHANGED)!=0;
	}
	public boolean isUNLOCK_LOCKED() {
		return (SW2&SW2_UNLOCK_LOCKED)!=0;
	}
	public boolean isUNLOCK_LOGINED() {
		return (SW2&SW2_UNLOCK_LOGINED)!=0;
	}
	public boolean isPROTECT_LOGINED() {
		return (SW2&SW2_PROTECT_LOGINED)!=0;
	}
	public boolean isPOWER_ON_LOGINED() {
		return (SW2&SW2_POWER_ON_LOGINED)!=0;
	}

	public boolean isRELEASED() {
		return (SW1&SW1_RELEASED)!=0;
	}
	/**
	 * Returns the mask constant 0x08, not the device state; isACTIVATED is the method that tests
	 * the bit.
	 */
	public int getSW1_ACTIVATED() {
		return SW1_ACTIVATED;
	}

	public int getLeftTryTimes(){
		return Left_Try_Times;
	}
	public void setLeftTryTimes(int Left_Try_Times) {
		this.Left_Try_Times = Left_Try_Times;
	}
	
	@Override
	public String toString() {
		// Prints the codes in hex without a prefix, so a negative value such as -1 prints as
		// ffffffff.
		return "JMD_Status [ErrorCode1=" + Integer.toHexString(ErrorCode1)
				+ ", ErrorCode2=" + Integer.toHexString(ErrorCode2) + ", SW1=" + Integer.toHexString(SW1)
				+ ", SW2=" + Integer.toHexString(SW2) + "]";
	}
	
	
}
