/*
 * Drives PIN entry for the connected device with a PassGuardEdit secure keyboard. initViews reads
 * device info and status from MyApplication and takes the remaining-attempts count from the
 * LeftTimes extra, falling back to the status. It then configures the keyboard and chooses between
 * a locked layout, a remaining-attempts warning and no warning. Device calls go through pinService
 * and accountService, and each hands its result to a callback class that receives this activity
 * and uses its package-visible fields and helpers. onResume re-reads the status and switches to
 * the locked layout when a lock is reported; onDestroy stops the keyboard.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.SecureChannel;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;

/**
 * PIN码输入
 */

public class LxiInputPinActivity extends BaseActivity {
    
    /**  退出布局*/
    private LinearLayout exitLayout;
    /** 验证PIN码*/
    PassGuardEdit pinInput;
    /** 验证PIN码提交按钮*/
    TextView confirmButton;
    /** PIN码剩余*/
    int leftTimes = -1;
    /** PIN码锁定*/
    boolean pinLocked = false;
    /** 是否从登录列表进入*/
    boolean fromLoginList;
    /** PIN码错误提示*/
    private TextView errorView;
    /** PIN码忘记密码*/
    TextView forgetView;
    /** PIN码重置密码提示框*/
    AlertDialog resetDialog;
    BluetoothDeviceClient pinService;
    /** 用户PIN码*/
    String pinValue;
    /** 用户信息*/
    SecureChannel accountService;
    /** 设备信息*/
    EquipmentInfo deviceInfo;
    /** 设备状态*/
    JMD_Status deviceStatus;
    private LinearLayout  inputLayout;
    /**
     * In the locked layout lockedInput takes the place of pinInput; it is shown disabled so it
     * cannot be focused or tapped.
     */
    private EditText lockedInput;
    /**
     * 固件版本号
     */
    String devVer;
    /**
     *最后两位，小于09，和大于09以下的不同处理
     */
    String devVerSuffix;

    /** 按可用状态切换按钮背景 */
    static void updateButtonBackground(View view, boolean enabled) {
        // Being static, it needs only the view: true applies login_long_blue and false applies
        // login_long_blue_disable.
        if (enabled) {
            view.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue));
        } else {
            view.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue_disable));
        }
    }

    /**
     * Applies the same locked layout that initViews builds when leftTimes is 0, except that
     * errorView keeps its current visibility; onResume calls it when the status reports a lock.
     */
    final void onDeviceLocked() {
        pinInput.setText("极密盾已锁定，请点击忘记密码重置");
        pinInput.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_hint));;
        confirmButton.setText("已锁定");

        //更换背景
        confirmButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue_disable));

         pinInput.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_hint));;
         pinInput.setVisibility(View.GONE);

        lockedInput.setVisibility(View.VISIBLE);
        //不能选中和点击
        lockedInput.setEnabled(false);
        confirmButton.setEnabled(false);
    }

    void sendDeviceRequest(int value) {
        // The value goes both to the device request and to PinResponseCallback, so the callback
        // knows which value the response answers.
        pinService.getResponse(value, new PinResponseCallback(this, value));
    }

    void startVerifyPin(String pin) {
        // The button is disabled right after the request is issued, so another tap cannot start a
        // second verification while this one is pending.
        pinService.verifyModifyPin(1, new PinVerifyCallback(this, pin));
        confirmButton.setEnabled(false);
        confirmButton.setBackgroundResource(R.drawable.login_long_blue_disable);
    }

    void queryDeviceStatus() {
        pinService.getDeviceStatus(new InputPinStatusCallback(this));
    }

    void verifyPin(String pin) {
        // The device receives the StringUtils.hexToBytes form, while the callback keeps the raw pin.
        pinService.sendInput(StringUtils.hexToBytes(pin), new PinSendCallback(this, pin));
    }

    void sendSecureRequest(String value) {
        // Routes the PIN check through SecureChannel rather than pinService; the result arrives in
        // InputPinStateCallback.
        accountService.verifyPin(value, new InputPinStateCallback(this));
    }

    void showResetDialog() {
        resetDialog = new AlertDialog.Builder(this).create();
        resetDialog.show();
        resetDialog.getWindow().setContentView(R.layout.dialog_reset_password);
        ImageView deleteView = (ImageView) resetDialog.getWindow().findViewById(R.id.dialog_reset_iv_delete);
        TextView confirmView = (TextView) resetDialog.getWindow().findViewById(R.id.dialog_reset_tv_confirm);
        // Touching outside does not close the dialog, so it stays open until one of the two
        // listeners below acts on it.
        resetDialog.setCanceledOnTouchOutside(false);
        deleteView.setOnClickListener(new InputPinDismissListener(this));
        confirmView.setOnClickListener(new InputPinResetClickListener(this));
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lxi_input_pin);
        pinService = MyApplication.appController;
        accountService = SecureChannel.getInstance();
        deviceInfo = MyApplication.getEquipmentInfo();
        deviceStatus = MyApplication.getStatus();
        leftTimes = deviceStatus.getLeftTryTimes();
        devVer = deviceInfo.getDevVer();
        exitLayout = (LinearLayout) findViewById(R.id.ll_exit);
        pinInput = (PassGuardEdit) findViewById(R.id.et_input_pin);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        errorView = (TextView) findViewById(R.id.tv_error);
        forgetView = (TextView) findViewById(R.id.pin_tv_forget_password);
        inputLayout=findViewById(R.id.lxi_input_le);
        lockedInput=findViewById(R.id.lxi_input_edit);
        // When the device info already carries a firmware version, the password length limits are
        // copied from it; otherwise device information is requested and InputPinInfoCallback
        // receives it.
        if (deviceInfo.getDevVer() != null) {
            pwdMinLength = deviceInfo.getPwdMinLen();
            pwdMaxLength = deviceInfo.getPwdMaxLen();
            devVer=deviceInfo.getDevVer();
            if(devVer!=null&&devVer.length()>0){
                // The last two characters of the version are parsed as an integer. A version
                // ending in 09 gives 9 and shows the forgot-password link; one ending in 08 gives
                // 8 and leaves the link as laid out.
                devVerSuffix = devVer.substring((devVer.length() - 2), devVer.length());
                if((Integer.parseInt(devVerSuffix)>=9)){
                    forgetView.setVisibility(View.VISIBLE);
                }
            }
            
        } else {
            pinService.getDeviceInformation(new InputPinInfoCallback(this));
        }
        // 剩余PIN码错误尝试次数
        leftTimes = getIntent().getIntExtra("LeftTimes", deviceStatus.getLeftTryTimes());
        Logger.logErrorMessage("times", String.valueOf(leftTimes));
        // 退出按钮提示
        exitLayout.setOnClickListener(new InputPinFinishListener(this));
        // 确认按钮
        confirmButton.setOnClickListener(new InputPinSubmitClickListener(this));
        // PIN码输入框
        pinInput.addTextChangedListener(new InputPinTextWatcher(this));
        // 跳转找回密码
        forgetView.setOnClickListener(new PinInputClickListener(this));
        // The secure keyboard is configured before StartPassGuardKeyBoard and
        // initPassGuardKeyBoard are called, and its maximum length comes from pwdMaxLength.
        pinInput.setLicense("PASSGUARD_LICENSE_PLACEHOLDER");
        pinInput.setEncrypt(true);
        pinInput.setButtonPress(true);
        pinInput.setWatchOutside(true);
        pinInput.setMaxLength(pwdMaxLength);
        pinInput.setClip(false);
        pinInput.setShowPassword(true);
        pinInput.setIsVisibility(false);
        pinInput.setIsMappingBtn(PassGuardEdit.MAPPING_GONE);
        pinInput.StartPassGuardKeyBoard();
        pinInput.initPassGuardKeyBoard();

        // No message is shown when leftTimes equals deviceInfo.getPWDERR(). Otherwise a count of 0
        // switches to the locked layout and 1 to 3 shows the count, so 2 gives a warning
        // containing 2; any other count changes nothing.
        if (leftTimes != deviceInfo.getPWDERR()) {
            if (leftTimes == 0) {
                pinInput.setText("极密盾已锁定，请点击忘记密码重置");
                pinInput.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_hint));;
                confirmButton.setText("已锁定");

                //更换背景
                confirmButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue_disable));

                pinInput.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text_hint));;
                errorView.setVisibility(View.GONE);
                pinInput.setVisibility(View.GONE);

                lockedInput.setVisibility(View.VISIBLE);
                //不能选中和点击
                lockedInput.setEnabled(false);
                confirmButton.setEnabled(false);
            } else if (leftTimes >= 0 && leftTimes <= 3) {
                errorView.setVisibility(View.VISIBLE);
                errorView.setText("剩余" + leftTimes + "次，极密盾将锁定");
                
            }
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    int pwdMinLength;

    int pwdMaxLength;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pinInput is bound in initViews, and the null check covers an activity destroyed before
        // binding.
        if (pinInput != null) {
            pinInput.StopPassGuardKeyBoard();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The status is re-read on every resume, so a lock reported while another screen was in
        // front takes effect here.
        deviceStatus = MyApplication.getStatus();
        if ((deviceStatus != null) && (deviceStatus.isUNLOCK_LOCKED())) {
            onDeviceLocked();
            Logger.logErrorMessage("状态是否改变", "是的");
        }
        
    }
    
}
