/*
 * Screen where the user enters a new password twice. It reads email, mobile, captcha and the name
 * of the calling activity from the intent extras, then sends the chosen password to the server.
 * There are three ways to send it: resetByMobile and resetByEmail register with the stored mobile
 * or email, and submitWithAccount resets the password for a given account; each passes its own
 * callback. updateNextButton and validatePasswords share the same length rule for enabling the
 * next button, and validatePasswords also reports the first failing rule as a toast.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.ServerApi;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.ToastUtils;

/**
 * 输入新密码页面
 */
public class SetPasswordActivity extends BaseActivity {

	private TextView cancelView;
	EditText passInput;
	EditText passConfirmInput;
	Button nextButton;
	AlertDialog dialog;
	String email;
	String mobile;
	String captcha;
	String sourceActivity;

	/**
	 * Starts the given screen and then finishes this one, so Back does not return here.
	 */
	static void startAndFinish(SetPasswordActivity activity, Class cls) {
		activity.startActivity(new Intent(activity, cls));
		activity.finish();
	}

	/**
	 * Uses the mobile and captcha taken from the intent extras.
	 */
	static void resetByMobile(SetPasswordActivity activity, String password) {
		ServerApi.mobileRegister(activity.mobile, activity.captcha, password, new SetPasswordRegisterCallback(activity));
	}

	/**
	 * The account comes from the caller rather than a field; only the captcha is read from the
	 * activity.
	 */
	static void submitWithAccount(SetPasswordActivity activity, String account, String password) {
		ServerApi.resetPassword(account, activity.captcha, password, new SetPasswordResetCallback(activity));
	}

	// Enables the next button once both fields hold at least 6 characters
	static boolean updateNextButton(SetPasswordActivity activity) {
		// Returns true only when both fields have at least 6 characters. For example, "abc123" and
		// "abc12" leave the button disabled and return false.
		boolean ready = true;
		String first = activity.passInput.getText().toString();
		String second = activity.passConfirmInput.getText().toString();
		if (first.length() >= 6 && second.length() >= 6) {
			activity.nextButton.setEnabled(true);
			activity.nextButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue));
		} else {
			activity.nextButton.setEnabled(false);
			activity.nextButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue_disable));
			ready = false;
		}
		return ready;
	}

	static void resetByEmail(SetPasswordActivity activity, String password) {
		ServerApi.emailRegister(activity.email, activity.captcha, password, new SetPasswordRegisterLoginCallback(activity));
	}

	/**
	 * First sets the button state with the same 6-character rule as updateNextButton. It then
	 * checks the rules in order and shows one toast, for the first rule that fails.
	 */
	static boolean validatePasswords(SetPasswordActivity activity) {
		boolean valid = false;
		String first = activity.passInput.getText().toString();
		String second = activity.passConfirmInput.getText().toString();
		if (first.length() >= 6 && second.length() >= 6) {
			activity.nextButton.setEnabled(true);
			activity.nextButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue));
		} else {
			activity.nextButton.setEnabled(false);
			activity.nextButton.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue_disable));
		}
		if (first.length() == 0) {
			ToastUtils.showStringResToast(R.string.password_hint_first);
		} else if (second.length() > 0 && (first.length() < 6 || first.length() > 20)) {
			ToastUtils.showStringResToast(R.string.password_rule);
		} else if (second.length() == 0) {
			ToastUtils.showStringResToast(R.string.password_second_empty);
		} else if (!first.equals(second)) {
			ToastUtils.showStringResToast(R.string.password_wroing);
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Each call creates a new dialog and stores it in the dialog field; the tv_time view acts as
	 * the close control.
	 */
	static void showNoNetworkDialog(SetPasswordActivity activity) {
		activity.dialog = new AlertDialog.Builder(activity).create();
		activity.dialog.show();
		activity.dialog.getWindow().setContentView(R.layout.dialog_no_network);
		((TextView) activity.dialog.getWindow().findViewById(R.id.tv_time)).setOnClickListener(new SetPasswordDialogCancelListener(activity));
	}
	
	@Override
	protected final void initViews() {

		setContentView(R.layout.activity_set_password);
		
		cancelView =  findViewById(R.id.tv_cancel);
		passInput = findViewById(R.id.et_pass);
		passConfirmInput = findViewById(R.id.et_pass_second);
		nextButton = findViewById(R.id.btn_next);
		
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Assumes the intent carries extras. Missing keys give null from Bundle.getString, so any
		// of these four fields can be null.
		email = bundle.getString("email");
		mobile = bundle.getString("mobile");
		captcha = bundle.getString("captcha");
		sourceActivity = bundle.getString("activity");

		cancelView.setOnClickListener(new SetPasswordCloseListener(this));
		passInput.addTextChangedListener(new SetPasswordFirstWatcher(this));
		passConfirmInput.addTextChangedListener(new SetPasswordSecondWatcher(this));
		nextButton.setOnClickListener(new SetPasswordSubmitListener(this));
	}
	
}
