/*
 * Lets the user enter a new device pin on a PassGuardEdit secure keyboard and starts the pin
 * change through the Bluetooth client. initViews wires the exit, text-change and confirm listeners
 * and asks the device for its information. onResume loads the allowed pin length range from the
 * stored equipment info. checkPwdLength gates the confirm button on that range. prepareSetPin
 * opens the device's verify-modify step with a result listener that holds the pin, and sendPin
 * delivers the pin bytes with its own listener; these static helpers take the activity as a
 * parameter and read its package-private fields.
 */
package com.bellemex.ui.activity.backupdetail;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.StringUtils;

public class LxiSetPinActivity extends BaseActivity {

    /**
     * Device pin length bounds; both stay 0 when no equipment info is stored, and then
     * checkPwdLength accepts only empty text.
     */
    int minPwdLen;
    int maxPwdLen;
    BluetoothDeviceClient driveClient;
    PassGuardEdit pwdEditText;// 主密码设置

    TextView confirmTextView;
    private LinearLayout btn_exit;
    EquipmentInfo equipmentInfo;

    /**
     * Calls verifyModifyPin with 0; the pin itself is not sent here but is kept by
     * LxiSetPinPasswordResultListener.
     */
    static void prepareSetPin(LxiSetPinActivity activity, String pin) {
        activity.driveClient.verifyModifyPin(0, new LxiSetPinPasswordResultListener(activity, pin));
    }

    /**
     * The pin string is turned into bytes by StringUtils.hexToBytes (it is hex), not String.getBytes, so the
     * device receives that encoding.
     */
    static void sendPin(LxiSetPinActivity activity, String pin) {
        activity.driveClient.sendInput(StringUtils.hexToBytes(pin), new LxiSetPinSendInputListener(activity));
    }

    // 检查输入长度（明文长度按设备允许长度的两倍比较），并相应启用或禁用确认按钮
    static boolean checkPwdLength(LxiSetPinActivity activity) {
        boolean valid = true;
        String plaintext = activity.pwdEditText.getPlaintext();
        // Both ends are inclusive: with minPwdLen 4 and maxPwdLen 8, 8 to 16 characters enable
        // confirm, while 7 or 17 characters disable it.
        if (plaintext.length() >= activity.minPwdLen * 2 && plaintext.length() <= activity.maxPwdLen * 2) {
            activity.confirmTextView.setEnabled(true);
            activity.confirmTextView.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue));
        } else {
            activity.confirmTextView.setEnabled(false);
            activity.confirmTextView.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue_disable));
            valid = false;
        }
        return valid;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The length bounds are read again on every resume while equipment info is stored, so they
        // follow any change to the equipment info made while this screen was hidden.
        equipmentInfo = MyApplication.getEquipmentInfo();
        if (equipmentInfo != null) {
            minPwdLen = equipmentInfo.getPwdMinLen();
            maxPwdLen = equipmentInfo.getPwdMaxLen();
        }
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lxi_set_pin);
        driveClient = MyApplication.appController;
        equipmentInfo = MyApplication.getEquipmentInfo();
        btn_exit = findViewById(R.id.ll_exit);
        pwdEditText = findViewById(R.id.et_pwd_one);
        confirmTextView = findViewById(R.id.tv_confirm);
        btn_exit.setOnClickListener(new LxiSetPinBackClickListener(this));
        pwdEditText.addTextChangedListener(new LxiSetPinTextWatcher(this));
        confirmTextView.setOnClickListener(new LxiSetPinConfirmClickListener(this));
        // The device information request is issued only after all listeners are attached;
        // LxiSetPinDeviceInfoListener handles its answer.
        driveClient.getDeviceInformation(new LxiSetPinDeviceInfoListener(this));

        PassGuardEdit passGuardEdit = pwdEditText;
        // The license goes through the static setter before the instance settings and the keyboard
        // start below.
        PassGuardEdit.setLicense("RnFFTW1WZE9wU2l5R9CaaRgbEGdqqAijrylRoebmGLM7RbX6VfahPAY0bqoSMRhuO9wML1EXN1jrMFHTRVQLAKUVL8X6mFoiWWHfNaObdyjTCf4FIMx0HOGnImVlA7THaer4VRDqTE6dcYcyc5C0Sa0MoFqSpkFEHRmgB3VFEf37zBQxjSV3AUxXtOIWkXrcPgP7xBBeI3kNvsuPXfALGynTCg8wWPlcuZQCGBwsfYJlGfCvGfI0mDNuEhNurc6orNB4QxmekYIlm9KhGXO9RnXrc79emaarfSR0kmGrWYRxgFTvdG6uwSOqEfczHk0jYsQeRKFbs6SoGmcfmR==");
        passGuardEdit.setEncrypt(true);
        passGuardEdit.setButtonPress(true);
        passGuardEdit.setWatchOutside(false);
        // Caps typed input at 16 characters, independent of the device maximum that checkPwdLength
        // checks.
        passGuardEdit.setMaxLength(16);
        passGuardEdit.setClip(false);
        passGuardEdit.setShowPassword(true);
        passGuardEdit.setIsVisibility(false);
        // The keyboard is started and initialized only after every setter above has been applied
        // to the same edit view.
        passGuardEdit.StartPassGuardKeyBoard();
        passGuardEdit.initPassGuardKeyBoard();
        confirmTextView.setEnabled(true);
    }
}
