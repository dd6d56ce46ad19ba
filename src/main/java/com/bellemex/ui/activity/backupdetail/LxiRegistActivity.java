/*
 * Registration screen. initViews binds the user, code and button views and attaches listener
 * objects. The send-code button is driven by a countdown: startTimer schedules a
 * RegistCountdownTask every second, showCountdown disables and greys the button with the remaining
 * seconds, and resetSendCodeButton restores it. resetCountdown sets the counter back to 180, and
 * onDestroy cancels the timer.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能说明： 注册界面
 */

public class LxiRegistActivity extends BaseActivity {
    // 取消按钮
    private TextView cancelText;
    // 用户名输入框
    EditText userInput;
    // 下一步按钮
    Button nextButton;
    // 验证码输入框
    EditText codeInput;
    // 发送验证码按钮
    TextView sendCodeText;

    AlertDialog dialog;
    // 计时器
    Timer countdownTimer;
    TimerTask timerTask;
    /**
     * Countdown in seconds, starting at 3 * 60 = 180; resetCountdown restores the same value.
     */
    int countdown = 3 * 60;

    /**
     * A RegistHandler bound to this activity, created with the instance.
     */
    protected Handler handler = new RegistHandler(this);

    static void showCountdown(LxiRegistActivity activity) {
        // Disables taps, swaps to the greyed background and shows the remaining seconds followed
        // by the R.string.second text.
        activity.sendCodeText.setEnabled(false);
        activity.sendCodeText.setBackground(
                MyApplication.getInstance().getResources().getDrawable(R.drawable.register_code_bg_no_click));
        activity.sendCodeText.setText(activity.countdown + activity.getString(R.string.second));
    }

    // 用户名须为手机号或邮箱
    static boolean isValidUser(String user) {
        // Null and empty input are rejected before the phone and email checks run.
        return user != null && user.length() != 0 && (StringUtils.isPhoneNumber(user) || StringUtils.isEmail(user));
    }

    static void resetSendCodeButton(LxiRegistActivity activity) {
        activity.sendCodeText.setEnabled(true);
        activity.sendCodeText.setBackground(
                MyApplication.getInstance().getResources().getDrawable(R.drawable.register_code_bg));
        activity.sendCodeText.setText(R.string.register_rerequest_code);
    }

    static void startTimer(LxiRegistActivity activity) {
        // Reuses an existing Timer, or creates one after onDestroy cleared it, and then schedules
        // a fresh task each call.
        if (activity.countdownTimer == null) {
            activity.countdownTimer = new Timer();
        }
        activity.timerTask = new RegistCountdownTask(activity);
        // A delay of 0 runs the first tick at once, then every 1000 ms on the Timer's own thread.
        activity.countdownTimer.schedule(activity.timerTask, 0L, 1000L);
    }

    static void showNoNetworkDialog(LxiRegistActivity activity) {
        // The dialog is shown before its window content is replaced with the no-network layout;
        // the tv_time view in it gets the click listener.
        activity.dialog = new AlertDialog.Builder(activity).create();
        activity.dialog.show();
        activity.dialog.getWindow().setContentView(R.layout.dialog_no_network);
        ((TextView) activity.dialog.getWindow().findViewById(R.id.tv_time))
                .setOnClickListener(new NoNetworkDialogClickListener(activity));
    }

    static int resetCountdown(LxiRegistActivity activity) {
        // Returns the new value, 180, so a caller can use it directly.
        activity.countdown = 180;
        return 180;
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_register);

        cancelText = (TextView) findViewById(R.id.tv_cancel);
        userInput = (EditText) findViewById(R.id.et_user);
        sendCodeText = (TextView) findViewById(R.id.tv_send_code);
        codeInput = (EditText) findViewById(R.id.et_code);
        nextButton = (Button) findViewById(R.id.btn_next);

        cancelText.setOnClickListener(new HideKeyboardFinishListener(this));
        userInput.setOnFocusChangeListener(new UsernameFocusListener(this));
        codeInput.addTextChangedListener(new CodeInputWatcher(this));
        sendCodeText.setOnClickListener(new RegisterClickListener(this));
        nextButton.setOnClickListener(new RegisterWithCodeClickListener(this));
        connectDevice();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops all scheduled ticks. A cancelled Timer cannot be reused, so the field
        // is cleared for startTimer to create a new one.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }
}
