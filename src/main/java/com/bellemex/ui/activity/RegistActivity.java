/*
 * Runs the registration screen, where a phone number or email and a verification code are entered.
 * initViews wires the listeners. The send-code view switches between a disabled countdown look and
 * an enabled re-request look. startCountdown runs RegistCountdownTask once a second on a reused
 * Timer, countdownSeconds holds the value shown, and onDestroy cancels the timer.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RegistActivity extends BaseActivity {

	// 关闭
	private TextView cancelText;
	
	// 手机号输入框
	EditText phoneEdit;

	// 验证码请求发送文本
	TextView sendCodeText;
	
	// 验证码输入框
	EditText codeEdit;

	// 下一步
	Button nextButton;

	AlertDialog noNetworkDialog;
	
	//********************计时相关**********************//
	Timer countdownTimer;
	/**
	 * Shown by disableSendCode as the number followed by the "second" string, for example 180 plus
	 * that text.
	 */
	int countdownSeconds = 180;
	protected Handler countdownHandler = new RegistHandler(this);
	TimerTask countdownTask;
	//********************计时相关 END**********************//

	void disableSendCode() {
		sendCodeText.setEnabled(false);
		sendCodeText.setBackground(MyApplication.getInstance().getResources()
				.getDrawable(R.drawable.register_code_bg_no_click));
		sendCodeText.setText(countdownSeconds + getString(R.string.second));
	}

	/**
	 * Null or empty input is rejected before the StringUtils checks; either a phone number or an
	 * email passes.
	 */
	static boolean isValidAccount(String account) {
		return account != null && account.length() != 0
				&& (StringUtils.isPhoneNumber(account) || StringUtils.isEmail(account));
	}

	void enableSendCode() {
		sendCodeText.setEnabled(true);
		sendCodeText.setBackground(MyApplication.getInstance().getResources()
				.getDrawable(R.drawable.register_code_bg));
		sendCodeText.setText(R.string.register_rerequest_code);
	}

	/**
	 * The Timer is made once and reused; each call schedules a new task that runs at once and then
	 * every 1000 ms.
	 */
	void startCountdown() {
		if (countdownTimer == null) {
			countdownTimer = new Timer();
		}
		countdownTask = new RegistCountdownTask(this);
		countdownTimer.schedule(countdownTask, 0L, 1000L);
	}

	/** Resets the count so the next countdown starts again at 180 s. */
	void stopCountdownTimer() {
		countdownSeconds = 180;
	}

	/**
	 * show() runs before setContentView, so the custom layout replaces the dialog's default
	 * content.
	 */
	void showNoNetworkDialog() {
		noNetworkDialog = new AlertDialog.Builder(this).create();
		noNetworkDialog.show();
		noNetworkDialog.getWindow().setContentView(R.layout.dialog_no_network);
		((TextView) noNetworkDialog.getWindow().findViewById(R.id.tv_time))
				.setOnClickListener(new RegistDismissClickListener(this));
	}
	
	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_register);
		
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		phoneEdit = (EditText) findViewById(R.id.et_user);
		sendCodeText = (TextView) findViewById(R.id.tv_send_code);
		codeEdit = (EditText) findViewById(R.id.et_code);
		nextButton = (Button) findViewById(R.id.btn_next);

		
		cancelText.setOnClickListener(new RegistCloseClickListener(this));
		
		phoneEdit.setOnFocusChangeListener(new RegistUsernameFocusListener(this));
		
		codeEdit.addTextChangedListener(new RegistCodeTextWatcher(this));

		sendCodeText.setOnClickListener(new RegistRequestCodeClickListener(this));
		
		nextButton.setOnClickListener(new RegistSubmitClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// A cancelled Timer accepts no new tasks, so the field is nulled and startCountdown would
		// build a fresh one.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDestroy();
	}

}
