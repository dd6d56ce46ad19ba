/*
 * Checks the login form on AuthorActivity and, if it passes, starts a login and locks the login
 * button. The checks run in order: username, password presence, password length, then the image
 * code, but only while its layout is visible. The first check that fails focuses its field, shows
 * a hint toast and stops there.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;
import com.bellemex.util.StringUtils;
import com.bellemex.util.ToastUtils;

final class AuthorSubmitClickListener implements View.OnClickListener {
	final AuthorActivity activity;

	AuthorSubmitClickListener(AuthorActivity pactivity) {
		activity = pactivity;
	}

	@Override
	public final void onClick(View v) {
		// The username is trimmed, so input of only spaces counts as empty.
		String username = activity.userInput.getText().toString().trim();
		if (username.length() == 0) {
			activity.userInput.requestFocus();
			//弹出输入用户名
			ToastUtils.showStringResToast(R.string.author_hint_user);
		} else {
			// The password is not trimmed, so spaces count toward its length. The length bounds
			// are inclusive: 6 or 20 characters pass, while 5 or 21 go to the format toast.
			String password = activity.passwordInput.getText().toString();
			if (password.length() == 0) {
				activity.passwordInput.requestFocus();
				//弹出输入密码
				ToastUtils.showStringResToast(R.string.author_hint_pwd);
			} else if (password.length() >= 6 && password.length() <= 20) {// 密码需要为6到20位之间
				// 对密码进行处理
				String parampwd = StringUtils.hashString(password,
						"");

				// 如果图片验证码正在显示
				if (activity.codeLayout.getVisibility() == View.VISIBLE) {
					String code = activity.codeInput.getText().toString()
							.trim();

					// 验证码需要为6位以上
					if (code.length() == 0 || code.length() < 6) {
						activity.codeInput.requestFocus();
						//弹出请输入验证码
						ToastUtils.showStringResToast(R.string.author_hint_code);
					} else {// 输入验证码成功
						// The code branch sends the trimmed code, then disables and relabels the
						// button and hands it to postDelayedViewTask.
						AuthorActivity.login(activity, username, parampwd,
								code);
						// 登录按钮 需要不可用
						activity.loginButton.setEnabled(false);
						activity.loginButton
								.setText(R.string.btn_checking);
						activity.loginButton
								.setBackgroundResource(R.drawable.login_long_blue_disable);
						AuthorActivity.postDelayedViewTask(activity, activity.loginButton);
					}
				} else {// 没有输入验证码
					// With no visible code layout, the login goes out with an empty code string,
					// and the button is locked the same way as in the code branch.
					AuthorActivity.login(activity, username, parampwd, "");
					activity.loginButton.setEnabled(false);
					activity.loginButton.setText(R.string.btn_checking);
					activity.loginButton
							.setBackgroundResource(R.drawable.login_long_blue_disable);
					AuthorActivity.postDelayedViewTask(activity, activity.loginButton);
				}
			} else {
				// 弹出密码格式不对
				activity.passwordInput.requestFocus();
				ToastUtils.showStringResToast(R.string.author_pwd_check);
			}
		}
	}
}
