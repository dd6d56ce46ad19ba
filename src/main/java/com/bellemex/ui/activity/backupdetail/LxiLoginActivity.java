/*
 * Runs the user login screen: initViews binds the account, password and picture-captcha views,
 * fills the account field from the stored KEY_USER_NAME config, attaches listener objects and
 * calls connectDevice. Submission goes through doLogin, which either logs in directly or first
 * calls ServerApi.getMyCode, depending on the stored mCode value. tryCount is the shared attempt
 * counter that checkShowCaptcha reads to decide when the picture captcha appears. The listeners
 * and callbacks receive this activity and work through its package-visible fields.
 */
package com.bellemex.ui.activity.backupdetail;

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
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.AppUtils;
import com.bellemex.util.ConfigStore;

/**
 * 用户登录
 */

public class LxiLoginActivity extends BaseActivity {
    private TextView cancelView;
    /** 用户名输入框*/
    EditText userField;
    /** 密码输入框*/
    EditText passField;
    /** 登录按钮*/
    Button loginButton;
    /** 注册按钮*/
    private TextView registerView;
    /** 忘记密码*/
    private TextView forgetView;
    /**  验证码输入框*/
    EditText codeField;
    /** 验证码*/
    ImageView codeImage;
    /** 验证码整个布局*/
    LinearLayout codeLayout;
    /**
     * 验证码输入框连接的线
     */
    LinearLayout codeLineLayout;
    
    AlertDialog noNetworkDialog;
    /**  验证码登录次数*/
    int tryCount = -1;

    /**
     * Created along with the activity, so it is bound to the thread that constructs the activity;
     * enableViewLater posts to it.
     */
    Handler handler = new Handler();

    static void disableView(View view) {
        view.setEnabled(false);
    }

    void showNoNetworkDialog() {
        noNetworkDialog = new AlertDialog.Builder(this).create();
        noNetworkDialog.show();
        noNetworkDialog.getWindow().setContentView(R.layout.dialog_no_network);
        // Unlike the no-network dialogs of the other screens, this one relabels the tv_time view
        // with the OK string before wiring it.
        TextView okView = (TextView) noNetworkDialog.getWindow().findViewById(R.id.tv_time);
        okView.setText(getString(R.string.btn_ok));
        okView.setOnClickListener(new LoginNoNetworkClickListener(this));
    }

    /** 延迟10秒后处理该视图 */
    void enableViewLater(View view) {
        handler.postDelayed(new LoginResetButtonRunnable(this, view), 10000L);
    }

    static boolean isNotEmpty(String text) {
        return text != null && text.length() != 0;
    }

    /** 尝试3次及以上时显示并刷新图形验证码 */
    void checkShowCaptcha() {
        // Starting from -1, the captcha stays hidden until tryCount reaches 3. From then on every
        // call requests a new 80 by 30 login captcha for CaptchaCallback, but the layouts are only
        // switched to visible while they are still gone.
        if (tryCount >= 3) {
            if (codeLayout.getVisibility() == View.GONE) {
                codeLayout.setVisibility(View.VISIBLE);
                codeLineLayout.setVisibility(View.VISIBLE);
            }
            ServerApi.genPicCaptcha("80", "30", "login", new CaptchaCallback(this));
        }
    }
    
    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_login);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        userField = (EditText) findViewById(R.id.et_user);
        passField = (EditText) findViewById(R.id.et_pass);
        loginButton = (Button) findViewById(R.id.btn_login);
        registerView = (TextView) findViewById(R.id.tv_register);
        forgetView = (TextView) findViewById(R.id.tv_forget_pass);
        codeLineLayout = (LinearLayout) findViewById(R.id.ll_code_line);
        codeLayout = (LinearLayout) findViewById(R.id.ll_code);
        codeField = (EditText) findViewById(R.id.et_code);
        codeImage = (ImageView) findViewById(R.id.iv_code);
        userField.setText((String) ConfigStore.getConfig(AppConstants.KEY_USER_NAME(), ""));
        cancelView.setOnClickListener(new LoginHideKeyboardClickListener(this));
        registerView.setOnClickListener(new LoginRegisterClickListener(this));
        forgetView.setOnClickListener(new LoginForgetPasswordClickListener(this));
        loginButton.setOnClickListener(new LoginSubmitClickListener(this));
        codeImage.setOnClickListener(new LoginRefreshCaptchaClickListener(this));
        connectDevice();
    }

    protected final void doLogin(final String account, final String password, final String code) {
        // When the stored mCode is empty, ServerApi.getMyCode is sent the device id, model, OS
        // release and screen size, and LoginCodeCallback carries the account, password and code
        // along. Otherwise ServerApi.login runs at once with LoginResultCallback.
        String mCode = (String) (ConfigStore.getConfig("mCode", ""));
        boolean isCodeChanged = "".equals(mCode);
        if (isCodeChanged) {
            ServerApi.getMyCode(AppUtils.getDeviceId((Context) this), Build.MODEL, Build.VERSION.RELEASE, AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this), new LoginCodeCallback(this, account, password, code));
        } else {
            ServerApi.login(account, password, code, new LoginResultCallback(this, account, password));
        }
    }
}
