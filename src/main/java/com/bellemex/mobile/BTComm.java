/*
 * Declares the Java side of a native library: every method here is a static native stub, and the
 * only Java code is the static block that loads the library. Most operations come as a pair. One
 * method takes plain arguments and returns a byte array. The other takes a byte array and decodes
 * it into JMD_Result, JMD_Status, JMD_SecurityBook or JMD_MainSecurityKeyHandles. By name, the
 * first ends in S and the second in R or D. The class keeps no fields, so matching a response to
 * the call it answers is left to the caller and the native code.
 */
package com.bellemex.mobile;

/**
 * Has no fields or instance methods and is used only through its static methods.
 */
public class BTComm {
	public static native byte[] BTComm_getAttMtuSize_3040S();
	/**
	 * Decoders take the raw response as responsePoint and return a result object holding two error
	 * codes and the payload bytes.
	 */
	public static native JMD_Result BTComm_getAttMtuSize_3040R(byte[] responsePoint);
	/**
	 * Builds the PIN check from a channel number, the device public key, a random value and the
	 * user key. Its decoder, verifyPIN_3040D, takes only the response bytes.
	 */
	public static native byte[] BTComm_verifyPIN_3040S(int channel,byte[] devicePublicKey,byte[] random,byte[] userKey);
	public static native JMD_Result BTComm_verifyPIN_3040D(byte[] responsePoint);

	/**
	 * Takes the algorithm, IV, padding mode and length, session id and key, with keyLen given
	 * apart from the array. EncryptInit_3040S takes the same kinds of settings in a different
	 * order, with the IV near the end, so match arguments by position with care.
	 */
	public static native byte[] BTComm_DecryptInit_3040S(int decrytAlg,byte[] InVector,int encryPaddingMode,int encryPaddingLen,int sessionId,byte[] decryptKey,int keyLen);
	public static native JMD_Result BTComm_DecryptInit_3040R(byte[] responsePoint);
	/**
	 * decryptOutSize, like encryptOutDataSize in Encrypt_3040S, passes the expected output size
	 * along with the input.
	 */
	public static native byte[] BTComm_Decrypt_3040S(byte[] encryptData,int decryptOutSize);
	public static native JMD_Result BTComm_Decrypt_3040R(byte[] responsePoint);
	public static native byte[] BTComm_Encrypt_3040S(byte[] srcData,int encryptOutDataSize);
	public static native JMD_Result BTComm_Encrypt_3040R(byte[] responsePoint);
	public static native byte[] BTComm_backupKey_3040S(int keyType,int encryptAlg);
	public static native JMD_Result BTComm_backupKey_3040R(byte[] responsePoint);
	public static native byte[] BTComm_Backup_3040S();
	public static native JMD_Result BTComm_Backup_3040R(byte[] responsePoint);
	public static native byte[] BTComm_Backup_Next_3040S(int nMachineStatus,int nRecordType,String ANIName,String ADIParam);
	/**
	 * Reads the restore payload from a JMD_RestoreData, which carries the bytes and an offset,
	 * instead of the separate offset, length and total that RestoreS takes.
	 */
	public static native byte[] BTComm_Restore_3040S(JMD_RestoreData restoreData,String ANIName,String ADIParam);
	public static native JMD_Result BTComm_Restore_3040R(byte[] responsePoint);
	public static native byte[] BTComm_Activate_3040S(byte[] key);
	public static native JMD_Result BTComm_Activate_3040R(byte[] responsePoint);
	public static native byte[] BTComm_CommunicationTest_3040S(byte[] srcData);
	public static native byte[] BTComm_sendInput_3040S(byte[] ByteToSend);
	public static native byte[] BTComm_modifyPIN_3040S(byte[] oldUserKey,byte[] userKey);
	public static native byte[] BTComm_getRandomNumber_3040S(int expectRandomSize);
	public static native JMD_Result BTComm_EncryptInit_3040R(byte[] responsePoint);
	public static native byte[] BTComm_EncryptInit_3040S(int encryptAlg,byte[] mainEncryptKey,int encryptPaddingMode,int encryPaddingLen,int sessionId,byte[] InitVector,int size);
	public static native byte[] BTComm_verify_modifyPIN_EM_3040S(int sessionId);
	public static native byte[] BTComm_exitExclusiveMode_3040S();
	public static native JMD_Result BTComm_exitExclusiveMode_3040R(byte[] responsePoint);

	/**
	 * Each call carries a sequence number, one data block with its size, and the address of the
	 * next image.
	 */
	public static native byte[] BTComm_upgradeFirmware_3040S(int Sequence_Number,byte[] Plog_Data,int Plog_Size,int Next_Image_Address);
	public static native byte[] BTComm_setUserData_3040S(byte[] UserData);
	public static native byte[] BTComm_setLicense_3040S(byte[] license);
	public static native byte[] BTComm_getDeviceID_3040S();
	public static native byte[] BTComm_getDevicePublicKey_3040S(int keyType);
	public static native byte[] BTComm_addSecurityNote_3040S(String ANIName,String ANIUsr,int rfu,int nCIndex);
	public static native byte[] BTComm_updateSecurityNote_3040S(String lastANIName,String ANIName,int nCIndex);
	public static native byte[] BTComm_getDeviceInformation_3040S();
	/**
	 * Takes an offset and a length to select a range of a response.
	 */
	public static native byte[] BTComm_getResponse_3040S(int nOffset,int nLength);
	public static native byte[] BTComm_deleteSecurityNote_3040S(String karanick);
	public static native byte[] BTComm_setDeviceParamater_3040S(int nAutoOffMin,int nAutoFlashSec,int nBluetoothPwrSec,int nShowTimeType,int nShowTimeSize,String payQRAddress);
	public static native byte[] BTComm_getDeviceStatus_3040S();
	public static native byte[] BTComm_updateCatalog_3040S(int layer,String CIndex,String CUTitle,String UIARDesc,String UIARURL);
	public static native byte[] BTComm_enumMainEncryptKey_3040S(int keyType);
	public static native byte[] BTComm_enumSecurityBook_3040S();
	/**
	 * Notes decode into the same JMD_SecurityBook type as books, so code reading either list
	 * handles one record shape.
	 */
	public static native JMD_SecurityBook[] BTComm_enumSecurityBook_3040D(byte[] responsePoint);
	public static native byte[] BTComm_enumSecurityNote_3040S();
	public static native JMD_SecurityBook[] BTComm_enumSecurityNote_3040D(byte[] responsePoint);
	public static native byte[] BTComm_closeSecurityChannel_3040S();
	public static native byte[] BTComm_requestSecurityChannel_3040S(int channel,byte[] deviceRsa,byte[] random);
	public static native byte[] BTComm_setSessionKey_3040S(byte[] InVector,int IVlen);
	public static native JMD_Result BTComm_setSessionKey_3040R(byte[] responsePoint);
	/**
	 * Takes the channel number as well as the response bytes; it is the only decoder here with an
	 * extra argument besides the response.
	 */
	public static native JMD_Result BTComm_requestSecurityChannel_3040D(byte[] responsePoint,int channel);
	public static native JMD_Result BTComm_addSecurityNote_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_updateSecurityNote_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_getDeviceInformation_3040D(byte[] responsePoint);
	/**
	 * Decodes into JMD_Status, whose SW1 and SW2 bit fields back its isX flag methods.
	 */
	public static native JMD_Status BTComm_getDeviceStatus_3040D(byte[] responsePoint);
	public static native JMD_Result BTComm_updateCatalog_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_closeSecurityChannel_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_setDeviceParamater_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_deleteSecurityNote_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_getResponse_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_setLicense_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_CommunicationTest_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_sendInput_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_modifyPIN_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_getRandomNumber_3040D(byte[] responsePoint);
	public static native JMD_Result BTComm_getDeviceID_3040D(byte[] responsePoint);
	public static native JMD_Result BTComm_getDevicePublicKey_3040D(byte[] responsePoint);
	public static native JMD_Result BTComm_setUserData_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_upgradeFirmware_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_resetFactory_3040R(byte[] responsePoint);
	public static native byte[] BTComm_resetFactory_3040S(byte[] userKey);
	public static native byte[] BTComm_deleteSecurityBook_3040S(String karanick);
	public static native byte[] BTComm_showSecurityNote_3040S(String karanick);
	public static native byte[] BTComm_addSecurityBook_3040S(String ANIName,String ANIUsr,String ANIPwd,String URL,int rfu,String URLText,int nCIndex);
	public static native byte[] BTComm_updateSecurityBook_3040S(String ANIName,String ANIUsr,String ANIPwd,String URL,int rfu,String URLText,int lastcpy,int nCIndex);
	public static native byte[] BTComm_showSecurityBook_3040S(String karanick);

	public static native JMD_Result BTComm_deleteSecurityBook_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_showSecurityNote_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_showSecurityBook_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_updateSecurityBookItemTitle_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_addSecurityBook_3040R(byte[] responsePoint);
	public static native JMD_Result BTComm_updateSecurityBook_3040R(byte[] responsePoint);
	public static native byte[] BTComm_updateSecurityBookItemTitle_3040S(String lastANIName,String ANIName); 

	/**
	 * These two return nothing and the class keeps no fields, so whatever state they set lives in
	 * native code.
	 */
	public static native void BTComm_setSEQ_3040(int channel);   
	public static native void BTComm_InitSecurityChannel_3040(int channel);
	static {
		// Runs once when the class is initialized, before any native method can be called. On
		// Linux-based systems the name maps to libjmd-btcomm.so. If loading fails,
		// UnsatisfiedLinkError is thrown from the initializer, and later uses of the class fail
		// with NoClassDefFoundError.
		System.loadLibrary("jmd-btcomm"); 
	}
		
	/**
	 * Decodes the response to enumMainEncryptKey_3040S into a key count, error codes and a handle
	 * buffer.
	 */
	public static native JMD_MainSecurityKeyHandles BTComm_enumMainEncryptKey_3040D(byte[] responsePoint);
	/**
	 * Second set of operations without the BTComm_ prefix and _3040 suffix, following the same
	 * builder and decoder split.
	 */
	public static native JMD_Result getDeviceInfoR(byte[] responsePoint);
	public static native JMD_Result getDeviceSerialNoR(byte[] responsePoint);
	public static native JMD_Status getDeviceStatusR(byte[] responsePoint);

	/**
	 * Both list decoders return arrays of the same JMD_SecurityBook type.
	 */
	public static native JMD_SecurityBook[] getSecurityNoteD(byte[] responsePoint);
	public static native JMD_SecurityBook[] getSecurityBookD(byte[] responsePoint);
	
	/**
	 * The full flag is passed straight to native code, and getSecurityNoteS takes the same flag.
	 */
	public static native byte[] getSecurityBookS(boolean full);
	public static native JMD_Result getSecurityBookR(byte[] responsePoint);

	public static native JMD_Result gotoSecurityBookR(byte[] responsePoint);
	
	public static native byte[] gotoSecurityBookS(String title);

	public static native JMD_Result gotoSecurityNoteR(byte[] responsePoint);
	
	public static native byte[] gotoSecurityNoteS(String title);

	public static native byte[] getSecurityNoteS(boolean full);
	public static native JMD_Result getSecurityNoteR(byte[] responsePoint);
	
	public static native JMD_Result getSecurityNoteContentR(byte[] responsePoint);
	public static native byte[] getSecurityNoteContentS(String item);
	/**
	 * Returns a single JMD_SecurityBook rather than an array, while getSecurityNoteContentR
	 * decodes into a JMD_Result.
	 */
	public static native JMD_SecurityBook getSecurityNoteContentD(byte[] responsePoint);

	public static native byte[] getResetCodeS();
	public static native JMD_Result getResetCodeD(byte[] responsePoint);
	
	public static native byte[] deleteSecurityNoteS(String name);
	public static native JMD_Result deleteSecurityNoteR(byte[] responsePoint);
	
	public static native byte[] deleteSecurityBookS(String name);
	public static native JMD_Result deleteSecurityBookR(byte[] responsePoint);

	public static native byte[] addSecurityNoteS(String name,String ANIText,int protectLevel);
	public static native JMD_Result addSecurityNoteR(byte[] responsePoint);

	public static native byte[] updateSecurityNoteS(String oldname,String name);
	public static native JMD_Result updateSecurityNoteR(byte[] responsePoint);

	/**
	 * The argument order is name, account, password, url, urlText, protectLevel, category. This
	 * differs from BTComm_addSecurityBook_3040S, where an rfu int sits between URL and URLText.
	 */
	public static native byte[] addSecurityBookS(String name,String account,String pswd,String url,String urlText,int protectLevel,String category);
	public static native JMD_Result addSecurityBookR(byte[] responsePoint);

	/**
	 * Takes the old name first, then the fields in BTComm_updateSecurityBook_3040S order, without
	 * lastcpy or nCIndex.
	 */
	public static native byte[] updateSecurityBookS(String oldname,String ANIName,String ANIUsr,String ANIPwd,String URL,int rfu,String URLText);
	
	public static native JMD_Result updateSecurityBookR(byte[] responsePoint);

	public static native byte[] getDeviceStatusS();

	public static native byte[] getDeviceInfoS();

	public static native byte[] getDeviceSerialNoS();

	/**
	 * binit is a plain boolean handed to native code; its effect is not set on the Java side.
	 */
	public static native byte[] BackupS(boolean binit);
	
	public static native JMD_Result BackupR(byte[] responsePoint);
	
	/**
	 * Each call carries one slice, given by offset and length, of a payload whose full size is
	 * total. RestoreS has the same shape.
	 */
	public static native byte[] upgradeFirmwareS(int offset, byte[] data, int length, int total);

	public static native JMD_Result upgradeFirmwareR(byte[] responsePoint);

	public static native byte[] RestoreS(int offset, byte[] data, int length, int total);

	public static native JMD_Result RestoreR(byte[] responsePoint);

	public static native JMD_Result ActivateR(byte[] response);

	public static native byte[] ActivateS(byte[] key);

	/**
	 * The time value is raw bytes, so its layout is defined by the native side, not by Java.
	 */
	public static native byte[] ResetTimeS(byte[] time);

	public static native JMD_Result ResetTimeR(byte[] response);

	public static native byte[] putUserKeyS(byte[] key);

	public static native JMD_Result putUserKeyR(byte[] response);
}
