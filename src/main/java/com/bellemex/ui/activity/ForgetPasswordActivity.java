/*
 * Drives a password-reset screen: initViews inflates the layout and hands this activity to
 * listeners that read its package-visible fields and call its static helpers. showCountdownState
 * locks the send-code control and shows the seconds left, startCountdownTimer runs a task every
 * second on one shared Timer, and resetCountdown and resetCodeButton put the 180-second counter
 * and the button back to their starting state. isValidAccount checks the typed account, and
 * disableView pairs with enableViewLater, which gives the view to a runnable posted on the handler
 * ten seconds later.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码界面
 */
public class ForgetPasswordActivity extends BaseActivity {
  private TextView cancelText;
  EditText phoneInput;
  TextView sendCodeView;
  EditText codeInput;
  Button nextButton;
  AlertDialog networkDialog;

  /**
   * Seconds left before a code may be requested again; showCountdownState prints it and
   * resetCountdown restores it to 180.
   */
  int countdown = 180;

  /**
   * Created only when still null, so every restart schedules its new task on the same Timer.
   */
  Timer countdownTimer;
  TimerTask countdownTask;
  /**
   * enableViewLater posts its delayed reset runnable through this handler.
   */
  protected Handler handler = new ForgetPasswordHandler(this);

  static void disableView(View view) {
    view.setEnabled(false);
  }

  // Locks the send-code button and shows the remaining seconds
  static void showCountdownState(ForgetPasswordActivity activity) {
    activity.sendCodeView.setEnabled(false);
    activity.sendCodeView.setBackground(
        MyApplication.getInstance().getResources().getDrawable(R.drawable.register_code_bg_no_click));
    activity.sendCodeView.setText(activity.countdown + activity.getString(R.string.second));
  }

  static void enableViewLater(ForgetPasswordActivity activity, View view) {
    // The delay is 10000 ms, so a view passed to disableView is handed to ResetButtonRunnable ten
    // seconds later.
    activity.handler.postDelayed(new ResetButtonRunnable(activity, view), 10000L);
  }

  /**
   * A null or empty account is rejected before StringUtils is consulted. A mobile number or an
   * email address passes.
   */
  static boolean isValidAccount(String account) {
    return account != null && account.length() != 0
        && (StringUtils.isPhoneNumber(account) || StringUtils.isEmail(account));
  }

  static void resetCodeButton(ForgetPasswordActivity activity) {
    activity.sendCodeView.setEnabled(true);
    activity.sendCodeView.setBackground(
        MyApplication.getInstance().getResources().getDrawable(R.drawable.register_code_bg));
    activity.sendCodeView.setText(R.string.register_rerequest_code);
  }

  static void showNoNetworkDialog(ForgetPasswordActivity activity) {
    // A new dialog is built on each call and replaces the reference kept in networkDialog.
    activity.networkDialog = new AlertDialog.Builder(activity).create();
    activity.networkDialog.show();
    // The custom layout is set after show() so it replaces the default alert content the dialog
    // installs when it is shown.
    activity.networkDialog.getWindow().setContentView(R.layout.dialog_no_network);
    ((TextView) activity.networkDialog.getWindow().findViewById(R.id.tv_time))
        .setOnClickListener(new ForgetNetworkDialogClickListener(activity));
  }

  static int resetCountdown(ForgetPasswordActivity activity) {
    activity.countdown = 180;
    // Returns the new value so a caller can use it directly, for example as the first number
    // shown.
    return 180;
  }

  static void startCountdownTimer(ForgetPasswordActivity activity) {
    if (activity.countdownTimer == null) {
      activity.countdownTimer = new Timer();
    }
    // A fresh task is needed each time because a TimerTask cannot be scheduled twice; it first
    // runs at once (delay 0), then every 1000 ms.
    activity.countdownTask = new CountdownTimerTask(activity);
    activity.countdownTimer.schedule(activity.countdownTask, 0L, 1000L);
  }

  @Override
  protected final void initViews() {
    setContentView(R.layout.activity_forget_password);
    this.cancelText = (TextView) this.findViewById(R.id.tv_cancel);
    this.phoneInput = (EditText) this.findViewById(R.id.et_user);
    this.sendCodeView = (TextView) this.findViewById(R.id.tv_send_code);
    this.codeInput = (EditText) this.findViewById(R.id.et_code);
    this.nextButton = (Button) this.findViewById(R.id.btn_next);

    // Each listener receives this activity so it can reach the fields and static helpers above.
    this.cancelText.setOnClickListener(new HideKeyboardFinishClickListener(this));
    this.phoneInput.setOnFocusChangeListener(new UsernameFocusListener(this));
    this.codeInput.addTextChangedListener(new ForgetPasswordCodeWatcher(this));
    this.sendCodeView.setOnClickListener(new SendCodeClickListener(this));
    this.nextButton.setOnClickListener(new VerifyCodeClickListener(this));
  }

}
