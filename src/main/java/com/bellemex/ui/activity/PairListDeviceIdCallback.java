/*
 * Handles the device serial reply during pairing. A successful parse stores the id in deviceMac.
 * In bind mode the id becomes the only field of a new EquipmentInfo, which is published through
 * MyApplication before login opens. Otherwise the connect dialog closes and queryStatus continues
 * the sequence, whose reply is handled by PairListDeviceStatusCallback.
 */
package com.bellemex.ui.activity;

import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.util.Logger;
import com.bellemex.util.ResultParser;

final class PairListDeviceIdCallback
    implements OperationCallback
{

    PairListDeviceIdCallback(PairListActivity pairlistactivity)
    {
        activity = pairlistactivity;
    }

    @Override
    public final void onResult(Result result)
    {
        // With a non-zero result code nothing happens, and the connection is left as it is.
        if(result.getResultCode() == 0)
        {
            JMD_Result jmdResult = activity.mService.parseDeviceSerial(result.getData());
            if(ResultParser.isResultSuccess(jmdResult))
            {
                // The raw result bytes become the string using the platform default charset.
                activity.deviceMac = new String(jmdResult.getResultData());
                Logger.logErrorMessage("------->", activity.deviceMac);
                if(activity.mService.bindMode)
                {
                    activity.equipmentInfo = new EquipmentInfo();
                    activity.equipmentInfo.setDevID(activity.deviceMac);
                    MyApplication.setEquipmentInfo(activity.equipmentInfo);
                    ActivityLauncher.openLogin();
                    activity.finish();
                    return;
                } else
                {
                    activity.dismissConnectDialog();
                    activity.queryStatus();
                    return;
                }
            } else
            {
                // A reply that fails to parse drops the connection instead of continuing.
                activity.mService.disconnect();
                return;
            }
        }
    }

    final PairListActivity activity;
}
