/*
 * Decodes the device information reply and picks the next screen. A null parse drops the
 * connection. Otherwise the info is published through MyApplication. A device that is not
 * activated is saved and EquipmentActivity opens. For an activated device, the version part of
 * DevVer is matched against the list stored under phoneModel. A match saves the device and opens
 * the main screen, while no match calls activity.login() or sets stopRetrying. The scanning field
 * serves as the found-a-match flag between these steps.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bellemex.drive.ServerApi;
import com.bellemex.R;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.ArmInfo;
import com.bellemex.constants.Result;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.ResultParser;
import com.bellemex.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

final class PairListDeviceInfoCallback
    implements OperationCallback
{

    PairListDeviceInfoCallback(PairListActivity pairlistactivity)
    {
        activity = pairlistactivity;
    }

    @Override
    public final void onResult(Result result)
    {
        activity.equipmentInfo = ResultParser.parseEquipmentInfo(BTComm.BTComm_getDeviceInformation_3040D(result.getData()));
        if(activity.equipmentInfo != null)
        {
            MyApplication.setEquipmentInfo(activity.equipmentInfo);
            // In bind mode the secure channel is connected and the rest of this method is skipped.
            if(activity.mService.bindMode)
            {
                activity.connectSecureChannel();
                return;
            }
            // The animation is stopped only if its layout is still showing, and the list's empty
            // view is cleared together with it.
            if(activity.scanAnimLayout.getVisibility() == View.VISIBLE)
            {
                activity.shaderView.stopAnimation();
                activity.scanAnimLayout.setVisibility(View.GONE);
                activity.deviceListView.setEmptyView(null);
            }
            activity.noScanLayout.setVisibility(View.GONE);
            activity.scanSuccessLayout.setVisibility(View.VISIBLE);
            // deviceStatus must already be set, as PairListDeviceStatusCallback does, before this
            // reply arrives.
            if(!activity.deviceStatus.isACTIVATED())
            {
                activity.saveDevice(activity.equipmentInfo);
                Intent intent = new Intent(activity, EquipmentActivity.class);
                activity.startActivity(intent);
                activity.finish();
                return;
            } else
            {
                // Takes the text after the first '-' of DevVer, so "A-12-B" gives "12". DevVer
                // needs at least one '-' or index 1 is out of range. The model string is kept as
                // userPass.
                activity.userCode = activity.equipmentInfo.getDevVer().split("-")[1];
                activity.userPass = activity.equipmentInfo.getDevModel();
                // Look the firmware version up in the stored list of known versions
                if(!activity.scanning)
                {
                    // The stored object is cast to a list of ArmInfo. A null or empty list leaves
                    // scanning false.
                    activity.armList = (ArrayList)ConfigStore.readSerializedObject(activity.phoneModel);
                    if(activity.armList != null && activity.armList.size() > 0)
                    {
                        Iterator iterator = activity.armList.iterator();
                        // The loop stops at the first entry whose version equals userCode. If
                        // nothing matches, it ends when hasNext is false.
                        do
                        {
                            if(!iterator.hasNext())
                            {
                                break;
                            }
                            ArmInfo arminfo = (ArmInfo)iterator.next();
                            if(activity.userCode.equals(arminfo.getArm_version()))
                            {
                                activity.scanning = true;
                                break;
                            }
                        } while(true);
                    }
                }
                if(activity.scanning)
                {
                    // The flag is cleared so a later reply searches the stored list again.
                    activity.scanning = false;
                    activity.saveDevice(activity.equipmentInfo);
                    if(!activity.mService.bindMode)
                    {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                    } else
                    {
                        ActivityLauncher.openMain();
                        activity.handler.removeCallbacks(activity.connectTimeoutTask);
                    }
                    activity.finish();
                    return;
                }
                // An unmatched version needs the network to fetch the list; without it the screen
                // stops retrying.
                if(!ServerApi.isNetworkAvailable())
                {
                    ToastUtils.showStringResToast(R.string.net_error);
                    activity.stopRetrying = true;
                    return;
                } else
                {
                    activity.login();
                    return;
                }
            }
        } else
        {
            // A reply that cannot be parsed into equipment info drops the connection.
            activity.mService.disconnect();
            return;
        }
    }

    final PairListActivity activity;
}
