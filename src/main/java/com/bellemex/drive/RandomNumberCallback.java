/*
 * Second step of PIN verification: once the device returns a random number, the PIN is hashed with
 * SHA-1 and sent with that number and the local key blob to verifyPin, whose reply goes to
 * PinVerifyCallback.
 */
package com.bellemex.drive;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.ResultParser;
import com.bellemex.util.StringUtils;

final class RandomNumberCallback implements OperationCallback {
	final SecureChannel owner;
	final String pin;
	RandomNumberCallback(SecureChannel instance, String pin) {
		this.owner = instance;
		this.pin = pin;
	}
	@Override	
	public final void onResult(Result result) {
		if (result.getResultCode() != 0) {
    		return;
    	}
		BluetoothDeviceClient dispatcher = owner.dispatcher;
		JMD_Result aResult = BTComm.BTComm_getRandomNumber_3040D(result.getData());
		if (ResultParser.isResultSuccess(aResult) == false) {
    		return;
    	}
		byte[] resultData = aResult.getResultData();
		// localKeyBlob is assigned only in startSecureChannel, so it stays null until a channel
		// has been started.
		byte[] hash = StringUtils.sha1Digest(pin);
		dispatcher.verifyPin(resultData, hash, owner.localKeyBlob, new PinVerifyCallback(owner));
	}
}
