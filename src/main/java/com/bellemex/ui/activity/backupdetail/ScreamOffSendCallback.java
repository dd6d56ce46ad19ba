/*
 * Reply handler for the screen-off time send. It decodes the reply with the 3040R parser and logs
 * a message only on success.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.Logger;
import com.bellemex.util.ResultParser;

// 下发结果校验
final class ScreamOffSendCallback implements OperationCallback {
  final LxiSetScreamOffActivity activity;
  final BluetoothDeviceClient request;

  ScreamOffSendCallback(LxiSetScreamOffActivity owner,
      BluetoothDeviceClient req) {
    activity = owner;
    request = req;
  }

  @Override
  public final void onResult(Result result) {
    // Failed replies produce nothing, neither a toast nor a log.
    if (ResultParser.isResultSuccess(BTComm.BTComm_setDeviceParamater_3040R(result.getData()))) {
      Logger.logInfo("息屏时间", "下发成功");
    }
  }

}
