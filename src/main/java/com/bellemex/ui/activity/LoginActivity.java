/*
 * Runs the sign-in screen: initViews fills the username from ConfigStore and attaches listeners
 * that each hold this activity. login sends the credentials through ServerApi.login, but when the
 * stored "mCode" value is empty it first calls ServerApi.getMyCode with the device id, model, OS
 * release and screen size, and hands the credentials to LoginCodeCallback. Once failCount reaches
 * 3, showCaptchaIfNeeded shows the captcha row and requests a captcha image. The handler,
 * disableView and enableViewLater let a view be disabled and given to a reset runnable ten seconds
 * later.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.AppUtils;
import com.bellemex.util.ConfigStore;

public class LoginActivity extends BaseActivity {
			EditText userInput;
			EditText passwordInput;
			Button loginButton;
			private TextView registerView;
			private TextView forgetPasswordView;
			private TextView cancelView;
			EditText codeInput;
			ImageView codeImage;
			ImageView codeLine;
			LinearLayout codeLayout;
			AlertDialog networkDialog;
		
			/**
			 * Starts at -1; showCaptchaIfNeeded acts only once this value is 3 or more.
			 */
			int failCount = -1;

	 Handler handler = new Handler();

	static void disableView(View view) {
		view.setEnabled(false);
	}

	static void enableViewLater(LoginActivity activity, View view) {
		// 10000 ms: the disabled view is handed to LoginButtonResetRunnable ten seconds later.
		activity.handler.postDelayed(new LoginButtonResetRunnable(activity, view), 10000L);
	}

	static boolean isNotEmpty(String text) {
		// Null and "" both give false; any other string, even only spaces, gives true.
		return text != null && text.length() != 0;
	}

	static void showNoNetworkDialog(LoginActivity activity) {
		activity.networkDialog = new AlertDialog.Builder(activity).create();
		activity.networkDialog.show();
		activity.networkDialog.getWindow().setContentView(R.layout.dialog_no_network);
		TextView view = (TextView) activity.networkDialog.getWindow().findViewById(R.id.tv_time);
		// Unlike the other screens' copies of this dialog, the button text here is replaced with
		// the OK string.
		view.setText(activity.getString(R.string.btn_ok));
		view.setOnClickListener(new LoginNetworkDialogListener(activity));
	}

	// After three failed attempts the captcha row is shown and a new captcha is requested
	static void showCaptchaIfNeeded(LoginActivity activity) {
		if (activity.failCount >= 3) {
			// The visibility check only reveals the row the first time, while a new captcha is
			// still requested on every call.
			if (activity.codeLayout.getVisibility() == View.GONE) {
				activity.codeLayout.setVisibility(View.VISIBLE);
				activity.codeLine.setVisibility(View.VISIBLE);
			}
			// The captcha arguments are passed as strings, and the reply goes to
			// CaptchaResponseHandler with this activity.
			ServerApi.genPicCaptcha("80", "30", "login", new CaptchaResponseHandler(activity));
		}
	}
	
	@Override
	protected final void initViews() {
		this.setContentView(R.layout.activity_login);
		cancelView=(TextView) this.findViewById(R.id.tv_cancel);
		userInput = (EditText) this.findViewById(R.id.et_user);	//username
		passwordInput = (EditText) this.findViewById(R.id.et_pass);//password
		loginButton = (Button) this.findViewById(R.id.btn_login);
		registerView = (TextView) this.findViewById(R.id.tv_register);	//register
		forgetPasswordView = (TextView) this.findViewById(R.id.tv_forget_pass);//forget
		codeLine=(ImageView) this.findViewById(R.id.iv_code_line);
		codeLayout = (LinearLayout) this.findViewById(R.id.ll_code);
		codeInput = (EditText) this.findViewById(R.id.et_code);
		codeImage = (ImageView) this.findViewById(R.id.iv_code);
		// The default "" leaves the field empty when no name was saved; the cast expects the
		// stored value to be a String.
		String name = (String) ConfigStore.getConfig(AppConstants.KEY_USER_NAME(), "");
		this.userInput.setText(name);

		this.cancelView.setOnClickListener(new LoginHideKeyboardClickListener(this));
		this.registerView.setOnClickListener(new OpenRegisterListener(this));
		this.forgetPasswordView.setOnClickListener(new OpenForgetPasswordListener(this));
		this.userInput.setOnFocusChangeListener(new LoginUsernameFocusListener(this));
		this.loginButton.setOnClickListener(new LoginClickListener(this));
		this.codeImage.setOnClickListener(new CaptchaRefreshListener(this));
	}
	
	
	protected final void login(String inputUser, String inputPass, String code) {
		 String mCode = (String) ConfigStore.getConfig("mCode", "");
		 // "".equals(null) is false, so a null mCode goes straight to ServerApi.login, just like a
		 // non-empty one.
		 if("".equals(mCode)){
			 // The three credentials are kept in LoginCodeCallback rather than sent here.
			 ServerApi.getMyCode(AppUtils.getDeviceId((Context) this),Build.MODEL,
				     Build.VERSION.RELEASE,AppUtils.getScreenWidth(this),AppUtils.getScreenHeight(this),
					  new LoginCodeCallback(this,inputUser,inputPass,code));
		   }else{
			   ServerApi.login(inputUser, inputPass, code,
					    new LoginResponseHandler(this, inputUser, inputPass));
		   }
	}


}
