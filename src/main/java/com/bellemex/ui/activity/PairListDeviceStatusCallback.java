/*
 * Handles the device status reply. A good status is stored on the activity and in MyApplication
 * and sets resumed. Then either the locked dialog appears or queryEquipmentInfo asks for the info
 * that PairListDeviceInfoCallback handles. Any failure drops the connection.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;

final class PairListDeviceStatusCallback
    implements OperationCallback
{

    PairListDeviceStatusCallback(PairListActivity pairlistactivity)
    {
        activity = pairlistactivity;
    }

    @Override
    public final void onResult(Result result)
    {
        if(result.getResultCode() == 0)
        {
            activity.deviceStatus = BTComm.BTComm_getDeviceStatus_3040D(result.getData());
            // A non-zero result code and a status that fails isStatusSuccess both end in
            // disconnect.
            if(ResultParser.isStatusSuccess(activity.deviceStatus))
            {
                activity.resumed = true;
                MyApplication.setStatus(activity.deviceStatus);
                // A locked device stops here, and equipment info is not requested.
                if(activity.deviceStatus.isUNLOCK_LOCKED())
                {
                    activity.showLockedDialog();
                    return;
                } else
                {
                    activity.queryEquipmentInfo();
                    return;
                }
            } else
            {
                activity.mService.disconnect();
                return;
            }
        } else
        {
            activity.mService.disconnect();
            return;
        }
    }

    final PairListActivity activity;
}
