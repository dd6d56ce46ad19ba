/*
 * Lets the user rename the connected device. initViews fills an input with the "deviceName" intent
 * extra and shows its measured length against a limit of 14. It then registers listener objects
 * for cancel, save, text changes and the about-name toggle, and a state listener on the shared
 * device client. Saving goes through saveDeviceName, which sends the input text to the client with
 * a SaveNameCallback.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;

/**
 * 功能说明：  修改设备名称界面
 */

public class LxiModifyDeviceNameActivity extends BaseActivity {
    // 取消按钮
    private LinearLayout cancelLayout;
    // 设备名称输入框
    EditText nameInput;
    //  图标说明
    LinearLayout imageLayout;
    // 关于设备名称
    private LinearLayout aboutNameLayout;
    // 保存按钮
    private TextView saveText;
    // 设备编号输入限制
    TextView deviceNumberText;
    AppDatabaseDao userDao;
    BluetoothDeviceClient deviceService;
    EquipmentInfo equipmentInfo;

    TextView titleText;

    // 名称限制长度
    int maxNameLength = 14;
    // 名称长度
    int nameLength;

    String deviceName;
    // 输入框中的名称
    String name;
    boolean inputFlag = false;

    /**
     * Sends the current input text, not the original deviceName, as the third argument, with 0 and
     * 0 for the first two.
     */
    static void saveDeviceName(LxiModifyDeviceNameActivity activity) {
        activity.deviceService.setDeviceParameters(0, 0, activity.nameInput.getText().toString(),
                new SaveNameCallback(activity));
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lxi_modify_device_name);

        deviceService = MyApplication.appController;
        userDao = new AppDatabaseDao();
        deviceName = getIntent().getStringExtra("deviceName");

        Logger.logErrorMessage("--->name", deviceName);
        cancelLayout = (LinearLayout) findViewById(R.id.device_modify_cancel);
        nameInput = (EditText) findViewById(R.id.et_device_name);
        deviceNumberText = (TextView) findViewById(R.id.tv_device_number);
        saveText = (TextView) findViewById(R.id.tv_deviceName_save);
        aboutNameLayout = (LinearLayout) findViewById(R.id.tv_about_name);
        imageLayout = (LinearLayout) findViewById(R.id.ll_show_img);
        titleText = (TextView) findViewById(R.id.tv_show_title);

        nameInput.setText(deviceName);
        // Puts the cursor after the last character so typing continues the existing name.
        nameInput.setSelection(nameInput.length());
        // Length comes from StringUtils.gbkLength, not from the character count, and is shown as
        // "length/max", e.g. "6/14".
        nameLength = StringUtils.gbkLength(deviceName);
        deviceNumberText.setText(nameLength + "/" + maxNameLength);
        // Registered as soon as the screen opens, on the same shared client used for saving.
        deviceService.setStateListener(new ModifyNameFinishCallback(this));
        cancelLayout.setOnClickListener(new ModifyNameBackClickListener(this));
        saveText.setOnClickListener(new ModifyNameClickListener(this));

        nameInput.requestFocus();
        nameInput.addTextChangedListener(new NameInputWatcher(this));
        aboutNameLayout.setOnClickListener(new ToggleVisibilityListener(this));
    }
}
