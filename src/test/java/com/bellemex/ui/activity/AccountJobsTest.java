package com.bellemex.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.BaseResponse;
import com.bellemex.constants.LoginResponse;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.ServerApi;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.ui.activity.backupdetail.LxiBindHelpActivity;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.ResultParser;
import com.bellemex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account jobs of the original screens: log in (with the picture code after failures), the
 * login screen's links, register and reset codes, set password, bind the device to the account,
 * cloud authorization; against the stand-in server and a device of the older link.
 */
public class AccountJobsTest extends AppTestCase {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final String PASSWORD = "Secret-1234";
    private static final String HASH = StringUtils.hashString(PASSWORD, "");
    private static final String RESET = ForgetPasswordActivity.class.getSimpleName();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Test
    public void logInOpensBinding() {
        String mobile = registered();
        Activity login = open(LoginActivity.class);
        type(login, R.id.et_user, mobile);
        type(login, R.id.et_pass, PASSWORD);
        click(login, R.id.btn_login);
        expectToast(R.string.login_success);
        Intent bind = next(login, BindActivity.class);
        assertEquals(mobile, bind.getStringExtra("account"));
        assertEquals(HASH, bind.getStringExtra("password"));
        assertTrue(login.isFinishing());
        assertEquals(mobile, ConfigStore.getConfig(AppConstants.KEY_USER_NAME(), ""));
    }

    @Test
    public void logInChecksInputAndAsksPictureCodeAfterThreeFailures() {
        String mobile = registered();
        Activity login = open(LoginActivity.class);
        Drawable placeholder = ((ImageView) login.findViewById(R.id.iv_code)).getDrawable();
        click(login, R.id.btn_login);
        expectToast(R.string.login_username_content);
        type(login, R.id.et_user, newMobile());
        click(login, R.id.btn_login);
        expectToast(R.string.login_password_empty);
        type(login, R.id.et_pass, "12345");
        click(login, R.id.btn_login);
        expectToast(R.string.login_password_check);
        type(login, R.id.et_pass, PASSWORD);
        click(login, R.id.btn_login);
        expectToast(R.string.login_username_no_exist);
        type(login, R.id.et_user, mobile);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, login.findViewById(R.id.ll_code).getVisibility());
            type(login, R.id.et_pass, "Wrong-pass");
            click(login, R.id.btn_login);
            expectToast(R.string.login_user_info);
        }
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code).getVisibility());
        waitFor("the picture code", () -> ((ImageView) login.findViewById(R.id.iv_code)).getDrawable() != placeholder, 30);
        type(login, R.id.et_pass, PASSWORD);
        type(login, R.id.et_code, "12");
        click(login, R.id.btn_login);
        expectToast(R.string.login_input_code);
        type(login, R.id.et_code, "00000");
        click(login, R.id.btn_login);
        expectToast(R.string.login_code_error);
        type(login, R.id.et_code, lastPictureCode("login"));
        click(login, R.id.btn_login);
        next(login, BindActivity.class);
        assertEquals(View.GONE, login.findViewById(R.id.ll_code).getVisibility());
    }

    @Test
    public void loginLinksOpenRegisterAndForgetPasswordAndCancelCloses() {
        Activity login = open(LoginActivity.class);
        click(login, R.id.tv_register);
        next(login, RegistActivity.class);
        click(login, R.id.tv_forget_pass);
        next(login, ForgetPasswordActivity.class);
        assertFalse(login.isFinishing());
        click(login, R.id.tv_cancel);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerCodeOpensSetPassword() {
        String mobile = newMobile();
        Activity regist = open(RegistActivity.class);
        type(regist, R.id.et_user, mobile);
        click(regist, R.id.tv_send_code);
        expectToast(R.string.register_code_sent_to);
        assertFalse(regist.findViewById(R.id.tv_send_code).isEnabled());
        type(regist, R.id.et_code, lastCode(mobile).substring(1));
        assertFalse(regist.findViewById(R.id.btn_next).isEnabled());
        type(regist, R.id.et_code, lastCode(mobile));
        assertTrue(regist.findViewById(R.id.btn_next).isEnabled());
        click(regist, R.id.btn_next);
        Intent set = next(regist, SetPasswordActivity.class);
        assertEquals(mobile, set.getStringExtra("mobile"));
        assertEquals(lastCode(mobile), set.getStringExtra("captcha"));
        assertNull(set.getStringExtra("activity"));
        assertTrue(regist.isFinishing());
    }

    @Test
    public void registerRefusesBadOrTakenAccountAndWrongCode() {
        Activity regist = open(RegistActivity.class);
        type(regist, R.id.et_user, "12345");
        click(regist, R.id.tv_send_code);
        expectToast(R.string.register_hint_user);
        type(regist, R.id.et_user, registered());
        click(regist, R.id.tv_send_code);
        expectToast(R.string.register_account_existed);
        type(regist, R.id.et_user, newMobile());
        type(regist, R.id.et_code, "000000");
        click(regist, R.id.btn_next);
        expectToast(R.string.register_captcha_error);
        assertFalse(regist.isFinishing());
    }

    @Test
    public void setPasswordRegistersTheAccount() {
        String mobile = newMobile();
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.sendCaptcha(mobile, "", "register", cb)).getResult());
        Activity set = open(SetPasswordActivity.class, "email", "", "mobile", mobile, "captcha", lastCode(mobile));
        setPasswords(set, PASSWORD, PASSWORD);
        expectToast(R.string.register_success);
        next(set, LoginActivity.class);
        assertEquals(0, request(LoginResponse.class, cb -> ServerApi.login(mobile, HASH, "", cb)).getResult());
    }

    @Test
    public void setPasswordChecksInputAndSendsBackOnExpiredCode() {
        Activity set = open(SetPasswordActivity.class, "email", "", "mobile", newMobile(), "captcha", "123456");
        type(set, R.id.et_pass, PASSWORD);
        type(set, R.id.et_pass_second, "12345");
        assertFalse(set.findViewById(R.id.btn_next).isEnabled());
        setPasswords(set, "abcdefghijklmnopqrstu", "abcdefghijklmnopqrstu");
        expectToast(R.string.password_rule);
        setPasswords(set, PASSWORD, PASSWORD + "x");
        expectToast(R.string.password_wroing);
        setPasswords(set, PASSWORD, PASSWORD);
        expectToast(R.string.password_captcha_timeout);
        next(set, RegistActivity.class);

        Activity reset = open(SetPasswordActivity.class, "email", "", "mobile", registered(), "captcha", "123456", "activity", RESET);
        setPasswords(reset, PASSWORD, PASSWORD);
        expectToast(R.string.password_reset_captcha_timeout);
        next(reset, ForgetPasswordActivity.class);
    }

    @Test
    public void forgetPasswordCodeOpensResetPassword() {
        String mobile = registered();
        Activity forget = open(ForgetPasswordActivity.class);
        type(forget, R.id.et_user, mobile);
        String before = lastCode(mobile);
        click(forget, R.id.tv_send_code);
        waitFor("the reset code", () -> !lastCode(mobile).equals(before), 30);
        type(forget, R.id.et_code, lastCode(mobile));
        click(forget, R.id.btn_next);
        Intent set = next(forget, SetPasswordActivity.class);
        assertEquals(mobile, set.getStringExtra("mobile"));
        assertEquals(lastCode(mobile), set.getStringExtra("captcha"));
        assertEquals(RESET, set.getStringExtra("activity"));
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        String mobile = registered();
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.sendCaptcha(mobile, "", "reset", cb)).getResult());
        Activity set = open(SetPasswordActivity.class, "email", "", "mobile", mobile, "captcha", lastCode(mobile), "activity", RESET);
        setPasswords(set, "New-pass-99", "New-pass-99");
        expectToast(R.string.password_reset_success);
        next(set, LoginActivity.class);
        assertEquals(1, request(LoginResponse.class, cb -> ServerApi.login(mobile, HASH, "", cb)).getResult());
        String hash = StringUtils.hashString("New-pass-99", "");
        assertEquals(0, request(LoginResponse.class, cb -> ServerApi.login(mobile, hash, "", cb)).getResult());
    }

    @Test
    public void forgetPasswordRefusesBadOrUnknownAccountAndWrongCode() {
        Activity forget = open(ForgetPasswordActivity.class);
        type(forget, R.id.et_user, "me@");
        click(forget, R.id.tv_send_code);
        expectToast(R.string.forget_pass_hint_user);
        type(forget, R.id.et_user, newMobile());
        click(forget, R.id.tv_send_code);
        expectToast(R.string.forget_pass_account_not_existed);
        assertTrue(forget.findViewById(R.id.tv_send_code).isEnabled());
        type(forget, R.id.et_user, registered());
        type(forget, R.id.et_code, "000000");
        click(forget, R.id.btn_next);
        expectToast(R.string.register_captcha_error);
        assertFalse(forget.isFinishing());
    }

    @Test
    public void bindWritesTheUserKeyToTheDevice() {
        String serial = readDevice();
        String mobile = registered();
        String before = lastCode(mobile);
        Activity bind = open(BindActivity.class, "account", mobile, "password", HASH);
        waitFor("the bind code", () -> !lastCode(mobile).equals(before), 30);
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), ((TextView) bind.findViewById(R.id.tv_mobile)).getText().toString());
        assertFalse(bind.findViewById(R.id.btn_bind).isEnabled());
        type(bind, R.id.et_code, lastCode(mobile));
        assertTrue(bind.findViewById(R.id.btn_bind).isEnabled());
        click(bind, R.id.btn_bind);
        expectToast(R.string.bind_put_user_key_success);
        assertTrue(bind.isFinishing());
        assertTrue(status().isBINDED());
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.checkBindStatus(serial, cb)).getResult());
    }

    @Test
    public void bindRefusesWrongCodeWrongPasswordAndBoundDevice() throws Exception {
        readDevice();
        Activity bind = open(BindActivity.class, "account", registered(), "password", HASH);
        waitFor("the account", () -> bind.findViewById(R.id.ll_account).getVisibility() == View.VISIBLE, 30);
        type(bind, R.id.et_code, "000000");
        click(bind, R.id.btn_bind);
        expectToast(R.string.bind_captcha_error);
        assertEquals("", ((TextView) bind.findViewById(R.id.et_code)).getText().toString());
        device().setState(false, true, null);
        type(bind, R.id.et_code, "000000");
        click(bind, R.id.btn_bind);
        expectToast(R.string.bind_device_binded);
        assertTrue(bind.isFinishing());

        device().setState(false, false, null);
        Activity stranger = open(BindActivity.class, "account", registered(), "password", StringUtils.hashString("Other-pass", ""));
        click(stranger, R.id.lba_tv_help);
        next(stranger, LxiBindHelpActivity.class);
        type(stranger, R.id.et_code, "000000");
        click(stranger, R.id.btn_bind);
        expectToast(R.string.bind_fial);
        next(stranger, LoginActivity.class);
        assertFalse(status().isBINDED());
    }

    @Test
    public void authorTurnsOnCloudBackup() {
        readDevice();
        String mobile = registered();
        Activity author = open(AuthorActivity.class);
        type(author, R.id.et_user, mobile);
        String before = lastCode(mobile);
        click(author, R.id.tv_code);
        waitFor("the log-in code", () -> !lastCode(mobile).equals(before), 30);
        assertFalse(author.findViewById(R.id.tv_code).isEnabled());
        type(author, R.id.et_pass, PASSWORD);
        type(author, R.id.et_code, lastCode(mobile));
        click(author, R.id.btn_login);
        waitFor("the authorization", author::isFinishing, 30);
        assertTrue(BackupManager.isCloudBackupEnabled());
        LoginResponse login = request(LoginResponse.class, cb -> ServerApi.login(mobile, HASH, "", cb));
        assertEquals(login.getUserIdSHA(), ConfigStore.getConfig(AppConstants.KEY_USER_ID(), ""));
        assertNotNull(MyApplication.getSessionTokenResponse());
    }

    @Test
    public void authorChecksInputAndRefusesWrongPasswordOrCode() {
        readDevice();
        String mobile = registered();
        Activity author = open(AuthorActivity.class);
        click(author, R.id.tv_code);
        expectToast(R.string.author_hint_user);
        type(author, R.id.et_user, mobile);
        click(author, R.id.btn_login);
        expectToast(R.string.author_hint_pwd);
        type(author, R.id.et_pass, "12345");
        click(author, R.id.btn_login);
        expectToast(R.string.author_pwd_check);
        type(author, R.id.et_pass, PASSWORD);
        type(author, R.id.et_code, "12345");
        click(author, R.id.btn_login);
        expectToast(R.string.author_hint_code);
        type(author, R.id.et_code, "000000");
        click(author, R.id.btn_login);
        expectToast(R.string.author_captcha_error);
        type(author, R.id.et_pass, "Wrong-pass");
        click(author, R.id.btn_login);
        expectToast(R.string.author_account_error);
        assertFalse(BackupManager.isCloudBackupEnabled());
        assertFalse(author.isFinishing());
    }

    @Test
    public void withoutNetworkTheFormsShowTheNoNetworkDialog() {
        shadowOf((ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        noNetwork(open(LoginActivity.class), R.id.btn_login);
        noNetwork(open(RegistActivity.class), R.id.tv_send_code);
        noNetwork(open(ForgetPasswordActivity.class), R.id.btn_next);
        noNetwork(open(SetPasswordActivity.class, "email", "", "mobile", newMobile(), "captcha", "123456"), R.id.btn_next);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
    }

    private static String newMobile() {
        return String.format("135%05d%03d", System.currentTimeMillis() / 1000 % 100000, SEQ.incrementAndGet() % 1000);
    }

    /** A new account registered at the server with PASSWORD. */
    private static String registered() {
        String mobile = newMobile();
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.sendCaptcha(mobile, "", "register", cb)).getResult());
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.mobileRegister(mobile, lastCode(mobile), HASH, cb)).getResult());
        return mobile;
    }

    /**
     * Connects to a device of the older link and keeps its information and status, as the pairing
     * screen does; returns its serial. The server forgets earlier bindings (and all else).
     */
    private String readDevice() {
        resetServer();
        useDevice(LGBLE);
        connect();
        MyApplication.setEquipmentInfo(ResultParser.parseEquipmentInfo(
                BTComm.BTComm_getDeviceInformation_3040D(call(client::getDeviceInformation).getData())));
        MyApplication.setStatus(status());
        return MyApplication.getEquipmentInfo().getDevID();
    }

    private JMD_Status status() {
        return BTComm.BTComm_getDeviceStatus_3040D(call(client::getDeviceStatus).getData());
    }

    /** The button shows the no-network dialog, and the dialog's button closes it. */
    private static void noNetwork(Activity screen, int button) {
        click(screen, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_time).performClick();
        assertFalse(dialog.isShowing());
    }

    private static void setPasswords(Activity set, String first, String second) {
        type(set, R.id.et_pass, first);
        type(set, R.id.et_pass_second, second);
        click(set, R.id.btn_next);
    }

    /** Opens a screen with the extras its starter gives (name, value, ...). */
    private Activity open(Class<? extends Activity> type, String... extras) {
        Intent intent = new Intent(MyApplication.getInstance(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The next screen this one starts, of this type. */
    private static Intent next(Activity screen, Class<?> type) {
        waitFor("the next screen", () -> shadowOf(screen).peekNextStartedActivity() != null, 30);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
