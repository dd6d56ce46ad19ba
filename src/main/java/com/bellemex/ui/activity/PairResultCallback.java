/*
 * Chooses the next screen at each stage of the transfer: onPrepare, onRun and onFinish. Each stage
 * first swaps the scan animation for the success layout, then reads deviceStatus flags to route to
 * PIN setup, PIN entry, equipment, login or the main screen. deviceStatus must be set before any
 * stage runs.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.callback.TransferCallback;

final class PairResultCallback
    implements TransferCallback
{

    PairResultCallback(PairListActivity pairlistactivity)
    {
        activity = pairlistactivity;
    }

    @Override
    public final void onFinish()
    {
        if(activity.scanAnimLayout.getVisibility() == View.VISIBLE)
        {
            activity.shaderView.stopAnimation();
            activity.scanAnimLayout.setVisibility(View.GONE);
            activity.deviceListView.setEmptyView(null);
        }
        activity.noScanLayout.setVisibility(View.GONE);
        activity.scanSuccessLayout.setVisibility(View.VISIBLE);
        // If the password has not been changed, PIN setup opens and the device is not saved in
        // this branch.
        if(!activity.deviceStatus.isPSW_CHANGED())
        {
            ActivityLauncher.openSetPin();
            activity.finish();
            return;
        } else
        {
            if(activity.equipmentInfo != null)
            {
                activity.saveDevice(activity.equipmentInfo);
            }
            ActivityLauncher.openMain();
            activity.finish();
            return;
        }
    }

    @Override
    public final void onPrepare()
    {
        if(activity.scanAnimLayout.getVisibility() == View.VISIBLE)
        {
            activity.shaderView.stopAnimation();
            activity.scanAnimLayout.setVisibility(View.GONE);
            activity.deviceListView.setEmptyView(null);
        }
        activity.noScanLayout.setVisibility(View.GONE);
        activity.scanSuccessLayout.setVisibility(View.VISIBLE);
        // onPrepare saves the device before routing, whatever screen follows.
        if(activity.equipmentInfo != null)
        {
            activity.saveDevice(activity.equipmentInfo);
        }
        // The checks run in order: activation, then key blob, then binding. A device that passes
        // all three stays on this screen.
        if(!activity.deviceStatus.isACTIVATED())
        {
            ActivityLauncher.openEquipment();
            activity.finish();
            return;
        }
        // A null blob and a zero-length blob both count as no key.
        if(activity.controller.localKeyBlob == null || activity.controller.localKeyBlob.length == 0)
        {
            ActivityLauncher.openLogin();
            activity.finish();
            return;
        }
        if(!activity.deviceStatus.isBINDED())
        {
            ActivityLauncher.openLogin();
            activity.finish();
            return;
        } else
        {
            return;
        }
    }

    @Override
    public final void onRun()
    {
        if(activity.scanAnimLayout.getVisibility() == View.VISIBLE)
        {
            activity.shaderView.stopAnimation();
            activity.scanAnimLayout.setVisibility(View.GONE);
            activity.deviceListView.setEmptyView(null);
        }
        activity.noScanLayout.setVisibility(View.GONE);
        activity.scanSuccessLayout.setVisibility(View.VISIBLE);
        // An unbound device goes to login and returns before the save below.
        if(!activity.deviceStatus.isBINDED())
        {
            ActivityLauncher.openLogin();
            activity.finish();
            return;
        }
        // There is no return after finish, so equipmentInfo is still saved below. A bound device
        // with an unchanged password stays on this screen and is only saved.
        if(activity.deviceStatus.isPSW_CHANGED())
        {
            ActivityLauncher.openInputPin();
            activity.finish();
        }
        if(activity.equipmentInfo != null)
        {
            activity.saveDevice(activity.equipmentInfo);
        }
    }

    final PairListActivity activity;
}
