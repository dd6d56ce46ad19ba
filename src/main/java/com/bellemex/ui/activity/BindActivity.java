/*
 * Binds an account to the connected device. initViews reads the account and password extras and
 * fetches the account info when a network is available, otherwise it shows the no-network dialog.
 * requestBindCode and sendBindRequest send the code request and the bind request to the server
 * API. The picture captcha row is shown once failCount reaches 3. writeUserKey writes a key to the
 * device, and handleUserDataResult marks the status and closes the screen on success.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.ServerApi;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.util.ResultParser;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BindActivity extends BaseActivity {

	private TextView helpText;

	private TextView cancelText;
	/**
	 * In sendBindRequest, a non-empty savedAccount replaces the intent's account; otherwise
	 * fallbackAccount does when it is non-null.
	 */
	String fallbackAccount;
	BluetoothDeviceClient deviceClient;
	protected String rawCode;
	String savedAccount;
	private String account;
	LinearLayout accountLayout;
	/**
	 * Starts at -1; updateCaptchaVisibility shows the captcha only once it is 3 or more.
	 */
	int failCount = -1;
	/** Device login polls made by BindStateCallback, at most 10. */
	int pollCount;
	TimerTask timerTask;
	TextView mobileText;
	EditText codeEdit;
	TextView sendCodeButton;
	Timer countdownTimer;
	EditText captchaEdit;
	ImageView captchaImage;
	/**
	 * The number of seconds showCountdown prints on the send-code button; it starts at 180.
	 */
	protected int countdownSeconds = 180;
	protected Handler handler;
	LinearLayout captchaLayout;
	LinearLayout captchaLine;
	JMD_Status status;
	AlertDialog noNetworkDialog;
	private String deviceId;
	protected boolean isCounting;
	Button bindButton;
	private String password;

	public BindActivity() {
		// The handler is created with the activity, so it already exists before initViews and
		// before any delayed post from enableViewLater.
		handler = new BindMessageHandler(this);
		isCounting = false;
	}

	/**
	 * An icon or text argument of 0 leaves the layout's default image or message. The dialog is
	 * kept in noNetworkDialog so dismissNoNetworkDialog can close it.
	 */
	final void showNoNetworkDialog(int icon, int text) {
		noNetworkDialog = new AlertDialog.Builder(this).create();
		noNetworkDialog.show();
		Window window = noNetworkDialog.getWindow();
		window.setContentView(R.layout.dialog_no_network);
		TextView btnTime = (TextView) window.findViewById(R.id.tv_time);

		if (icon != 0) {
			ImageView imgTitle = (ImageView) window.findViewById(R.id.iv_title);
			imgTitle.setImageResource(icon);
		}
		if (text != 0) {
			TextView imgTitle = (TextView) window.findViewById(R.id.tv_content);
			imgTitle.setText(text);
		}

		btnTime.setOnClickListener(new DismissDialogClickListener(this));

	}

	static void disableView(View view) {
		view.setEnabled(false);
	}

	/**
	 * Disables the button and shows countdownSeconds followed by the localized 'second' text; for
	 * example, 180 shows "180" plus that text.
	 */
	static void showCountdown(BindActivity activity) {
		activity.sendCodeButton.setEnabled(false);
		activity.sendCodeButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.register_code_bg_no_click));
		activity.sendCodeButton.setText(activity.countdownSeconds + activity.getString(R.string.second));
	}

	/**
	 * The no-network dialog is closed before this screen finishes so it does not outlive it.
	 */
	static void openAndFinish(BindActivity activity, Intent intent) {
		activity.dismissNoNetworkDialog();
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Posts ButtonResetRunnable for the given view on the activity's handler after 10000 ms.
	 */
	static void enableViewLater(BindActivity activity, View view) {
		activity.handler.postDelayed(new ButtonResetRunnable(activity, view), 10000L);
	}

	static void writeUserKey(BindActivity activity, String key) {
		// The key arrives as a hex string and is turned into bytes before it is written to the
		// device.
		activity.deviceClient.setUserData(StringUtils.hexToBytes(key), new BindResultCallback(activity));
	}

	static void handleUserDataResult(BindActivity activity, byte[] data) {
		// Only a success result marks the status and closes the screen; on failure the screen
		// stays open and an error toast is shown.
		if (ResultParser.isResultSuccess(BTComm.BTComm_setUserData_3040R(data))) {
			// Sets bit 0x10 in SW1 and keeps the other bits, so 0x01 becomes 0x11; the updated
			// status is then published to the application.
			activity.status.SW1 = activity.status.SW1 | 0x10;
			MyApplication.setStatus(activity.status);
			ToastUtils.showStringResToast(R.string.bind_put_user_key_success);
			activity.finish();
		} else {
			ToastUtils.showStringResToast(R.string.bind_put_user_key_error);
		}
	}

	static void resetSendCodeButton(BindActivity activity) {
		activity.sendCodeButton.setEnabled(true);
		activity.sendCodeButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.register_code_bg));
		activity.sendCodeButton.setText(R.string.register_rerequest_code);
	}

	// Ticks the resend countdown once per second
	static void startCountdown(BindActivity activity) {
		// The timer is reused across calls, but each call schedules a new task with a 0 ms delay
		// and a 1000 ms period.
		if (activity.countdownTimer == null) {
			activity.countdownTimer = new Timer();
		}
		activity.timerTask = new BindCountdownTask(activity);
		activity.countdownTimer.schedule(activity.timerTask, 0L, 1000L);
	}

	static boolean isCodeValid(BindActivity activity) {
		// A code shorter than 6 characters fails and moves focus to the field; for example, 5
		// digits returns false.
		if (activity.codeEdit.length() < 6) {
			activity.codeEdit.requestFocus();
			return false;
		}
		return true;
	}

	static boolean isCaptchaValid(BindActivity activity) {
		// The same check with a minimum of 4 characters, applied to the captcha.
		if (activity.captchaEdit.length() < 4) {
			activity.captchaEdit.requestFocus();
			return false;
		}
		return true;
	}

	static void listenDeviceStatus(BindActivity activity) {
		// Routes device data to BindStateCallback and starts a device status query through
		// setDataListener.
		activity.setDataListener(new BindStateCallback(activity));
	}

	final void dismissNoNetworkDialog() {
		if (noNetworkDialog != null && noNetworkDialog.isShowing()) {
			noNetworkDialog.dismiss();
		}
	}

	// After three failures a captcha is required
	static void updateCaptchaVisibility(BindActivity activity) {
		if (activity.failCount >= 3) {
			// The row is toggled only when its visibility differs, but a new picture captcha is
			// requested on every call at 3 or more.
			if (activity.captchaLayout.getVisibility() == View.GONE) {
				activity.captchaLayout.setVisibility(View.VISIBLE);
				activity.captchaLine.setVisibility(View.VISIBLE);
			}
			ServerApi.genPicCaptcha("80", "30", "bind", new PicCaptchaCallback(activity));
		} else if (activity.captchaLayout.getVisibility() == View.VISIBLE) {
			activity.captchaLayout.setVisibility(View.GONE);
			activity.captchaLine.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_bind);
		deviceClient = MyApplication.appController;
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		accountLayout = (LinearLayout) findViewById(R.id.ll_account);
		mobileText = (TextView) findViewById(R.id.tv_mobile);
		codeEdit = (EditText) findViewById(R.id.et_code);
		sendCodeButton = (TextView) findViewById(R.id.tv_send_code);
		captchaLayout = (LinearLayout) findViewById(R.id.ll_captcha);
		captchaLine = (LinearLayout) findViewById(R.id.ll_captcha_line);
		captchaEdit = (EditText) findViewById(R.id.et_captcha);
		captchaImage = (ImageView) findViewById(R.id.iv_captcha);
		bindButton = (Button) findViewById(R.id.btn_bind);
		helpText = (TextView) findViewById(R.id.lba_tv_help);

		helpText.setText(Html.fromHtml("<u>收不到验证码？>></u>"));

		EquipmentInfo equipmentInfo = MyApplication.getEquipmentInfo();
		deviceId = equipmentInfo.getDevID();
		Intent intent = getIntent();
		// getExtras() must be non-null. Account and password may be null, and a null account skips
		// the account-info request.
		account = intent.getExtras().getString("account");
		password = intent.getExtras().getString("password");

		// The bind button starts disabled and shows the disabled background.
		bindButton.setEnabled(false);
		bindButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue_disable));

		if (account != null) {
			if (ServerApi.isNetworkAvailable()) {
				ServerApi.getAccountInfo(account, new AccountInfoCallback(this));
			} else {
				showNoNetworkDialog(0, 0);
			}
		}

		deviceClient.setStateListener(new BleDisconnectListener(this));
		cancelText.setOnClickListener(new CloseKeyboardClickListener(this));
		sendCodeButton.setOnClickListener(new ConnectClickListener(this));
		codeEdit.addTextChangedListener(new CodeTextWatcher(this));
		bindButton.setOnClickListener(new BindSubmitClickListener(this));
		captchaImage.setOnClickListener(new RefreshClickListener(this));

		helpText.setOnClickListener(new BindHelpClickListener(this));
	}

	protected final void sendBindRequest() {
		// A non-empty savedAccount is used first, then fallbackAccount if it is non-null;
		// otherwise the intent's account stays.
		if (savedAccount == null || savedAccount.isEmpty()) {
			if (fallbackAccount != null) {
				account = fallbackAccount;
			}
		} else {
			account = savedAccount;
		}

		// Code and captcha are trimmed, and the captcha text is sent even while the captcha row is
		// hidden.
		String code = codeEdit.getText().toString().trim();
		String captchaText = captchaEdit.getText().toString().trim();
		ServerApi.bindDevice(deviceId, account, code, password, captchaText, new BindResponseCallback(this));
	}

	protected final void requestVerifyCode() {
		ServerApi.getUserKey(deviceId, new UserKeyCallback(this));
	}

	protected final void requestBindCode() {
		// Both account values are passed unchanged; unlike sendBindRequest, no choice between them
		// is made here.
		ServerApi.sendCaptcha(savedAccount, fallbackAccount, "bind", new SendCodeCallback(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
