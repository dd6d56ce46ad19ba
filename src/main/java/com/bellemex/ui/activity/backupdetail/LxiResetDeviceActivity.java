/*
 * Drives a device-reset screen: it reads the saved user name and the current device id, and
 * collects a password, a sent code and, after repeated failures, an image captcha. Its static
 * helpers take the activity as an argument so that separate callback and listener classes can
 * update its views and call the device client. ServerApi.getUnlockCmd asks the server for an
 * unlock command, sendResetData hands bytes to the device's resetFactory, and startDeviceReset and
 * confirmDeviceReset begin device queries whose replies arrive in callbacks. The countdown,
 * retryCount and dialog fields are the state these helpers share.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.ServerApi;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.SecureChannel;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.ConfigStore;

import java.util.Timer;
import java.util.TimerTask;

public class LxiResetDeviceActivity extends BaseActivity {
	private TextView cancelText;
	LinearLayout blueLine;
	EditText userInput;
	EditText passInput;
	EditText sendCodeInput;
	EditText codeInput;
	TextView sendCodeText;
	Button confirmButton;
	ImageView codeImage;
	LinearLayout codeLayout;
	String devId;
	BluetoothDeviceClient deviceApi;
	private SecureChannel connectManager;
	public byte[] key;
	protected Handler handler = new ResetCountdownHandler(this);
	Timer countdownTimer;
	TimerTask countdownTask;
	String savedCode;
	JMD_Status status;
	/**
	 * Starts at -1; checkRetryCount does nothing until this is 3 or more.
	 */
	int retryCount = -1;
	AlertDialog noNetworkDialog;
	AlertDialog successDialog;
	AlertDialog resetSuccessDialog;
	boolean isModifyPin = false;
	/**
	 * Seconds shown on the send-code label by showCountdown; resetCountdown puts it back to 180.
	 */
	int countdown = 180;
	boolean isEquipment = false;

	/**
	 * Restores the countdown to 180 and returns that same value so a caller can use it in an
	 * expression.
	 */
	static int resetCountdown(LxiResetDeviceActivity activity) {
		activity.countdown = 180;
		return 180;
	}

	static void setViewEnabled(View view, boolean enabled) {
		view.setEnabled(enabled);
	}

	/**
	 * Locks the send-code label while a code is pending: it disables the label, swaps in the
	 * unclickable background and shows the remaining seconds, so a countdown of 42 reads 42
	 * followed by the second string.
	 */
	static void showCountdown(LxiResetDeviceActivity activity) {
		activity.sendCodeText.setEnabled(false);
		activity.sendCodeText.setBackground(MyApplication.getInstance()
				.getResources().getDrawable(R.drawable.register_code_bg_no_click));
		activity.sendCodeText.setText(activity.countdown
				+ activity.getString(R.string.second));
	}

	/**
	 * Passes the bytes to the device's factory reset; the outcome goes to ResetFactoryCallback for
	 * this activity.
	 */
	static void sendResetData(LxiResetDeviceActivity activity, byte[] data) {
		activity.deviceApi.resetFactory(data, new ResetFactoryCallback(activity));
	}

	static boolean isNotEmpty(String text) {
		return text != null && text.length() != 0;
	}

	/**
	 * Undoes showCountdown: the label is clickable again, with its normal background and the
	 * re-request text.
	 */
	static void restoreSendCode(LxiResetDeviceActivity activity) {
		activity.sendCodeText.setEnabled(true);
		activity.sendCodeText.setBackground(MyApplication.getInstance()
				.getResources().getDrawable(R.drawable.register_code_bg));
		activity.sendCodeText.setText(R.string.register_rerequest_code);
	}

	/**
	 * Asks the device for the response at this index; the callback is given the same index.
	 */
	static void sendResetRequest(LxiResetDeviceActivity activity, int index) {
		activity.deviceApi.getResponse(index, new ResetStatusCallback(
				activity, index));
	}

	static void showNoNetworkDialog(LxiResetDeviceActivity activity) {
		// The custom layout is set after show(), because AlertDialog builds its own content when
		// first shown and would replace a layout set earlier.
		activity.noNetworkDialog = new AlertDialog.Builder(activity).create();
		activity.noNetworkDialog.show();
		activity.noNetworkDialog.getWindow().setContentView(
				R.layout.dialog_no_network);
		TextView okText = (TextView) activity.noNetworkDialog.getWindow()
				.findViewById(R.id.tv_time);
		okText.setText(activity.getString(R.string.btn_ok));
		okText.setOnClickListener(new ResetNoNetworkClickListener(activity));
	}

	// after three failed attempts an image captcha is required
	static void checkRetryCount(LxiResetDeviceActivity activity) {
		if (activity.retryCount >= 3) {
			// The captcha row and its line are revealed only if still hidden; later calls just
			// fetch a new image.
			if (activity.codeLayout.getVisibility() == View.GONE) {
				activity.codeLayout.setVisibility(View.VISIBLE);
				activity.blueLine.setVisibility(View.VISIBLE);
			}
			// Every call at or past the limit requests a fresh captcha image.
			ServerApi.genPicCaptcha("80", "30", "unlock",
					new ResetPicCaptchaCallback(activity));
		}
	}

	static void startCountdown(LxiResetDeviceActivity activity) {
		// The Timer is kept across calls; each start schedules a new task that runs at once and
		// then every 1000 ms.
		if (activity.countdownTimer == null) {
			activity.countdownTimer = new Timer();
		}
		activity.countdownTask = new ResetCountdownTask(activity);
		activity.countdownTimer.schedule(activity.countdownTask, 0L, 1000L);
	}

	static void showSuccessDialog(LxiResetDeviceActivity activity) {
		activity.successDialog = new AlertDialog.Builder(activity).create();
		activity.successDialog.show();
		activity.successDialog.getWindow().setContentView(
				R.layout.dialog_reset_device_success);
		TextView confirmText = (TextView) activity.successDialog.getWindow()
				.findViewById(R.id.tv_reset_confirm);
		confirmText.setOnClickListener(new ResetDialogDismissListener(activity));
	}

	static boolean clearEquipmentFlag(LxiResetDeviceActivity activity) {
		activity.isEquipment = false;
		return false;
	}

	static void startDeviceReset(LxiResetDeviceActivity activity) {
		activity.deviceApi.getDeviceInformation(new ResetDeviceInfoCallback(activity));
	}

	static void confirmDeviceReset(LxiResetDeviceActivity activity) {
		activity.deviceApi.getDeviceStatus(new ResetDeviceStatusCallback(activity));
	}

	/**
	 * Uses the same layout as showSuccessDialog but writes its own title, message and button text,
	 * and its button goes to ResetDoneClickListener.
	 */
	static void showResetSuccessDialog(LxiResetDeviceActivity activity) {
		activity.resetSuccessDialog = new AlertDialog.Builder(activity).create();
		activity.resetSuccessDialog.show();
		activity.resetSuccessDialog.getWindow().setContentView(
				R.layout.dialog_reset_device_success);
		((TextView) activity.resetSuccessDialog.getWindow().findViewById(
				R.id.tv_reset_title)).setText("重置成功");
		((TextView) activity.resetSuccessDialog.getWindow().findViewById(
				R.id.tv_reset_message)).setText("点击确定后继续操作");
		TextView confirmText = (TextView) activity.resetSuccessDialog
				.getWindow().findViewById(R.id.tv_reset_confirm);
		confirmText.setText("确定");
		confirmText.setOnClickListener(new ResetDoneClickListener(activity));
	}

	protected final void resetDevice(String token, String devId, String pass,
			String varCode, String deviceType, String display) {
		// The server's reply is handled by ResetDeviceCallback for this activity.
		ServerApi.getUnlockCmd(token, devId, pass, varCode, deviceType,
				display, new ResetDeviceCallback(this));
	}

	protected final void connectSecureChannel() {
		connectManager.connect(new BleCallback(this));
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_lxi_reset_device);
		// The device client, secure channel and token are shared objects taken from the
		// application, not created here.
		deviceApi = MyApplication.appController;
		connectManager = SecureChannel.getInstance();
		key = MyApplication.getBToken();
		Intent intent = getIntent();
		// Both flags default to false when the starter sets no extra.
		this.isModifyPin = intent.getBooleanExtra("isModifyPin", false);
		this.isEquipment = intent.getBooleanExtra("isEquipment", false);
		cancelText = (TextView) findViewById(R.id.reset_tv_cancel);
		userInput = (EditText) findViewById(R.id.reset_et_user);
		passInput = (EditText) findViewById(R.id.reset_et_pass);
		confirmButton = (Button) findViewById(R.id.reset_btn_confirm);
		sendCodeInput = (EditText) findViewById(R.id.reset_et_send_code);
		sendCodeText = (TextView) findViewById(R.id.reset_tv_send_code);
		codeLayout = (LinearLayout) findViewById(R.id.reset_ll_code);
		codeInput = (EditText) findViewById(R.id.reset_et_code);
		codeImage = (ImageView) findViewById(R.id.reset_iv_code);
		blueLine = (LinearLayout) findViewById(R.id.blue_line_reset);
		// The secure channel is opened only when the screen was started with isEquipment set.
		if (isEquipment) {
			connectSecureChannel();
		}
		// Pre-fills the user name saved in config, or an empty string when none is stored.
		userInput.setText((String) ConfigStore.getConfig(
				AppConstants.KEY_USER_NAME(), ""));
		EquipmentInfo equipment = MyApplication.getEquipmentInfo();
		// Without equipment info devId stays null.
		if (equipment != null) {
			devId = equipment.getDevID();
		}
		savedCode = (String) ConfigStore.getConfig("mCode", "");
		cancelText.setOnClickListener(new ResetNextClickListener(this));
		userInput.setOnFocusChangeListener(new ResetUsernameFocusListener(this));
		confirmButton.setOnClickListener(new ResetSubmitClickListener(this));
		codeImage.setOnClickListener(new PicCaptchaRefreshClickListener(this));
		sendCodeText.setOnClickListener(new ResetSendCodeClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the reset-success dialog is dismissed here; the other dialogs are left as they are.
		if (resetSuccessDialog != null && resetSuccessDialog.isShowing()) {
			resetSuccessDialog.dismiss();
		}
	}
}
