/*
 * Drives the forgotten-password screen: initViews binds an account field, a code field, a
 * send-code view and a next button, attaches one listener object per view, and calls
 * connectDevice. The listener, handler, task and runnable classes receive this activity and work
 * through its package-visible fields and helpers. Those helpers include isValidAccount for the
 * account text, showCountdown and resetSendCodeView for the send-code view's two states, and
 * startCountdown for the one-second timer. secondsLeft is the shared countdown value that
 * showCountdown displays.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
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
 * @title 忘记密码
 */

public class LxiForgetPasswordActivity extends BaseActivity{

    private TextView cancelView;
    /**  用户名输入框*/
    EditText userField;
    /**  发验证码*/
    TextView sendCodeView;
    /**  验证码输入框*/
    EditText codeField;
    /**  下一步*/
    Button nextButton;
    /** 重新获取验证码计时*/
   Timer countdownTimer;
   TimerTask countdownTask;
   /**
    * Starts at 180; showCountdown appends it to the R.string.second text, so a fresh countdown
    * shows 180 followed by that unit.
    */
   int secondsLeft = 180;

   AlertDialog noNetworkDialog;

    static void disableView(View view) {
        view.setEnabled(false);
    }

    /** 发验证码按钮进入倒计时状态 */
    void showCountdown() {
        sendCodeView.setEnabled(false);
        sendCodeView.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.register_code_bg_no_click));
        sendCodeView.setText(secondsLeft + getString(R.string.second));
    }

    /** 延迟10秒后处理该视图 */
    void enableViewLater(View view) {
        // Posts to the activity's handler field; the runnable receives both the activity and the
        // view and runs on that handler's thread after 10000 ms.
        handler.postDelayed(new ForgetPasswordEnableButtonRunnable(this, view), 10000L);
    }

    /** 账号格式校验 */
    static boolean isValidAccount(String account) {
        // Null or empty input returns false before the StringUtils checks run; either a phone
        // number or an email passes.
        return account != null && account.length() != 0 && (StringUtils.isPhoneNumber(account) || StringUtils.isEmail(account));
    }

    /** 恢复发验证码按钮 */
    void resetSendCodeView() {
        sendCodeView.setEnabled(true);
        sendCodeView.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.register_code_bg));
        sendCodeView.setText(R.string.register_rerequest_code);
    }

    void showNoNetworkDialog() {
        noNetworkDialog = new AlertDialog.Builder(this).create();
        noNetworkDialog.show();
        noNetworkDialog.getWindow().setContentView(R.layout.dialog_no_network);
        ((TextView) noNetworkDialog.getWindow().findViewById(R.id.tv_time)).setOnClickListener(new ForgetPasswordDismissListener(this));
    }

    /** 每秒执行一次倒计时任务 */
    void startCountdown() {
        // The Timer is created once and reused; each call schedules a new CountdownTimerTask with
        // no initial delay and a 1000 ms period, so the first run happens right away.
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        countdownTask = new CountdownTimerTask(this);
        countdownTimer.schedule(countdownTask, 0L, 1000L);
    }
 
    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_forget_password );
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        userField = (EditText) findViewById(R.id.et_user);
        sendCodeView = (TextView) findViewById(R.id.tv_send_code);
        codeField = (EditText) findViewById(R.id.et_code);
        nextButton = (Button) findViewById(R.id.btn_next);
        
        cancelView.setOnClickListener(new ForgetPasswordHideKeyboardListener(this));
        userField.setOnFocusChangeListener(new ForgetPasswordAccountFocusListener(this));
        codeField.addTextChangedListener(new ForgetPasswordTextWatcher(this));
        sendCodeView.setOnClickListener(new ForgetPasswordGetCodeListener(this));
        nextButton.setOnClickListener(new ForgetPasswordSubmitListener(this));
        connectDevice();
    }
        

 
    /**
     * Initialized with the activity during construction, before initViews runs, so enableViewLater
     * can post to it from any listener.
     */
    protected Handler handler = new ForgetPasswordHandler(this);
}
