package com.bellemex.ui.activity.backupdetail;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.Result;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;

/**
 * Parses device information from the Bluetooth reply. A null parse result leaves the activity, the
 * application and the views unchanged.
 */
final class UpdateLimitDeviceInfoCallback implements OperationCallback {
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
    UpdateLimitDeviceInfoCallback(LxiUpdateLimitActivity activity, BluetoothDeviceClient client) {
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
        // 解析设备信息
        EquipmentInfo equipmentInfo = ResultParser.parseEquipmentInfo(BTComm.BTComm_getDeviceInformation_3040D(result.getData()));
        
        // 如果设备信息解析成功
        if (equipmentInfo != null) {
            // The same object is stored on the activity and application-wide before the views are
            // updated, so both hold the new info.
            activity.equipmentInfo = equipmentInfo;
            // Any reply that parses to non-null info is applied whatever its result code, and it
            // replaces earlier info outright rather than merging with it.
            MyApplication.setEquipmentInfo(activity.equipmentInfo);
            // 更新设备信息相关的UI界面
            activity.updateDeviceViews();
        }
    }
}
