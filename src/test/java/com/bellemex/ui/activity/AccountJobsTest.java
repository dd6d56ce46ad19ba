/*
 * Drives the account screens through Robolectric: it types into their fields, clicks their
 * buttons, then checks the toast, the Intent started next, and what is left in ConfigStore,
 * BackupManager or on the server. Helpers from AccountTestCase (open, next, registered, newMobile,
 * setPasswords, readDevice) and the inherited ones (type, click, expectToast, waitFor, lastCode)
 * carry each step. Every test makes its own mobile numbers, so accounts are not shared between
 * tests. Codes the server issues are read back through lastCode or lastPictureCode, and waits poll
 * for them. Device tests call readDevice first, because it resets the server and connects the
 * device.
 */
package com.bellemex.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.BaseResponse;
import com.bellemex.constants.LoginResponse;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.ServerApi;
import com.bellemex.ui.activity.backupdetail.LxiBindHelpActivity;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.StringUtils;


import org.junit.Test;

/**
 * The account jobs of the original screens: log in (with the picture code after failures), the
 * login screen's links, register and reset codes, set password, bind the device to the account,
 * cloud authorization; against the stand-in server and a device of the older link.
 */
public class AccountJobsTest extends AccountTestCase {
    private static final String RESET = ForgetPasswordActivity.class.getSimpleName();

    @Test
    public void logInOpensBinding() {
        String mobile = registered();
        Activity login = open(LoginActivity.class);
        type(login, R.id.et_user, mobile);
        type(login, R.id.et_pass, PASSWORD);
        click(login, R.id.btn_login);
        expectToast(R.string.login_success);
        // The extras carry the account and HASH, which is hashString(PASSWORD, ""), rather than
        // the typed password.
        Intent bind = next(login, BindActivity.class);
        assertEquals(mobile, bind.getStringExtra("account"));
        assertEquals(HASH, bind.getStringExtra("password"));
        assertTrue(login.isFinishing());
        // A successful login stores the user name under KEY_USER_NAME.
        assertEquals(mobile, ConfigStore.getConfig(AppConstants.KEY_USER_NAME(), ""));
    }

    @Test
    public void logInChecksInputAndAsksPictureCodeAfterThreeFailures() {
        String mobile = registered();
        Activity login = open(LoginActivity.class);
        Drawable placeholder = ((ImageView) login.findViewById(R.id.iv_code)).getDrawable();
        // The checks come in this order: empty user, empty password, the five-character "12345"
        // failing the password check, and then an unregistered number reported by the server as
        // not existing.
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
        // Each of the three wrong passwords is tried while the code row is still GONE. After the
        // third failure the row turns VISIBLE.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, login.findViewById(R.id.ll_code).getVisibility());
            type(login, R.id.et_pass, "Wrong-pass");
            click(login, R.id.btn_login);
            expectToast(R.string.login_user_info);
        }
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code).getVisibility());
        // The image is fetched asynchronously, so the test compares object identity with the
        // placeholder instead of reading it at once.
        waitFor("the picture code", () -> ((ImageView) login.findViewById(R.id.iv_code)).getDrawable() != placeholder, 30);
        type(login, R.id.et_pass, PASSWORD);
        // "12" is refused with login_input_code. "00000" passes that check but is not the code the
        // server issued.
        type(login, R.id.et_code, "12");
        click(login, R.id.btn_login);
        expectToast(R.string.login_input_code);
        type(login, R.id.et_code, "00000");
        click(login, R.id.btn_login);
        expectToast(R.string.login_code_error);
        type(login, R.id.et_code, lastPictureCode("login"));
        click(login, R.id.btn_login);
        next(login, BindActivity.class);
        // After a successful login the code row is hidden again.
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
        // Once the code is sent, the send button is disabled.
        assertFalse(regist.findViewById(R.id.tv_send_code).isEnabled());
        // substring(1) drops the first character. A code one character short leaves next disabled,
        // and the full code enables it.
        type(regist, R.id.et_code, lastCode(mobile).substring(1));
        assertFalse(regist.findViewById(R.id.btn_next).isEnabled());
        type(regist, R.id.et_code, lastCode(mobile));
        assertTrue(regist.findViewById(R.id.btn_next).isEnabled());
        click(regist, R.id.btn_next);
        Intent set = next(regist, SetPasswordActivity.class);
        assertEquals(mobile, set.getStringExtra("mobile"));
        assertEquals(lastCode(mobile), set.getStringExtra("captcha"));
        // With no "activity" extra, SetPasswordActivity takes the register path, as opposed to
        // RESET.
        assertNull(set.getStringExtra("activity"));
        assertTrue(regist.isFinishing());
    }

    @Test
    public void registerRefusesBadOrTakenAccountAndWrongCode() {
        Activity regist = open(RegistActivity.class);
        // "12345" fails the account format check, so the toast comes before any code is requested.
        type(regist, R.id.et_user, "12345");
        click(regist, R.id.tv_send_code);
        expectToast(R.string.register_hint_user);
        type(regist, R.id.et_user, registered());
        click(regist, R.id.tv_send_code);
        expectToast(R.string.register_account_existed);
        type(regist, R.id.et_user, newMobile());
        // No code was sent for this new number, so "000000" is refused and the screen stays open.
        type(regist, R.id.et_code, "000000");
        click(regist, R.id.btn_next);
        expectToast(R.string.register_captcha_error);
        assertFalse(regist.isFinishing());
    }

    @Test
    public void setPasswordRegistersTheAccount() {
        String mobile = newMobile();
        // The register code is requested straight through ServerApi, so SetPasswordActivity can be
        // opened with a code the server actually issued. A result of 0 is what these tests treat
        // as success.
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.sendCaptcha(mobile, "", "register", cb)).getResult());
        Activity set = open(SetPasswordActivity.class, "email", "", "mobile", mobile, "captcha", lastCode(mobile));
        setPasswords(set, PASSWORD, PASSWORD);
        expectToast(R.string.register_success);
        next(set, LoginActivity.class);
        // A login with HASH returning 0 shows that the account now exists with PASSWORD.
        assertEquals(0, request(LoginResponse.class, cb -> ServerApi.login(mobile, HASH, "", cb)).getResult());
    }

    @Test
    public void setPasswordChecksInputAndSendsBackOnExpiredCode() {
        Activity set = open(SetPasswordActivity.class, "email", "", "mobile", newMobile(), "captcha", "123456");
        type(set, R.id.et_pass, PASSWORD);
        // While the second field holds only five characters, next stays disabled and nothing is
        // sent.
        type(set, R.id.et_pass_second, "12345");
        assertFalse(set.findViewById(R.id.btn_next).isEnabled());
        // A 21-letter password is refused by the password rule. The next pair differs by one
        // trailing character.
        setPasswords(set, "abcdefghijklmnopqrstu", "abcdefghijklmnopqrstu");
        expectToast(R.string.password_rule);
        setPasswords(set, PASSWORD, PASSWORD + "x");
        expectToast(R.string.password_wroing);
        // Valid input reaches the server, which refuses "123456" as an expired code. On the
        // register path the screen then goes back to RegistActivity.
        setPasswords(set, PASSWORD, PASSWORD);
        expectToast(R.string.password_captcha_timeout);
        next(set, RegistActivity.class);

        // Failing the same way with RESET shows the reset-specific toast and goes back to
        // ForgetPasswordActivity.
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
        // The previous code (here the register code from registered()) is kept, so the wait can
        // spot the new reset code without relying on a toast.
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
        // "reset" asks for the code type that the reset path of SetPasswordActivity expects.
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.sendCaptcha(mobile, "", "reset", cb)).getResult());
        Activity set = open(SetPasswordActivity.class, "email", "", "mobile", mobile, "captcha", lastCode(mobile), "activity", RESET);
        setPasswords(set, "New-pass-99", "New-pass-99");
        expectToast(R.string.password_reset_success);
        next(set, LoginActivity.class);
        // The old HASH is now refused with result 1, while the hash of the new password, with the
        // same empty salt, logs in with 0.
        assertEquals(1, request(LoginResponse.class, cb -> ServerApi.login(mobile, HASH, "", cb)).getResult());
        String hash = StringUtils.hashString("New-pass-99", "");
        assertEquals(0, request(LoginResponse.class, cb -> ServerApi.login(mobile, hash, "", cb)).getResult());
    }

    @Test
    public void forgetPasswordRefusesBadOrUnknownAccountAndWrongCode() {
        Activity forget = open(ForgetPasswordActivity.class);
        // "me@" fails the format check. A new number then fails as unknown, and the send button
        // stays enabled, unlike after a successful send.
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
        // readDevice must run before registered(), because it resets the server and would wipe an
        // account made earlier.
        String serial = readDevice(LGBLE);
        String mobile = registered();
        String before = lastCode(mobile);
        Activity bind = open(BindActivity.class, "account", mobile, "password", HASH);
        // Opening BindActivity requests a bind code by itself. The wait notices the change from
        // the code kept before.
        waitFor("the bind code", () -> !lastCode(mobile).equals(before), 30);
        // The number is masked after its first three digits, up to index 7. newMobile gives 11
        // digits, so "13512345001" shows as "135****5001".
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), ((TextView) bind.findViewById(R.id.tv_mobile)).getText().toString());
        assertFalse(bind.findViewById(R.id.btn_bind).isEnabled());
        type(bind, R.id.et_code, lastCode(mobile));
        assertTrue(bind.findViewById(R.id.btn_bind).isEnabled());
        click(bind, R.id.btn_bind);
        expectToast(R.string.bind_put_user_key_success);
        assertTrue(bind.isFinishing());
        // Binding marks both the device status and the server record. For this serial,
        // checkBindStatus answers 0.
        assertTrue(deviceStatus().isBINDED());
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.checkBindStatus(serial, cb)).getResult());
    }

    @Test
    public void bindRefusesWrongCodeWrongPasswordAndBoundDevice() throws Exception {
        readDevice(LGBLE);
        Activity bind = open(BindActivity.class, "account", registered(), "password", HASH);
        // The form is usable only once ll_account appears, so the code is typed after that.
        waitFor("the account", () -> bind.findViewById(R.id.ll_account).getVisibility() == View.VISIBLE, 30);
        type(bind, R.id.et_code, "000000");
        click(bind, R.id.btn_bind);
        expectToast(R.string.bind_captcha_error);
        // A refused code also clears the code field.
        assertEquals("", ((TextView) bind.findViewById(R.id.et_code)).getText().toString());
        // The second argument of setState marks the device bound. The next attempt then reports it
        // as already bound and finishes the screen.
        device().setState(false, true, null);
        type(bind, R.id.et_code, "000000");
        click(bind, R.id.btn_bind);
        expectToast(R.string.bind_device_binded);
        assertTrue(bind.isFinishing());

        device().setState(false, false, null);
        // The account was registered with PASSWORD, but this screen holds the hash of
        // "Other-pass". Binding therefore fails and sends the user to LoginActivity, while the
        // help link opens LxiBindHelpActivity without closing the screen.
        Activity stranger = open(BindActivity.class, "account", registered(), "password", StringUtils.hashString("Other-pass", ""));
        click(stranger, R.id.lba_tv_help);
        next(stranger, LxiBindHelpActivity.class);
        type(stranger, R.id.et_code, "000000");
        click(stranger, R.id.btn_bind);
        expectToast(R.string.bind_fial);
        next(stranger, LoginActivity.class);
        assertFalse(deviceStatus().isBINDED());
    }

    @Test
    public void authorTurnsOnCloudBackup() {
        readDevice(LGBLE);
        String mobile = registered();
        Activity author = open(AuthorActivity.class);
        type(author, R.id.et_user, mobile);
        // The previous code is kept after the number is typed but before the click, so the wait
        // sees the code this click requests.
        String before = lastCode(mobile);
        click(author, R.id.tv_code);
        waitFor("the log-in code", () -> !lastCode(mobile).equals(before), 30);
        assertFalse(author.findViewById(R.id.tv_code).isEnabled());
        type(author, R.id.et_pass, PASSWORD);
        type(author, R.id.et_code, lastCode(mobile));
        click(author, R.id.btn_login);
        // Authorization finishes the screen asynchronously, so the test polls isFinishing.
        waitFor("the authorization", author::isFinishing, 30);
        assertTrue(BackupManager.isCloudBackupEnabled());
        LoginResponse login = request(LoginResponse.class, cb -> ServerApi.login(mobile, HASH, "", cb));
        // The stored user id equals getUserIdSHA from a fresh login with the same account. A
        // session token is also kept in MyApplication.
        assertEquals(login.getUserIdSHA(), ConfigStore.getConfig(AppConstants.KEY_USER_ID(), ""));
        assertNotNull(MyApplication.getSessionTokenResponse());
    }

    @Test
    public void authorChecksInputAndRefusesWrongPasswordOrCode() {
        readDevice(LGBLE);
        String mobile = registered();
        Activity author = open(AuthorActivity.class);
        // Clicking for a code with no user entered shows author_hint_user. Then come an empty
        // password, the five-character "12345", the five-character code "12345", and the refused
        // "000000".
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
        // With a wrong password and the same wrong code, the account error is reported and cloud
        // backup stays off.
        type(author, R.id.et_pass, "Wrong-pass");
        click(author, R.id.btn_login);
        expectToast(R.string.author_account_error);
        assertFalse(BackupManager.isCloudBackupEnabled());
        assertFalse(author.isFinishing());
    }

    @Test
    public void withoutNetworkTheFormsShowTheNoNetworkDialog() {
        // With no active network set on the shadow ConnectivityManager, each form's submit button
        // must show the no-network dialog. noNetwork then closes it through tv_time.
        shadowOf((ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        noNetwork(open(LoginActivity.class), R.id.btn_login);
        noNetwork(open(RegistActivity.class), R.id.tv_send_code);
        noNetwork(open(ForgetPasswordActivity.class), R.id.btn_next);
        noNetwork(open(SetPasswordActivity.class, "email", "", "mobile", newMobile(), "captcha", "123456"), R.id.btn_next);
    }
}
