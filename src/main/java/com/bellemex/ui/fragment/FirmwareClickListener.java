/*
 * Handles clicks on HomeFragment's firmware version text. With equipment info loaded, it starts
 * FirmwareManagerActivity with the device name, version and model as extras, and then sets the
 * application busy flag.
 */
package com.bellemex.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.FirmwareManagerActivity;

/**
 * 固件升级界面监听器
 */
final class FirmwareClickListener implements OnClickListener {

    final HomeFragment homeFragment;


    FirmwareClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;

    }


    public void onClick(View v) {

        if (homeFragment.equipmentInfo != null) {

            Intent intent = new Intent();

            intent.setClass(homeFragment.getActivity(), FirmwareManagerActivity.class);
            intent.putExtra("deviceName", homeFragment.deviceName);
            intent.putExtra("DevVer", homeFragment.equipmentInfo.getDevVer());
            intent.putExtra("DevModel", homeFragment.equipmentInfo.getDevModel());


            homeFragment.startActivity(intent);

            // Set after the launch. HomeFragment clears this flag again in onResume and sets it in
            // onDestroy.
            MyApplication.setBusyFlag(true);



        }
    }
}
