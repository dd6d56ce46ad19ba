/*
 * Last step of channel setup: it checks the device's answer to setSessionKey and reports according
 * to the channel state that SecureChannel chose. A normal channel calls onPrepare and a trusted
 * one calls onFinish. An untrusted one calls onRun and, when the password is unchanged, starts PIN
 * verification with a default PIN through requestRandomNumber.
 */
package com.bellemex.drive;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.ResultParser;
import com.bellemex.util.StringUtils;

final class SessionKeyCallback implements OperationCallback {
	final SecureChannel owner;
	SessionKeyCallback(SecureChannel instance) {
		this.owner = instance;
	}
	@Override
	public final void onResult(Result result) {
		if (result.getResultCode() != 0) {
    		return;
    	}

		BluetoothDeviceClient dispatcher = owner.dispatcher;
		JMD_Result aResult = BTComm.BTComm_setSessionKey_3040R(result.getData());
		if (ResultParser.isResultSuccess(aResult) == false) {
    		return;
    	}

		if (owner.channelState == owner.channelNormal) {
			Logger.logInfo("", "普通通道ok！！！");
			if(owner.stateListener != null) {
				owner.stateListener.onPrepare();
			}
		} else if (owner.channelState == owner.channelUntrusted) {
			Logger.logInfo("", "非可信通道ok！！！");

			if(owner.stateListener != null){
				owner.stateListener.onRun();
			}

			// 密码未修改时使用默认PIN校验
			if(!MyApplication.getStatus().isPSW_CHANGED()){
				String ctlKey = "000000";
				// The PIN text is hex-encoded from its character bytes, and RandomNumberCallback
				// then SHA-1 hashes this hex text.
				ctlKey = StringUtils.bytesToHexLower(ctlKey.getBytes());
				owner.requestRandomNumber(ctlKey);
			}
		} else if (owner.channelState == owner.channelTrusted) {
			Logger.logInfo("", "可信通道ok！！！");
			if(owner.stateListener != null) {
				owner.stateListener.onFinish();
			}
		}
	}
}
