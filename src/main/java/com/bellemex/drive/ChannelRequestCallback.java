/*
 * Handles the device's reply to a secure-channel request sent by SecureChannel. A reply whose
 * error code is the token-timeout code clears the stored remote key and mapped token and restarts
 * startSecureChannel. Otherwise the data of a successful reply is Base64-encoded, SM2-encrypted
 * with the device public key, decoded back to bytes and sent as the session key, and
 * SessionKeyCallback handles the answer. If any step fails, the method returns without a callback.
 */
package com.bellemex.drive;

import cn.passguard.PassGuardEncrypt;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ResultParser;
import com.bellemex.util.StringUtils;

final class ChannelRequestCallback implements OperationCallback {
	final SecureChannel owner;
	ChannelRequestCallback(SecureChannel instance) {
		this.owner = instance;
	}
	@Override
	public final void onResult(Result result) {
		if (result.getResultCode() != 0) {
    		return;
    	}
    	boolean isTimeout = false;
		BluetoothDeviceClient dispatcher = owner.dispatcher;
		JMD_Result aResult = BTComm.BTComm_requestSecurityChannel_3040D(result.getData(), 0);
		int errorCode = aResult.getErrorCode2();
		if (errorCode == AppConstants.CODE_ATOKEN_TIMEOUT) {
			isTimeout = true;
		}
		if(isTimeout) {// 超时后需要清除之前的token，重新走一遍蓝牙建立安全连接流程
			owner.remoteKeyBlob = null;
			MyApplication.storeMappedToken(null);
			owner.startSecureChannel();
			return;
		}
		
		if (ResultParser.isResultSuccess(aResult) == false) {
    		return;
    	}
		
		byte[] data = aResult.getResultData();
		String dataStrBase64 = StringUtils.encodeBase64(data);
		if(dataStrBase64 == null || dataStrBase64.length() <= 0) {
			return;
		}
		// devicePublicKey must already hold the "x|y" hex form that PublicKeyCallback builds.
		String encListStrBase64 = PassGuardEncrypt.SM2Encrypt(owner.devicePublicKey, dataStrBase64);
		if(encListStrBase64 == null || encListStrBase64.length() <= 0) {
			return;
		}
		byte[] encListBase64 = StringUtils.decodeBase64(encListStrBase64);
    	byte resultData[] = encListBase64;
    	dispatcher.setSessionKey(resultData, new SessionKeyCallback(owner));
	}
}
