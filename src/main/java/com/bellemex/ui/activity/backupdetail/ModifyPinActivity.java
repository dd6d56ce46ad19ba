/*
 * Screen for changing the device's power-on PIN in two phases, with the phase chosen by the
 * "isModifyPin" intent extra. Each phase calls verifyModifyPin on the shared device client, 1 for
 * the old PIN and 0 for the new one, and PinStatusCallback takes the reply. sendPin writes the
 * entered password, and requestPinStatus asks for the outcome by index. The device client, status
 * and length limits come from MyApplication in initViews. Both secure keyboards are stopped in
 * onDestroy.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.passguard.PassGuardEdit;
import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.StringUtils;

/**
 * 修改开机密码：先在设备上验证原密码（"ModifyPinActivity_V"），再输入新密码（"ModifyPinActivity_M"）
 */
public class ModifyPinActivity extends BaseActivity {

    private LinearLayout exitLayout;
    /** 原密码布局*/
    LinearLayout oldPwdLayout;
    /** 新密码布局*/
    LinearLayout newPwdLayout;
    PassGuardEdit oldPasswordEdit;
    PassGuardEdit newPasswordEdit;
    /** 验证原密码按钮*/
    TextView confirmButton;
    /** 提交新密码按钮*/
    TextView confirmTwoText;
    private TextView forgetView;
    AlertDialog resetDialog;
    BluetoothDeviceClient manager;
    JMD_Status status;
    /**
     * The length limits are read from the device info; maxLen caps both keyboards.
     */
    int minLen;
    int maxLen;
    /** 设备允许的PIN码错误次数*/
    int pwdErrLimit;
    /** PIN码剩余尝试次数*/
    int leftTryTimes;
    /** 固件版本号最后一位*/
    String deviceVersionSuffix;
    /** 输入的密码（明文编码）*/
    String password;
    /** "ModifyPinActivity_V" 验证原密码，"ModifyPinActivity_M" 设置新密码*/
    String mode;

    /** 按长度是否合格切换按钮的可用状态和背景 */
    static void setButtonState(View view, boolean enabled) {
        // The enabled flag and the background always change together, so a disabled button never
        // shows the active look.
        view.setEnabled(enabled);
        if (enabled) {
            view.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue));
        } else {
            view.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue_disable));
        }
    }

    /** 轮询设备上PIN码验证的结果，index 为第几次轮询 */
    static void requestPinStatus(ModifyPinActivity activity, int index) {
        // The same index goes to the callback, so each reply is matched to the poll it answers.
        activity.manager.getResponse(index, new ModifyPinVerifyCallback(activity, index));
    }

    /** 验证原密码：设备进入PIN码操作 */
    static void verifyOldPin(ModifyPinActivity activity) {
        activity.manager.verifyModifyPin(1, new PinStatusCallback(activity));
        // Disables the button right after the request, so a second tap cannot start another
        // verification while the device is busy.
        setButtonState(activity.confirmButton, false);
    }

    /** 设置新密码：设备进入PIN码设置 */
    static void submitNewPin(ModifyPinActivity activity) {
        activity.manager.verifyModifyPin(0, new PinStatusCallback(activity));
        // Same guard as verifyOldPin, applied to the new-PIN button.
        setButtonState(activity.confirmTwoText, false);
    }

    /** 设备就绪后发送输入的密码 */
    static void sendPin(ModifyPinActivity activity) {
        // password holds hex text; it is converted to bytes before sending, and
        // ModifyPinResultCallback handles the device's answer.
        activity.manager.sendInput(StringUtils.hexToBytes(activity.password), new ModifyPinResultCallback(activity));
    }

    /** 设备状态刷新后更新剩余次数 */
    static void updateLeftTimes(ModifyPinActivity activity) {
        // Copies from the shared status object, so the count is only as fresh as the last update
        // of that object.
        activity.leftTryTimes = activity.status.getLeftTryTimes();
    }

    static void showResetDialog(ModifyPinActivity activity) {
        // Builds a new dialog on each call and overwrites resetDialog.
        activity.resetDialog = new AlertDialog.Builder(activity).create();
        activity.resetDialog.show();
        // The custom layout is set after show(), once the dialog window exists, and the two views
        // are looked up in that window.
        activity.resetDialog.getWindow().setContentView(R.layout.dialog_reset_password);
        ImageView deleteView = (ImageView) activity.resetDialog.getWindow().findViewById(R.id.dialog_reset_iv_delete);
        TextView confirmView = (TextView) activity.resetDialog.getWindow().findViewById(R.id.dialog_reset_tv_confirm);
        // A touch outside does not cancel the dialog, which leaves the two buttons to act.
        activity.resetDialog.setCanceledOnTouchOutside(false);
        deleteView.setOnClickListener(new DismissDialogListener(activity));
        confirmView.setOnClickListener(new ResetDeviceClickListener(activity));
    }

    /**
     * Applies the same setup to a field: encrypted input, no clipboard, the given maximum length
     * and the mapping button hidden. The keyboard is started and initialised last, after every
     * setting has been made.
     */
    private static void initKeyboard(PassGuardEdit edit, int maxLength) {
        edit.setLicense("PASSGUARD_LICENSE_PLACEHOLDER");
        edit.setEncrypt(true);
        edit.setButtonPress(true);
        edit.setWatchOutside(true);
        edit.setMaxLength(maxLength);
        edit.setClip(false);
        edit.setShowPassword(true);
        edit.setIsVisibility(false);
        edit.setIsMappingBtn(PassGuardEdit.MAPPING_GONE);
        edit.StartPassGuardKeyBoard();
        edit.initPassGuardKeyBoard();
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_modify_pin);
        manager = MyApplication.appController;
        status = MyApplication.getStatus();
        EquipmentInfo info = MyApplication.getEquipmentInfo();
        minLen = info.getPwdMinLen();
        maxLen = info.getPwdMaxLen();
        pwdErrLimit = info.getPWDERR();
        String devVer = info.getDevVer();
        // Keeps only the last character, e.g. "V1.03" gives "3"; a null or empty version leaves
        // deviceVersionSuffix null.
        if (devVer != null && devVer.length() > 0) {
            deviceVersionSuffix = devVer.substring(devVer.length() - 1);
        }
        // The count from the intent wins; the status value is used only when the extra is missing.
        leftTryTimes = getIntent().getIntExtra("LeftTimes", status.getLeftTryTimes());

        exitLayout = (LinearLayout) findViewById(R.id.ll_exit);
        oldPwdLayout = (LinearLayout) findViewById(R.id.ll_old_pwd);
        newPwdLayout = (LinearLayout) findViewById(R.id.ll_new_pwd);
        oldPasswordEdit = (PassGuardEdit) findViewById(R.id.et_old_pwd);
        newPasswordEdit = (PassGuardEdit) findViewById(R.id.et_new_pwd);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmTwoText = (TextView) findViewById(R.id.tv_confirm_two);
        forgetView = (TextView) findViewById(R.id.pin_tv_forget_password);

        // 原密码已验证时直接输入新密码
        if ("ModifyPinActivity_M".equals(getIntent().getStringExtra("isModifyPin"))) {
            oldPwdLayout.setVisibility(View.GONE);
            newPwdLayout.setVisibility(View.VISIBLE);
        } else {
            oldPwdLayout.setVisibility(View.VISIBLE);
            newPwdLayout.setVisibility(View.GONE);
        }
        // Both buttons start disabled whichever phase is shown.
        setButtonState(confirmButton, false);
        setButtonState(confirmTwoText, false);

        exitLayout.setOnClickListener(new ModifyPinCloseListener(this));
        confirmButton.setOnClickListener(new VerifyPinClickListener(this));
        confirmTwoText.setOnClickListener(new ModifyPinClickListener(this));
        forgetView.setOnClickListener(new ModifyPinRetryListener(this));
        oldPasswordEdit.addTextChangedListener(new FirstPinWatcher(this));
        newPasswordEdit.addTextChangedListener(new NewPinWatcher(this));
        // Both fields get the same maximum length from the device info.
        initKeyboard(oldPasswordEdit, maxLen);
        initKeyboard(newPasswordEdit, maxLen);
        // Device status is requested last, once listeners and keyboards are set up.
        manager.getDeviceStatus(new DeviceStatusCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before initViews assigned the fields.
        if (oldPasswordEdit != null) {
            oldPasswordEdit.StopPassGuardKeyBoard();
        }
        if (newPasswordEdit != null) {
            newPasswordEdit.StopPassGuardKeyBoard();
        }
    }
}
