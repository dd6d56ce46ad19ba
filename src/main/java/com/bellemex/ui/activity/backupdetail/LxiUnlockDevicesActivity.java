/*
 * Unlock screen that checks an account and an SMS code against the server for the current device's
 * serial, adding a picture captcha once failCount reaches 3. initViews wires listener classes that
 * call back into the static helpers and instance methods here. A Timer running UnlockCountdownTask
 * drives the resend countdown through countdownSeconds, and refreshCountdown and resetUnlockState
 * switch the send button between its waiting and ready looks. submitUnlock hands the serial,
 * account, SMS code and picture code to ServerApi.shieldAuth, and UnlockAuthCallback handles the
 * answer.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.ServerApi;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.StringUtils;

/**
 * 解锁设备：校验账号和短信验证码（错误3次及以上需图形验证码），通过后获取应急码
 */
public class LxiUnlockDevicesActivity extends BaseActivity {

    private TextView cancelText;
    EditText userEdit;
    EditText codeEdit;
    TextView sendCodeText;
    LinearLayout picCodeLayout;
    EditText picCodeEdit;
    ImageView picCodeImage;
    Button nextButton;
    /** 设备序列号*/
    String deviceId;
    /** 验证失败次数，从-1开始*/
    int failCount = -1;
    AlertDialog dialog;
    Timer countdownTimer;
    TimerTask countdownTask;
    /** 重新获取验证码倒计时（秒）*/
    int countdownSeconds = 180;
    protected Handler handler = new UnlockDevicesHandler(this);

    /**
     * Rejects null and empty input before the format checks; any string accepted by either the
     * phone or the email check passes.
     */
    static boolean isValidAccount(String account) {
        return account != null && account.length() != 0 && (StringUtils.isPhoneNumber(account) || StringUtils.isEmail(account));
    }

    static boolean isCodeEntered(LxiUnlockDevicesActivity activity) {
        // Fewer than 6 characters counts as not entered, and focus moves to the code field so the
        // user can finish it; 6 or more passes.
        if (activity.codeEdit.length() < 6) {
            activity.codeEdit.requestFocus();
            return false;
        }
        return true;
    }

    /** 失败3次及以上时显示并刷新图形验证码 */
    static void refreshPicCaptcha(LxiUnlockDevicesActivity activity) {
        // Below 3 nothing happens and the captcha stays hidden; from 3 on, each call makes the
        // layout visible and asks the server for a new image.
        if (activity.failCount >= 3) {
            if (activity.picCodeLayout.getVisibility() == View.GONE) {
                activity.picCodeLayout.setVisibility(View.VISIBLE);
            }
            // The fixed size arguments and the "unlock" tag are passed as they are;
            // UnlockPicCaptchaCallback receives the image result.
            ServerApi.genPicCaptcha("80", "30", "unlock", new UnlockPicCaptchaCallback(activity));
        }
    }

    /**
     * Static bridge so that listener and callback classes holding the activity can open the
     * dialog.
     */
    static void showNoNetworkDialog(LxiUnlockDevicesActivity activity) {
        activity.showNoNetworkDialog();
    }

    void showNoNetworkDialog() {
        // Each call builds a new dialog and overwrites the dialog field.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // The custom layout is set after show(), once the dialog window exists; the tv_time view
        // in it gets the dismiss listener.
        dialog.getWindow().setContentView(R.layout.dialog_no_network);
        ((TextView) dialog.getWindow().findViewById(R.id.tv_time)).setOnClickListener(new UnlockDialogDismissListener(this));
    }

    void hideKeyboard(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 发验证码按钮显示剩余秒数 */
    void refreshCountdown() {
        // Disables the button while counting so that no new code can be requested; the label is
        // the seconds left followed by the localized unit, e.g. 180 followed by the second string.
        sendCodeText.setEnabled(false);
        sendCodeText.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.register_code_bg_no_click));
        sendCodeText.setText(countdownSeconds + getString(R.string.second));
    }

    /** 恢复发验证码按钮 */
    void resetUnlockState() {
        // Undoes refreshCountdown: the button is clickable again, with the normal background and
        // the re-request text.
        sendCodeText.setEnabled(true);
        sendCodeText.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.register_code_bg));
        sendCodeText.setText(R.string.register_rerequest_code);
    }

    /**
     * Only resets the counter to 180; re-enabling the button is done separately by
     * resetUnlockState.
     */
    void onCountdownExpired() {
        countdownSeconds = 180;
    }

    void startCountdown() {
        // The Timer is kept across restarts, but a new task is scheduled each time, starting at
        // once and repeating every 1000 ms.
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        countdownTask = new UnlockCountdownTask(this);
        countdownTimer.schedule(countdownTask, 0L, 1000L);
    }

    void submitUnlock(String serial, String account, String code, String picCode) {
        // The account and code are also given to the callback so that it has them when the answer
        // arrives.
        ServerApi.shieldAuth(serial, account, code, picCode, "unlock", new UnlockAuthCallback(this, account, code));
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lxi_unlock_devices);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        userEdit = (EditText) findViewById(R.id.et_user);
        codeEdit = (EditText) findViewById(R.id.et_code);
        sendCodeText = (TextView) findViewById(R.id.tv_send_code);
        picCodeLayout = (LinearLayout) findViewById(R.id.ll_pic_code);
        picCodeEdit = (EditText) findViewById(R.id.et_pic_code);
        picCodeImage = (ImageView) findViewById(R.id.iv_pic_code);
        nextButton = (Button) findViewById(R.id.btn_next);
        EquipmentInfo equipment = MyApplication.getEquipmentInfo();
        // Without equipment info, deviceId stays null and is passed on to shieldAuth as null.
        if (equipment != null) {
            deviceId = equipment.getDevID();
        }
        // The captcha row starts hidden and the next button starts disabled with the grey
        // background.
        picCodeLayout.setVisibility(View.GONE);
        nextButton.setEnabled(false);
        nextButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue_disable));
        cancelText.setOnClickListener(new UnlockConfirmClickListener(this));
        userEdit.setOnFocusChangeListener(new UnlockUserFocusListener(this));
        codeEdit.addTextChangedListener(new UnlockCodeTextWatcher(this));
        sendCodeText.setOnClickListener(new UnlockRequestClickListener(this));
        // Tapping the captcha image is the way to request a fresh one.
        picCodeImage.setOnClickListener(new RefreshClickListener(this));
        nextButton.setOnClickListener(new UnlockClickListener(this));
    }
}
