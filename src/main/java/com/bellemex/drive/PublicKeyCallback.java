/*
 * Handles the reply to getDevicePublicKey: the key bytes are turned into lowercase hex and split
 * into the "x|y" string that SM2Encrypt receives, and startSecureChannel is then called again now
 * that devicePublicKey is set.
 */
package com.bellemex.drive;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ResultParser;
import com.bellemex.util.StringUtils;

final class PublicKeyCallback implements OperationCallback {
	final SecureChannel owner;
	PublicKeyCallback(SecureChannel instance) {
		this.owner = instance;
	}
	@Override
	public final void onResult(Result result) {
		if (result.getResultCode() != 0) {
    		return;
    	}
		BluetoothDeviceClient dispatcher = owner.dispatcher;
		JMD_Result aResult = BTComm.BTComm_getDevicePublicKey_3040D(result.getData());
		if (ResultParser.isResultSuccess(aResult) == false) {
    		return;
    	}
		byte[] pubkey = aResult.getResultData();
		String pubStr = StringUtils.bytesToHexLower(pubkey);
		// The first 8 hex characters (4 bytes) are skipped, the next 64 form x and the rest form
		// y; e.g. a 68-byte key gives 136 characters, split 8/64/64. A shorter key is dropped.
		int xyIndexEnd = 64 + 8;
		if(pubStr.length() < xyIndexEnd) {
			return;
		}
		String str1 = pubStr.substring(8, xyIndexEnd);
		String str2 = pubStr.substring(xyIndexEnd);
		String publicKey = str1 + "|" + str2;
		owner.devicePublicKey = publicKey;
        owner.startSecureChannel();
	}
}
