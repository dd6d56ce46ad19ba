/*
 * Carries the decoded key list from BTComm_enumMainEncryptKey_3040D: a key count, two error codes,
 * and a fixed 160-byte handle buffer.
 */
package com.bellemex.mobile;

public class JMD_MainSecurityKeyHandles { 
	private static final int SESSION_ID_NONE = (-1);

	/**
	 * The high byte picks the cipher (0x08 DES, 0x10 DES3, 0x01 SM1, 0x04 SM4) and the low byte
	 * picks the mode (0x01 ECB, 0x02 CBC, 0x10 MAC). For example, 0x0402 is SM4 in CBC mode.
	 */
	private static final int ALG_DES_ECB = 0x0801;
	private static final int ALG_DES_CBC = 0x0802;
	private static final int ALG_DES_MAC = 0x0810;
	private static final int ALG_DES3_ECB = 0x1001;
	private static final int ALG_DES3_CBC = 0x1002;
	private static final int ALG_DES3_MAC = 0x1010;
	private static final int ALG_SM1_ECB = 0x0101;
	private static final int ALG_SM1_CBC = 0x0102;
	private static final int ALG_SM1_MAC = 0x0110;
	private static final int ALG_SM4_ECB = 0x0401;
	private static final int ALG_SM4_CBC = 0x0402;
	private static final int ALG_SM4_MAC = 0x0410;

	// flags
	private static final int PADDING_NONE = 0x0;  // no padding
	private static final int PADDING_PKCS_5 = 0x1;// PKCS#5 padding

	private static final int MENCKEY_EXTERNAL	= 0;
	private static final int MENCKEY_INTERNAL	= 1;

	private static final int SLOTNUM_NONE	= 64;
	public int nKeys;

	public int ErrorCode1;
	public int ErrorCode2;
	/**
	 * Allocated at 160 bytes on construction, whatever value nKeys holds.
	 */
	public byte[] Handles = new byte[160];
	
	public int getErrorCode1() {
		return ErrorCode1;
	}
	
	public int getErrorCode2() {
		return ErrorCode2;
	}
}
