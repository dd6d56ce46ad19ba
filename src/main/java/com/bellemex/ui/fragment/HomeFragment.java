/*
 * Home screen showing the connected device's name, model, firmware version, stored-item counts and
 * bind state. onCreateView inflates fragment_home, reads equipment info and bind status from
 * MyApplication, and wires the click listeners. It also asks the server for an mCode when none is
 * stored and starts FirmwareCheckTask when the network is available. Package-private fields such
 * as equipmentInfo, deviceName, firmwareVersion, deviceModel, mCode and the dialog views are
 * shared with those listeners and tasks. The application busy flag is cleared on create and resume
 * and set on destroy.
 */
package com.bellemex.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.BluetoothLeManager;
import com.bellemex.drive.ServerApi;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.ui.view.histogram.HistogramView;
import com.bellemex.util.AppUtils;
import com.bellemex.util.ConfigStore;

/*
 * 主界面 ： 显示设备信息 和状态信息
 */

public final class HomeFragment extends Fragment {

    private View rootView = null;
    private TextView equipmentNameView;
    private TextView modelView;
    private TextView firmwareVersionView;
    private ImageView equipmentImage;
    private RelativeLayout histogramView;
    private HistogramView histogram;
    private ImageView noBindIcon;
    private TextView securityBookView;
    private TextView securityNoteView;
    private BluetoothLeManager bleManager;
    /**
     * Latest device info, read by the equipment and firmware listeners. onResume replaces it only
     * with a non-null value.
     */
    EquipmentInfo equipmentInfo;
    private JMD_Status jmdStatus;
    /**
     * Taken from the BLE device when one exists. showEquipmentInfo stores "BLE-SPP" here if it is
     * still null.
     */
    String deviceName;

    TextView dialogMessageView;
    Button dialogCancelButton;
    Button dialogGotoBindButton;

    /**
     * Raw device version, captured once in onCreateView. FirmwareCheckTask uses the part after the
     * first "-".
     */
    String firmwareVersion;
    String deviceModel;
    ImageView firmwareUpdateMark;

    /**
     * Holds the ConfigStore value, or the code MyCodeCallback stores after the server replies. An
     * empty string means no code yet.
     */
    String mCode;
    private String deviceId;
    private String phoneModel;
    private String osRelease;
    /**
     * Holds the result of AppUtils.getScreenWidth, which is passed as the fourth argument of
     * getMyCode.
     */
    private String deviceUuid;
    private String appVersion;

    /**
     * Fills the name, version, model and histogram views from the given info. onCreateView and
     * onResume call it.
     */
    @SuppressWarnings("ResourceType")
    private void showEquipmentInfo(EquipmentInfo equipmentInfo2) {

        // A null info leaves every view as it was.
        if (equipmentInfo2 != null) {

            // 设置设备广播 蓝牙名称
            if (deviceName == null) {
                // The fallback is written to the field, so later calls and FirmwareClickListener
                // see it too.
                deviceName = "BLE-SPP";
            }

            // The label and the name are joined with no separator added here.
            this.equipmentNameView.setText(MyApplication.getInstance()
                    .getResources().getString(R.string.text_eqName)
                    + this.deviceName);
            // 设置固件版本
            String devVer = equipmentInfo2.getDevVer();
            // Takes the text after the first "-"; a version without "-" throws here.
            if (devVer != null && !devVer.isEmpty()) {
                // For a version "V-2.0.1" the view shows the label followed by "2.0.1".
                this.firmwareVersionView.setText(MyApplication.getInstance().getResources().getString(R.string.text_firmware_version) + equipmentInfo2.getDevVer().split("-")[1]);
            } else {
                // A null or empty version shows the label alone.
                this.firmwareVersionView.setText(MyApplication.getInstance().getResources().getString(R.string.text_firmware_version));
            }
            // 设置型号 ：
            String Connected = equipmentInfo2.getDevModel();
            // Only "JM1Ax" is shortened, to "JM1A". Other values are appended unchanged, so a null
            // model shows as the text "null".
            if ("JM1Ax".equals(Connected)) {
                Connected = "JM1A";
            }
            modelView.setText(MyApplication.getInstance().getResources()
                    .getString(R.string.text_eqmodel) + Connected);

            // 显示数目统计图
            histogram.setCounts(equipmentInfo2.getMaxSecLog(),
                    equipmentInfo2.getSecLogNum(), equipmentInfo2.getMaxPwd(),
                    equipmentInfo2.getPwdNum());

        }
    }


    /**
     * A visible icon means not bound, and clicking it opens the bind prompt. A null status leaves
     * the icon as it was.
     */
    private void showBindState(JMD_Status jmdStatus2) {
        if (jmdStatus2 != null) {
            if (jmdStatus2.isBINDED()) {
                this.noBindIcon.setVisibility(View.GONE);
            } else {
                this.noBindIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Read from a static field on MyApplication. If no device is connected yet, deviceName
        // stays null here.
        this.bleManager = MyApplication.bleManager;

        if (bleManager.device != null) {
            this.deviceName = bleManager.device.getName();
        }

        this.rootView = inflater.inflate(R.layout.fragment_home, null);

        // Cleared here and in onResume. It is set in onDestroy and by FirmwareClickListener.
        MyApplication.setBusyFlag(false);

        this.equipmentImage = (ImageView) this.rootView
                .findViewById(R.id.img_equipment);

        this.equipmentNameView = (TextView) this.rootView
                .findViewById(R.id.equipment_name);
        this.firmwareVersionView = (TextView) this.rootView
                .findViewById(R.id.firmware_version);

        this.histogramView = (RelativeLayout) this.rootView
                .findViewById(R.id.histogram);
        this.modelView = (TextView) this.rootView
                .findViewById(R.id.tv_model);
        this.noBindIcon = (ImageView) this.rootView
                .findViewById(R.id.home_no_bind);
        // The histogram is created in code and added to the container from the layout.
        histogram = new HistogramView(getActivity());
        this.histogramView.addView(histogram);

        this.firmwareUpdateMark = (ImageView) this.rootView
                .findViewById(R.id.home_little_mark);

        this.securityBookView = (TextView) this.rootView
                .findViewById(R.id.tv_home_sbook);
        this.securityNoteView = (TextView) this.rootView
                .findViewById(R.id.tv_home_snote);

        // 读取设备信息和状态
        equipmentInfo = MyApplication.getEquipmentInfo();
        jmdStatus = MyApplication.getStatus();

        if (this.jmdStatus != null) {

            showBindState(jmdStatus);
        }

        if (equipmentInfo != null) {

            showEquipmentInfo(equipmentInfo);
            // Captured only here. onResume refreshes equipmentInfo but not these two fields, so
            // FirmwareCheckTask uses the values from view creation.
            this.firmwareVersion = equipmentInfo.getDevVer();
            this.deviceModel = equipmentInfo.getDevModel();

        }

        this.equipmentImage.setOnClickListener(new EquipmentInfoListener(this));

        this.firmwareVersionView.setOnClickListener(new FirmwareClickListener(this));

        this.noBindIcon.setOnClickListener(new BindDialogListener(this));

        this.securityBookView.setOnClickListener(new HomeSecurityBookListener(
                this));

        this.securityNoteView.setOnClickListener(new HomeSecurityNoteListener(
                this));

        // 获取远程 验证码
        mCode = (String) ConfigStore.getConfig("mCode", "");
        deviceId = AppUtils.getDeviceId(getActivity());

        phoneModel = android.os.Build.MODEL;
        osRelease = android.os.Build.VERSION.RELEASE;
        deviceUuid = AppUtils.getScreenWidth(getActivity());
        appVersion = AppUtils.getVersionName(getActivity());

        // The server is asked only when the stored code is the empty default. MyCodeCallback saves
        // a successful reply, so later creations skip this call.
        if (mCode != null && mCode.length() == 0)
            ServerApi.getMyCode(deviceId, phoneModel, osRelease, deviceUuid, appVersion,
                    new MyCodeCallback(HomeFragment.this));

        // Started right after the mCode request without waiting for it, so it sends the mCode
        // value this method already holds.
        if (ServerApi.isNetworkAvailable())
            new FirmwareCheckTask(this).execute(new Void[0]);

        return this.rootView;

    }

    @Override
    public void onDestroy() {
        // Set on destroy and cleared again by the next onCreateView or onResume.
        MyApplication.setBusyFlag(true);
        super.onDestroy();
    }

    @Override
    public void onResume() {


        MyApplication.setBusyFlag(false);

        // Re-read on every resume, so returning from the login screen updates the no-bind icon.
        jmdStatus = MyApplication.getStatus();
        if (jmdStatus != null) {
            showBindState(jmdStatus);
        }

        EquipmentInfo equipmentInfo1 = MyApplication.getEquipmentInfo();

        // A null result keeps the previous info and leaves the display unchanged.
        if (equipmentInfo1 != null) {
            equipmentInfo = equipmentInfo1;
            showEquipmentInfo(equipmentInfo1);
        }

        super.onResume();

    }

}
