/*
 * Screen for unlocking the device named by the deviceId intent extra. The user enters an email or
 * phone number, requests a code, types it and submits; sendUnlockRequest passes everything to
 * ServerApi.shieldAuth with the action "unlock". A 180-second countdown (timer, timerTask,
 * countdown and handler) goes with the send-code view: showCountdownState disables it and shows
 * the seconds, and resetSendCodeView enables it again. Once failCount reaches 3,
 * refreshPictureCodeIfNeeded shows a picture captcha and requests a new image.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 解锁设备
 */
public class UnlockDevicesActivity extends BaseActivity {

	private TextView cancelView;
	EditText userInput;
	TextView sendCodeView;
	private TextView serialNumberView;
	EditText codeInput;
	Button nextButton;
	AlertDialog dialog;
	/**
	 * Seconds left before a code can be requested again; resetCountdown puts it back to 180.
	 */
	int countdown = 180;
	String deviceId;
	Timer timer;
	TimerTask timerTask;
	ImageView picCodeImage;
	EditText picCodeInput;
	LinearLayout picCodeLayout;
	ImageView codeLineImage;
	protected Handler handler = new UnlockMessageHandler(this);
	/**
	 * Starts at -1; the picture captcha is involved only when it is 3 or more.
	 */
	int failCount = -1;
	private InputMethodManager inputMethodManager;

	/**
	 * Shows the current count followed by the "second" string, e.g. "180" plus that suffix, on a
	 * disabled view.
	 */
	static void showCountdownState(UnlockDevicesActivity activity) {
		activity.sendCodeView.setEnabled(false);
		activity.sendCodeView.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.register_code_bg_no_click));
		activity.sendCodeView.setText(activity.countdown + activity.getString(R.string.second));
	}

	/**
	 * True only for a non-null, non-empty value that StringUtils accepts as an email or a phone
	 * number.
	 */
	static boolean isValidAccount(String account) {
		return account != null && account.length() != 0 && (StringUtils.isEmail(account) || StringUtils.isPhoneNumber(account));
	}

	/**
	 * Re-enables the view with the normal background and the "request again" label.
	 */
	static void resetSendCodeView(UnlockDevicesActivity activity) {
		activity.sendCodeView.setEnabled(true);
		activity.sendCodeView.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.register_code_bg));
		activity.sendCodeView.setText(R.string.register_rerequest_code);
	}

	/**
	 * Each call makes a new dialog; the tv_time view in the no-network layout closes it.
	 */
	static void showNoNetworkDialog(UnlockDevicesActivity activity) {
		activity.dialog = new AlertDialog.Builder(activity).create();
		activity.dialog.show();
		activity.dialog.getWindow().setContentView(R.layout.dialog_no_network);
		((TextView) activity.dialog.getWindow().findViewById(R.id.tv_time)).setOnClickListener(new UnlockDismissListener(activity));
	}

	/**
	 * Counts characters in the field; fewer than 6 moves focus back to the code field without any
	 * message.
	 */
	static boolean checkCode(UnlockDevicesActivity activity) {
		boolean valid;
		if (activity.codeInput.length() < 6) {
			activity.codeInput.requestFocus();
			valid = false;
		} else {
			valid = true;
		}
		return valid;
	}

	// After three failures the picture captcha is shown and requested
	static void refreshPictureCodeIfNeeded(UnlockDevicesActivity activity) {
		if (activity.failCount >= 3) {
			// The layout and divider are made visible only the first time; later calls leave them
			// as they are.
			if (activity.picCodeLayout.getVisibility() == View.GONE) {
				activity.picCodeLayout.setVisibility(View.VISIBLE);
				activity.codeLineImage.setVisibility(View.VISIBLE);
			}
			// Runs on every call once the threshold is met, so each call fetches a fresh picture
			// captcha.
			ServerApi.genPicCaptcha("80", "30", "unlock", new UnlockCaptchaCallback(activity));
		}
	}

	static int resetCountdown(UnlockDevicesActivity activity) {
		activity.countdown = 180;
		return 180;
	}

	/**
	 * The Timer is created once, but each call creates and schedules a new task, running at once
	 * and then every 1000 ms.
	 */
	static void startTimer(UnlockDevicesActivity activity) {
		if (activity.timer == null) {
			activity.timer = new Timer();
		}
		activity.timerTask = new UnlockCountdownTask(activity);
		activity.timer.schedule(activity.timerTask, 0L, 1000L);
	}

	@Override
	protected final void initViews() {

		setContentView(R.layout.activity_scanning_one);

		Intent intent = this.getIntent();
		// May be null; the serial label is then left as the layout has it.
		deviceId = intent.getStringExtra("deviceId");

		cancelView = findViewById(R.id.tv_cancel);
		userInput = findViewById(R.id.et_user);
		sendCodeView = findViewById(R.id.tv_send_code);
		codeInput = findViewById(R.id.et_code);
		nextButton = findViewById(R.id.btn_next);

		serialNumberView = findViewById(R.id.serial_number);

		picCodeImage = findViewById(R.id.pic_iv_code);
		codeLineImage = findViewById(R.id.iv_code_line);
		picCodeLayout = findViewById(R.id.ll_pic_code);
		picCodeInput = findViewById(R.id.pic_et_code);

		if (deviceId != null) {
			// Inserts a space after every 4 characters except at the end: "ABCDEFGHIJKL" becomes
			// "ABCD EFGH IJKL".
			String modelNumber = deviceId.replaceAll(".{4}(?!$)", "$0 ");
			// The label is a literal prefix followed by the grouped id.
			serialNumberView.setText("\u5e8f\u5217\u53f7\uff1a" + modelNumber);
		}

		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the keyboard up for the account field as the screen opens.
		inputMethodManager.showSoftInput(userInput,InputMethodManager.SHOW_FORCED);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

		cancelView.setOnClickListener(new UnlockBackListener(this));
		userInput.setOnFocusChangeListener(new UnlockUserFocusListener(this));
		codeInput.addTextChangedListener(new UnlockCodeWatcher(this));
		sendCodeView.setOnClickListener(new UnlockSendCodeListener(this));
		nextButton.setOnClickListener(new UnlockSubmitListener(this));
		picCodeImage.setOnClickListener(new UnlockRefreshCaptchaListener(this));
		
	}

	/**
	 * Gets the input manager anew instead of using the field set in initViews.
	 */
	protected final void hideKeyboard(View view) {
		
		InputMethodManager manager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(view.getWindowToken(),0);
	}

	/**
	 * The email and captcha are handed to the result callback as well, so it can use the values
	 * that were sent.
	 */
	protected final void sendUnlockRequest(String deviceId, String email, String captcha, String sms) {

		final String email0 = email;
		final String captcha0 = captcha;

		ServerApi.shieldAuth(deviceId, email, captcha, sms, "unlock",
				new UnlockLoginResultCallback(this, email0, captcha0));
	}
}
