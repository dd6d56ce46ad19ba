/*
 * Reply handler for the power-off time send. It decodes the reply with the 3040R parser and logs
 * only when it counts as success.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.Logger;
import com.bellemex.util.ResultParser;

// 下发结果校验
final class PowerOffSendCallback implements OperationCallback {
  final LxiSetPowerOffActivity activity;
  final BluetoothDeviceClient request;

  PowerOffSendCallback(LxiSetPowerOffActivity owner, BluetoothDeviceClient req) {
    activity = owner;
    request = req;
  }

  @Override
  public final void onResult(Result result) {
    // A reply that is not a success is passed over in silence, with no toast or log.
    if (ResultParser.isResultSuccess(BTComm.BTComm_setDeviceParamater_3040R(result.getData()))) {
      Logger.logInfo("关机时间", "下发成功");
    }
  }

}
