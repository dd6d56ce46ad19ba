/*
 * Drives the Lxi account screens under Robolectric against a server reached through ServerApi and
 * a device read with readDevice. Tests open a screen with extras, type into fields and click. They
 * then check the toast and the class and extras of the next started activity. Server state is set
 * up or verified directly with request calls. lastCode returns the newest code issued for a
 * mobile; tests compare it before and after a click to know a new one arrived. The "activity"
 * extra set to RESET sends the set-password screen down the reset path; without it, the screen
 * registers and binds.
 */
package com.bellemex.ui.activity.backupdetail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellemex.ui.activity.AccountTestCase;
import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.BaseResponse;
import com.bellemex.constants.LoginResponse;
import com.bellemex.constants.MyCodeResponse;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.ServerApi;
import com.bellemex.ui.activity.EquipmentActivity;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.StringUtils;


import org.junit.Test;

/**
 * The account jobs of the Lxi screens: log in, register and reset codes, set password (reset;
 * register, which also binds an unbound device), bind the device to the account; against the
 * stand-in server and the stand-in device of the newer link.
 */
public class LxiAccountJobsTest extends AccountTestCase {
    /**
     * Simple class name of the forget-password screen, passed as the "activity" extra to mark a
     * reset. Its absence means register.
     */
    private static final String RESET = LxiForgetPasswordActivity.class.getSimpleName();

    @Test
    public void logInOpensBinding() {
        String mobile = registered();
        Activity login = open(LxiLoginActivity.class);
        type(login, R.id.et_user, mobile);
        type(login, R.id.et_pass, PASSWORD);
        click(login, R.id.btn_login);
        Intent bind = next(login, LxiBindActivity.class);
        assertEquals(mobile, bind.getStringExtra("account"));
        // The bind screen receives the password as HASH rather than the typed PASSWORD.
        assertEquals(HASH, bind.getStringExtra("password"));
        assertTrue(login.isFinishing());
        // A successful log-in also stores the account name in ConfigStore under the user-name key.
        assertEquals(mobile, ConfigStore.getConfig(AppConstants.KEY_USER_NAME(), ""));
    }

    @Test
    public void logInChecksInputAndAsksPictureCodeAfterThreeFailures() {
        String mobile = registered();
        Activity login = open(LxiLoginActivity.class);
        // The placeholder drawable is recorded so the wait below can tell when a fetched picture
        // code has replaced it.
        Drawable placeholder = ((ImageView) login.findViewById(R.id.iv_code)).getDrawable();
        click(login, R.id.btn_login);
        expectToast(R.string.login_username_content);
        type(login, R.id.et_user, mobile);
        click(login, R.id.btn_login);
        expectToast(R.string.login_password_empty);
        // A 21-character password fails login_password_check before any server call.
        type(login, R.id.et_pass, "123456789012345678901");
        click(login, R.id.btn_login);
        expectToast(R.string.login_password_check);
        // The picture-code row stays GONE for each of the first three wrong passwords and appears
        // only after the third.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, login.findViewById(R.id.ll_code).getVisibility());
            type(login, R.id.et_pass, "Wrong-pass");
            click(login, R.id.btn_login);
            expectToast(R.string.login_user_info);
        }
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code_line).getVisibility());
        waitFor("the picture code", () -> ((ImageView) login.findViewById(R.id.iv_code)).getDrawable() != placeholder, 30);
        type(login, R.id.et_pass, PASSWORD);
        // Three characters get login_input_code. Five wrong digits then get login_code_error from
        // the check against the issued picture code.
        type(login, R.id.et_code, "123");
        click(login, R.id.btn_login);
        expectToast(R.string.login_input_code);
        type(login, R.id.et_code, "00000");
        click(login, R.id.btn_login);
        expectToast(R.string.login_code_error);
        type(login, R.id.et_code, lastPictureCode("login"));
        click(login, R.id.btn_login);
        next(login, LxiBindActivity.class);
    }

    @Test
    public void loginLinksOpenRegisterAndForgetPasswordAndCancelGoesToDevices() {
        Activity login = open(LxiLoginActivity.class);
        click(login, R.id.tv_register);
        next(login, LxiRegistActivity.class);
        click(login, R.id.tv_forget_pass);
        next(login, LxiForgetPasswordActivity.class);
        click(login, R.id.tv_cancel);
        next(login, EquipmentActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerCodeOpensSetPassword() {
        String mobile = newMobile();
        Activity regist = open(LxiRegistActivity.class);
        type(regist, R.id.et_user, mobile);
        click(regist, R.id.tv_send_code);
        waitFor("the register code", () -> lastCode(mobile) != null, 30);
        // The real code with one digit appended keeps btn_next disabled, while the exact code
        // enables it.
        type(regist, R.id.et_code, lastCode(mobile) + "1");
        assertFalse(regist.findViewById(R.id.btn_next).isEnabled());
        type(regist, R.id.et_code, lastCode(mobile));
        assertTrue(regist.findViewById(R.id.btn_next).isEnabled());
        click(regist, R.id.btn_next);
        Intent set = next(regist, LxiSetPasswordActivity.class);
        assertEquals(mobile, set.getStringExtra("mobile"));
        assertEquals(lastCode(mobile), set.getStringExtra("captcha"));
        // No "activity" extra is passed, which marks the register path on the set-password screen.
        assertFalse(set.hasExtra("activity"));
        assertTrue(regist.isFinishing());
    }

    @Test
    public void registerRefusesBadOrTakenAccountAndWrongCode() {
        Activity regist = open(LxiRegistActivity.class);
        // An account in this form is rejected before any code is sent.
        type(regist, R.id.et_user, "me@example");
        click(regist, R.id.tv_send_code);
        expectToast(R.string.register_hint_user);
        type(regist, R.id.et_user, registered());
        click(regist, R.id.tv_send_code);
        expectToast(R.string.register_account_existed);
        type(regist, R.id.et_user, newMobile());
        type(regist, R.id.et_code, "000000");
        click(regist, R.id.btn_next);
        expectToast(R.string.register_captcha_error);
        // A wrong code clears the code field, and the screen stays open for another try.
        assertEquals("", ((TextView) regist.findViewById(R.id.et_code)).getText().toString());
        assertFalse(regist.isFinishing());
    }

    @Test
    public void forgetPasswordCodeOpensResetPassword() {
        String mobile = registered();
        Activity forget = open(LxiForgetPasswordActivity.class);
        type(forget, R.id.et_user, mobile);
        // The registered account may already have a code, so the newest one is recorded in order
        // to wait for a different one.
        String before = lastCode(mobile);
        click(forget, R.id.tv_send_code);
        waitFor("the reset code", () -> !lastCode(mobile).equals(before), 30);
        type(forget, R.id.et_code, lastCode(mobile));
        click(forget, R.id.btn_next);
        Intent set = next(forget, LxiSetPasswordActivity.class);
        assertEquals(mobile, set.getStringExtra("mobile"));
        assertEquals(lastCode(mobile), set.getStringExtra("captcha"));
        assertEquals(RESET, set.getStringExtra("activity"));
    }

    @Test
    public void forgetPasswordRefusesBadOrUnknownAccountAndWrongCode() {
        Activity forget = open(LxiForgetPasswordActivity.class);
        type(forget, R.id.et_user, "1234");
        click(forget, R.id.tv_send_code);
        expectToast(R.string.forget_pass_hint_user);
        type(forget, R.id.et_user, newMobile());
        click(forget, R.id.tv_send_code);
        expectToast(R.string.forget_pass_account_not_existed);
        // After an unknown account is refused, the send button stays enabled so another account
        // can be tried.
        assertTrue(forget.findViewById(R.id.tv_send_code).isEnabled());
        type(forget, R.id.et_user, registered());
        type(forget, R.id.et_code, "000000");
        click(forget, R.id.btn_next);
        expectToast(R.string.register_captcha_error);
        assertTrue(forget.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void resetPasswordReplacesTheOldOneAndOpensLogin() {
        String mobile = registered();
        // A reset code is requested directly, so the set-password screen can be opened straight
        // away with a valid captcha.
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.sendCaptcha(mobile, "", "reset", cb)).getResult());
        Activity set = open(LxiSetPasswordActivity.class, "email", "", "mobile", mobile, "captcha", lastCode(mobile), "activity", RESET);
        setPasswords(set, "New-pass-99", "New-pass-99");
        expectToast(R.string.password_reset_success);
        next(set, LxiLoginActivity.class);
        String hash = StringUtils.hashString("New-pass-99", "");
        // The new password is hashed the way the app hashes it, and a log-in with that hash must
        // succeed with result 0.
        assertEquals(0, request(LoginResponse.class, cb -> ServerApi.login(mobile, hash, "", cb)).getResult());
    }

    @Test
    public void registerBindsTheUnboundDeviceAndOpensSetPin() {
        // readDevice returns the device serial, used at the end to ask the server whether the
        // device is bound.
        String serial = readDevice(K2);
        String mobile = newMobile();
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.sendCaptcha(mobile, "", "register", cb)).getResult());
        // No "activity" extra is given, so setting the password registers the account and binds
        // the unbound device.
        Activity set = open(LxiSetPasswordActivity.class, "email", "", "mobile", mobile, "captcha", lastCode(mobile));
        setPasswords(set, PASSWORD, PASSWORD);
        next(set, LxiSetPinActivity.class);
        assertTrue(set.isFinishing());
        // Binding shows in three places: the device status, the token in MyApplication and the
        // server's bind status for the serial.
        assertTrue(deviceStatus().isBINDED());
        assertNotNull(MyApplication.getBToken());
        assertEquals(mobile, ConfigStore.getConfig(AppConstants.KEY_USER_NAME(), ""));
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.checkBindStatus(serial, cb)).getResult());
    }

    @Test
    public void setPasswordChecksInputAndSendsBackOnExpiredCode() {
        Activity set = open(LxiSetPasswordActivity.class, "email", "", "mobile", newMobile(), "captcha", "123456");
        // Five-character passwords keep btn_next disabled. A 21-character pair gives
        // password_rule, and a mismatch gives password_wroing.
        setPasswords(set, "12345", "12345");
        assertFalse(set.findViewById(R.id.btn_next).isEnabled());
        setPasswords(set, "abcdefghijklmnopqrstu", "abcdefghijklmnopqrstu");
        expectToast(R.string.password_rule);
        setPasswords(set, PASSWORD, PASSWORD + "x");
        expectToast(R.string.password_wroing);
        setPasswords(set, PASSWORD, PASSWORD);
        // The captcha was never issued, so the server refuses it and the register screen opens to
        // request a new one.
        expectToast(R.string.password_captcha_timeout);
        next(set, LxiRegistActivity.class);

        Activity reset = open(LxiSetPasswordActivity.class, "email", "", "mobile", registered(), "captcha", "123456", "activity", RESET);
        setPasswords(reset, PASSWORD, PASSWORD);
        // On the reset path, the same refusal opens the forget-password screen instead.
        expectToast(R.string.password_reset_captcha_timeout);
        next(reset, LxiForgetPasswordActivity.class);
    }

    @Test
    public void bindWritesTheUserKeyToTheDeviceAndOpensSetPin() {
        String serial = readDevice(K2);
        String mobile = registered();
        // The machine code must be stored before the bind screen opens, as the log-in screen does.
        storeMachineCode();
        String before = lastCode(mobile);
        Activity bind = open(LxiBindActivity.class, "account", mobile, "password", HASH);
        // Opening the bind screen requests a code itself, so the wait is for a code other than the
        // one recorded before.
        waitFor("the bind code", () -> !lastCode(mobile).equals(before), 30);
        // The shown mobile keeps the first three and the last characters from index 7, with four
        // stars between. For example, 13800001234 shows as 138****1234.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), ((TextView) bind.findViewById(R.id.tv_mobile)).getText().toString());
        // The code without its first two characters keeps btn_bind disabled.
        type(bind, R.id.et_code, lastCode(mobile).substring(2));
        assertFalse(bind.findViewById(R.id.btn_bind).isEnabled());
        type(bind, R.id.et_code, lastCode(mobile));
        assertTrue(bind.findViewById(R.id.btn_bind).isEnabled());
        click(bind, R.id.btn_bind);
        expectToast(R.string.bind_put_user_key_success);
        next(bind, LxiSetPinActivity.class);
        assertTrue(bind.isFinishing());
        assertTrue(deviceStatus().isBINDED());
        assertNotNull(MyApplication.getBToken());
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.checkBindStatus(serial, cb)).getResult());
    }

    @Test
    public void bindRefusesWrongCodeOrPasswordAndHasHelpAndCancel() {
        readDevice(K2);
        storeMachineCode();
        Activity bind = open(LxiBindActivity.class, "account", registered(), "password", HASH);
        // The account row appears once the screen has set itself up, so typing starts only after
        // that.
        waitFor("the account", () -> bind.findViewById(R.id.ll_account).getVisibility() == View.VISIBLE, 30);
        type(bind, R.id.et_code, "000000");
        click(bind, R.id.btn_bind);
        expectToast("校验码错误");
        click(bind, R.id.lba_tv_help);
        next(bind, LxiBindHelpActivity.class);
        click(bind, R.id.tv_cancel);
        next(bind, EquipmentActivity.class);
        assertTrue(bind.isFinishing());

        // The same account with a different password hash is refused, sent back to log-in, and
        // leaves the device unbound.
        Activity stranger = open(LxiBindActivity.class, "account", registered(), "password", StringUtils.hashString("Other-pass", ""));
        type(stranger, R.id.et_code, "000000");
        click(stranger, R.id.btn_bind);
        expectToast("绑定账号错误，请重新登录");
        next(stranger, LxiLoginActivity.class);
        assertFalse(deviceStatus().isBINDED());
    }

    @Test
    public void withoutNetworkTheFormsShowTheNoNetworkDialog() {
        // Clearing the active network makes every form below see no connection when its main
        // button is clicked.
        shadowOf((ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        noNetwork(open(LxiLoginActivity.class), R.id.btn_login);
        noNetwork(open(LxiRegistActivity.class), R.id.tv_send_code);
        noNetwork(open(LxiForgetPasswordActivity.class), R.id.btn_next);
        noNetwork(open(LxiSetPasswordActivity.class, "email", "", "mobile", newMobile(), "captcha", "123456"), R.id.btn_next);
        noNetwork(open(LxiBindActivity.class, "account", newMobile(), "password", HASH), R.id.btn_bind);
    }

    /** The machine code, as the log-in screen stores it before it opens the bind screen. */
    private static void storeMachineCode() {
        String id = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The request sends the ANDROID_ID, the device model and the OS release, and the returned
        // code is stored under "mCode".
        MyCodeResponse code = request(MyCodeResponse.class, cb -> ServerApi.getMyCode(id, Build.MODEL, Build.VERSION.RELEASE, "480", "800", cb));
        ConfigStore.putConfig("mCode", code.getmCode());
    }
}
