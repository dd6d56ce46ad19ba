/*
 * Tests unlocking a device with an account: an SMS code leading to an emergency code, refusal for
 * an account the device is not bound to, and a reset with password and code. Each test first calls
 * boundAccount, which resets the server, registers a fresh mobile, binds it to the serial,
 * connects the device and caches its information. The unlock, emergency and reset screens are then
 * built directly and driven through their error toasts before the successful path. waitToast,
 * waitStarted, lastCode, request, setText and text are used here without being defined; they come
 * from AppTestCase or the statically imported LxiMainJobsTest.
 */
package com.bellemex.ui.activity.backupdetail;

import static com.bellemex.ui.activity.backupdetail.LxiMainJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.BaseResponse;
import com.bellemex.constants.BindResponse;
import com.bellemex.drive.ServerApi;
import com.bellemex.ui.activity.EquipmentActivity;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.StringUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Unlocking with the account: emergency code and reset of the device. Nothing in the app starts
 * LxiUnlockDevicesActivity, so its job starts on the screen itself, with the device information
 * cached as the pairing leaves it.
 */
public class LxiUnlockJobsTest extends AppTestCase {
    /**
     * Shared by every instance, so each test gets a different mobile number.
     */
    private static final AtomicInteger ACCOUNTS = new AtomicInteger();
    private static final String SERIAL = "BX3040K20001";
    /**
     * 137, then four digits from the clock and four from the counter: eleven digits, e.g. counter
     * 1 gives 0001 as the last four.
     */
    private final String mobile = String.format("137%04d%04d", System.currentTimeMillis() % 10000, ACCOUNTS.incrementAndGet());

    @Test
    public void accountAndSmsCodeLeadToTheEmergencyCode() throws Exception {
        boundAccount();
        LxiUnlockDevicesActivity unlock = Robolectric.buildActivity(LxiUnlockDevicesActivity.class).setup().get();
        setText(unlock, R.id.et_user, "abc");
        unlock.findViewById(R.id.tv_send_code).performClick();
        // "abc" is not accepted as an account, so no code is sent and the hint toast shows.
        waitToast(unlock.getString(R.string.forget_pass_hint_user));

        setText(unlock, R.id.et_user, mobile);
        unlock.findViewById(R.id.tv_send_code).performClick();
        // lastCode still returns the bind code until the new SMS arrives, so the wait also
        // requires a different code.
        waitFor("the SMS code", () -> lastCode(mobile) != null && !lastCode(mobile).equals(bindCode), 20);
        assertFalse(unlock.findViewById(R.id.tv_send_code).isEnabled());
        String code = lastCode(mobile);
        setText(unlock, R.id.et_code, wrong(code));
        // The next button is enabled by any entered code; the wrong one is only rejected by the
        // server.
        assertTrue(unlock.findViewById(R.id.btn_next).isEnabled());
        unlock.findViewById(R.id.btn_next).performClick();
        waitToast(unlock.getString(R.string.register_captcha_error));
        setText(unlock, R.id.et_code, code);
        unlock.findViewById(R.id.btn_next).performClick();
        Intent next = waitStarted(unlock, LxiGetEmergencyActivity.class);
        assertEquals(mobile, next.getStringExtra("account"));
        assertEquals(code, next.getStringExtra("captcha"));
        assertEquals(SERIAL, next.getStringExtra("serial"));

        LxiGetEmergencyActivity emergency = Robolectric.buildActivity(LxiGetEmergencyActivity.class, next).setup().get();
        // The serial is shown in groups of four characters.
        assertEquals("BX30 40K2 0001", text(emergency, R.id.tv_seriri_num));
        // A seven-character challenge code is refused; the eight-character one after it is
        // accepted.
        setText(emergency, R.id.etge_code, "1234567");
        emergency.findViewById(R.id.tv_send_code).performClick();
        waitToast(emergency.getString(R.string.challenge_code_empty));
        setText(emergency, R.id.etge_code, "A1B2C3D4");
        emergency.findViewById(R.id.tv_send_code).performClick();
        waitFor("the emergency code", () -> emergency.findViewById(R.id.linear_gone).getVisibility() == View.VISIBLE, 20);
        assertTrue(text(emergency, R.id.seril_code).matches("\\d{8}"));
        // Done: the device's state is read again, then the device list.
        emergency.findViewById(R.id.textView_finish).performClick();
        waitStarted(emergency, EquipmentActivity.class);
    }

    @Test
    public void unlockIsRefusedForAnAccountTheDeviceIsNotBoundTo() throws Exception {
        boundAccount();
        // Same digits with 136 in front: a registered account that was never bound to the device.
        String other = mobile.replaceFirst("^137", "136");
        signUp(other);
        LxiUnlockDevicesActivity unlock = Robolectric.buildActivity(LxiUnlockDevicesActivity.class).setup().get();
        setText(unlock, R.id.et_user, other);
        unlock.findViewById(R.id.tv_send_code).performClick();
        waitFor("the SMS code", () -> lastCode(other) != null, 20);
        setText(unlock, R.id.et_code, lastCode(other));
        unlock.findViewById(R.id.btn_next).performClick();
        waitToast(unlock.getString(R.string.device_account_error));
        // After the refusal no screen is started.
        assertEquals(null, shadowOf(unlock).peekNextStartedActivity());
    }

    @Test
    public void resetWithAccountPasswordAndCodeClearsTheDevice() throws Exception {
        boundAccount();
        // The stored user name is what the reset screen shows in its account field.
        ConfigStore.putConfig(AppConstants.KEY_USER_NAME(), mobile);
        LxiResetDeviceActivity reset = Robolectric.buildActivity(LxiResetDeviceActivity.class).setup().get();
        assertEquals(mobile, text(reset, R.id.reset_et_user));
        assertEquals(View.GONE, reset.findViewById(R.id.reset_ll_code).getVisibility());
        reset.findViewById(R.id.reset_btn_confirm).performClick();
        waitToast(reset.getString(R.string.login_password_empty));
        setText(reset, R.id.reset_et_pass, "12345");
        reset.findViewById(R.id.reset_btn_confirm).performClick();
        waitToast(reset.getString(R.string.login_password_check));
        setText(reset, R.id.reset_et_pass, "Secret-1234");
        reset.findViewById(R.id.reset_btn_confirm).performClick();
        // With a valid password but no code, the screen asks for the six-digit code.
        waitToast("请输入六位校验码");

        reset.findViewById(R.id.reset_tv_send_code).performClick();
        waitFor("the SMS code", () -> lastCode(mobile) != null && !lastCode(mobile).equals(bindCode), 20);
        setText(reset, R.id.reset_et_send_code, lastCode(mobile));
        setText(reset, R.id.reset_et_pass, "Wrong-1234");
        reset.findViewById(R.id.reset_btn_confirm).performClick();
        waitToast("账号密码错误");
        // After the wrong-password error the confirm button is usable again, so the retry below
        // can go through.
        assertTrue(reset.findViewById(R.id.reset_btn_confirm).isEnabled());

        setText(reset, R.id.reset_et_pass, "Secret-1234");
        reset.findViewById(R.id.reset_btn_confirm).performClick();
        // The user confirms on the device; then "重置成功" and on to setting a new PIN.
        waitFor("the reset", () -> reset.resetSuccessDialog != null && reset.resetSuccessDialog.isShowing(), 20);
        AlertDialog done = reset.resetSuccessDialog;
        assertEquals("重置成功", ((TextView) done.getWindow().findViewById(R.id.tv_reset_title)).getText().toString());
        done.getWindow().findViewById(R.id.tv_reset_confirm).performClick();
        waitStarted(reset, LxiSetPinActivity.class);
        // After the reset the device reports neither a changed PIN nor a binding.
        assertFalse(deviceStatus().isPSW_CHANGED());
        assertFalse(deviceStatus().isBINDED());
    }

    /**
     * The code used for binding; the SMS waits in the tests compare against it to see that a new
     * code has arrived.
     */
    private String bindCode;

    /** A registered account the server has bound to the device; the device connected and its information cached. */
    private void boundAccount() throws Exception {
        // Order matters: the bind captcha must be sent just before binding, and the device is
        // connected and cached only after the server holds the binding.
        resetServer();
        String password = signUp(mobile);
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.sendCaptcha(mobile, "", "bind", cb)).getResult());
        bindCode = lastCode(mobile);
        assertEquals(0, request(BindResponse.class, cb -> ServerApi.bindDevice(SERIAL, mobile, bindCode, password, "", cb)).getResult());
        machineCode();
        device().setState(true, true, "123456");
        connect();
        cacheDevice();
    }

    /** Registers the mobile with the password "Secret-1234" (as the app sends it, hashed); returns that hash. */
    private static String signUp(String account) {
        // The password is hashed the way the app sends it, so the server stores what a login or
        // reset from the app will send.
        String password = StringUtils.hashString("Secret-1234", "");
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.sendCaptcha(account, "", "register", cb)).getResult());
        String code = lastCode(account);
        assertNotNull(code);
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.mobileRegister(account, code, password, cb)).getResult());
        return password;
    }

    private static String wrong(String code) {
        // Changes only the first digit, to 1 if it is 9 and to 9 otherwise, so the result always
        // differs and keeps its length: "123456" becomes "923456".
        return code.charAt(0) == '9' ? "1" + code.substring(1) : "9" + code.substring(1);
    }
}
