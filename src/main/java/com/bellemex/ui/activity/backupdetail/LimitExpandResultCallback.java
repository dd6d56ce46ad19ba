/*
 * Handles the Bluetooth device's reply to the expansion command. It parses the raw data with
 * BTComm_setLicense_3040R, and only when ResultParser reports success does it log and call
 * onExpandSuccess. A failed reply produces no log or UI change here.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.ResultParser;

final class LimitExpandResultCallback implements OperationCallback {
    // 追踪外部类引用
    final LxiUpdateLimitActivity activity;
    
    // 追踪BluetoothDeviceClient引用
    final BluetoothDeviceClient client;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     * @param client BluetoothDeviceClient对象
     */
    LimitExpandResultCallback(LxiUpdateLimitActivity activity, BluetoothDeviceClient client) {
        this.activity = activity;
        this.client = client;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.bellemex.callback.OperationCallback#onResult(com.bellemex.constants.Result )
     */
    @Override
    public final void onResult(Result result) {
        // 解析限制扩展命令
        JMD_Result rawData = BTComm.BTComm_setLicense_3040R(result.getData());
        JMD_Result limitCmd = rawData;
        
        // 检查结果格式是否正确
        boolean isSuccess = ResultParser.isResultSuccess(limitCmd);
        
        // 如果扩容成功
        if (isSuccess) {
            // The success log goes under the activity's tag before the success handler runs.
            Logger.logInfo(activity.logTag, "扩容成功");
            // 调用扩容成功回调函数
            activity.onExpandSuccess();
        }
    }
}
