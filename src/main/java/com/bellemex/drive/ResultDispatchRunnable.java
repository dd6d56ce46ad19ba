/*
 * Wraps a result code and data in a Result and hands it to the manager's writeListener; if no
 * listener is set, the result is dropped. As DataReceivedRunnable passes them to postResult, code
 * 0 carries reply bytes and code 2 means no reply.
 */
package com.bellemex.drive;

import com.bellemex.constants.Result;

final class ResultDispatchRunnable implements Runnable {
	final BluetoothLeManager manager;
	final int resultCode;
	final byte[] data;
	ResultDispatchRunnable(BluetoothLeManager manager, int diagposition, byte[] diagData) {
		this.manager = manager;
		this.resultCode = diagposition;
		this.data = diagData;
	}
	@Override
	public final void run() {
		if (manager.writeListener != null) {
			Result diagnosisResult = new Result();
			diagnosisResult.setResultCode(resultCode);
			diagnosisResult.setData(data);
			manager.writeListener.onResult(diagnosisResult);
		}
	}
}
