/*
 * Handles the device's reply to the PIN check that RandomNumberCallback starts. On success the
 * returned key becomes the remote key and is stored with MyApplication.storeMappedToken, the
 * channel is marked trusted, and stateListener.onFinish and pinListener.onConnected are called
 * when those listeners are set. If the low byte of the error code equals the PIN-error code,
 * pinListener.onDisconnected is called instead.
 */
package com.bellemex.drive;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.ResultParser;

final class PinVerifyCallback implements OperationCallback {
	final SecureChannel owner;
	final int expectedType;
	PinVerifyCallback(SecureChannel instance) {
		this.owner = instance;
		this.expectedType = 1;
	}
	@Override	
	public final void onResult(Result result) {
		if (result.getResultCode() != 0) {
    		return;
    	}
		BluetoothDeviceClient dispatcher = owner.dispatcher;
		JMD_Result aResult = BTComm.BTComm_verifyPIN_3040D(result.getData());
		// The constructor always sets expectedType to 1, so only the success check decides this
		// branch.
		if (ResultParser.isResultSuccess(aResult) == true && expectedType == 1) {
			Logger.logInfo("", "可信通道ok！！！");
			byte[] getKey = aResult.getResultData();
			owner.remoteKeyBlob = getKey;
			MyApplication.storeMappedToken(owner.remoteKeyBlob);
			owner.channelState = owner.channelTrusted;
			if(owner.stateListener != null) {
				owner.stateListener.onFinish();
			}
			
			if(owner.pinListener != null) {
				owner.pinListener.onConnected();
			}
		}
		
		// Masking with 255 compares only the low byte of the error code.
		int val = aResult.getErrorCode2() & 255;
		if (val == AppConstants.CODE_PIN_ERROR) {
			if(owner.pinListener != null) {
				owner.pinListener.onDisconnected();
			}
		}
	}
}
