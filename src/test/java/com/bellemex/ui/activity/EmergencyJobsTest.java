/*
 * Tests the unlock and emergency-code screens for a locked older-link device against the server
 * API. Before each test, ownerWithBoundDevice registers a fresh mobile account and binds the
 * serial to it through ServerApi, reading each issued SMS code with lastCode, and then opens
 * UnlockDevicesActivity with that serial. The tests share the lastRegisterCode field: sendCodeTo
 * records the code last seen for the account, and lastCodeChanged waits until a different one
 * appears, so a newly sent code is told apart from the one left by registration. Server replies
 * arrive asynchronously, so they are awaited with waitFor and waitForToast.
 */
package com.bellemex.ui.activity;

import static com.bellemex.ui.activity.PairListJobsTest.assertNext;
import static com.bellemex.ui.activity.PairListJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.constants.BaseResponse;
import com.bellemex.constants.BindResponse;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.StringUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** UnlockDevices (SMS code, verify) and GetEmergency (emergency code, done) for a locked older device. */
public class EmergencyJobsTest extends AppTestCase {
    /**
     * Shared across instances, so each test's mobile number differs even when two numbers are
     * built in the same millisecond.
     */
    private static final AtomicInteger ACCOUNTS = new AtomicInteger();
    private static final String SERIAL = "BX3040A10001";
    /**
     * The number is 137, then the current time modulo 10000 padded to four digits, then the
     * counter padded to four. For example, a time ending 4321 and the third instance give
     * 13743210003.
     */
    private final String mobile = String.format("137%04d%04d", System.currentTimeMillis() % 10000, ACCOUNTS.incrementAndGet());
    private UnlockDevicesActivity unlock;

    /** The owner's account, with the device bound to it, as the bind screen leaves it. */
    @Before
    public void ownerWithBoundDevice() {
        useDevice(LGBLE);
        resetServer();
        // The same hashed password is used for both registration and binding.
        String password = StringUtils.hashString("Secret-1234", "");
        // Each step must return result 0, because the later steps rely on the account existing and
        // on the code just sent.
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.sendCaptcha(mobile, "", "register", cb)).getResult());
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.mobileRegister(mobile, lastCode(mobile), password, cb)).getResult());
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.sendCaptcha(mobile, "", "bind", cb)).getResult());
        // Binds with the code sent for the "bind" purpose, which leaves the account owning the
        // serial.
        assertEquals(0, request(BindResponse.class, cb -> ServerApi.bindDevice(SERIAL, mobile, lastCode(mobile), password, "", cb)).getResult());
        // Opened from the locked-device dialog with the device's serial.
        unlock = Robolectric.buildActivity(UnlockDevicesActivity.class, new Intent().putExtra("deviceId", SERIAL)).setup().get();
    }

    @Test
    public void smsCodeGoesOnlyToAnExistingAccount() {
        // The serial is shown in groups of four after a label.
        assertEquals("序列号：BX30 40A1 0001", text(unlock.findViewById(R.id.serial_number)));
        // A non-numeric account gets its toast at once with no wait, whereas an unregistered
        // number needs a server reply and is therefore awaited.
        sendCodeTo("abc");
        assertEquals(unlock.getString(R.string.forget_pass_hint_user), ShadowToast.getTextOfLatestToast());
        sendCodeTo("13600000000");
        waitForToast(unlock.getString(R.string.forget_pass_account_not_existed));

        sendCodeTo(mobile);
        // Compares against the code recorded by sendCodeTo; without that, the registration code
        // would already satisfy the wait.
        waitFor("the unlock code", () -> lastCodeChanged(), 20);
        waitFor("the countdown", () -> !unlock.findViewById(R.id.tv_send_code).isEnabled(), 10);
        // During the countdown the button is disabled and its label ends with the seconds unit.
        assertTrue(text(unlock.findViewById(R.id.tv_send_code)).endsWith(unlock.getString(R.string.second)));
    }

    @Test
    public void verifiedCodeOpensTheEmergencyCodeWhichAnswersTheChallenge() {
        sendCodeTo(mobile);
        waitFor("the unlock code", this::lastCodeChanged, 20);
        String code = lastCode(mobile);

        // The wrong code is built to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        enterCode(code.equals("000000") ? "111111" : "000000");
        waitForToast(unlock.getString(R.string.register_captcha_error));
        enterCode(code);
        waitFor("the emergency screen", () -> org.robolectric.Shadows.shadowOf(unlock).peekNextStartedActivity() != null, 20);
        Intent next = assertNext(unlock, GetEmergencyActivity.class);
        // The next intent carries the serial and the account to the emergency screen.
        assertEquals(SERIAL, next.getStringExtra("serial"));
        assertEquals(mobile, next.getStringExtra("account"));
        assertTrue(unlock.isFinishing());

        GetEmergencyActivity emergency = Robolectric.buildActivity(GetEmergencyActivity.class, next).setup().get();
        assertEquals("BX30 40A1 0001", text(emergency.findViewById(R.id.tv_seriri_num)));
        ((EditText) emergency.findViewById(R.id.etge_code)).setText("1234");
        emergency.findViewById(R.id.tv_send_code).performClick();
        assertEquals(emergency.getString(R.string.challenge_code_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) emergency.findViewById(R.id.etge_code)).setText("12345678");
        emergency.findViewById(R.id.tv_send_code).performClick();
        waitFor("the emergency code", () -> emergency.findViewById(R.id.linear_gone).getVisibility() == View.VISIBLE, 20);
        // The answer shown is exactly eight digits.
        assertTrue(text(emergency.findViewById(R.id.seril_code)).matches("\\d{8}"));

        // Done without a device link: back to the device list.
        emergency.findViewById(R.id.textView_finish).performClick();
        assertNext(emergency, EquipmentActivity.class);
        assertTrue(emergency.isFinishing());
    }

    @Test
    public void threeWrongCodesAskForThePictureCode() {
        sendCodeTo(mobile);
        waitFor("the unlock code", this::lastCodeChanged, 20);
        String code = lastCode(mobile);
        String wrong = code.equals("000000") ? "111111" : "000000";
        // Makes three wrong tries. The toast is reset each time so that every wait sees a fresh
        // message, not the previous identical one.
        for (int i = 1; i <= 3; i++) {
            ShadowToast.reset();
            enterCode(wrong);
            waitForToast(unlock.getString(R.string.register_captcha_error));
        }
        // The picture code is issued for the "unlock" purpose after the third failure.
        waitFor("the picture code", () -> lastPictureCode("unlock") != null, 20);
        assertEquals(View.VISIBLE, unlock.findViewById(R.id.ll_pic_code).getVisibility());
        // With the picture panel shown, the right SMS code alone is refused until the picture code
        // is filled in.
        enterCode(code);
        assertEquals(unlock.getString(R.string.hint_pic_code), ShadowToast.getTextOfLatestToast());
        ((EditText) unlock.findViewById(R.id.pic_et_code)).setText(lastPictureCode("unlock"));
        unlock.findViewById(R.id.btn_next).performClick();
        waitFor("the emergency screen", () -> org.robolectric.Shadows.shadowOf(unlock).peekNextStartedActivity() != null, 20);
        assertNext(unlock, GetEmergencyActivity.class);
    }

    @Test
    public void codeForAnAccountThatDoesNotOwnTheDeviceIsRefused() {
        // Swaps prefix 137 for 136, giving a distinct account that is registered here but does not
        // own the serial.
        String other = "136" + mobile.substring(3);
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.sendCaptcha(other, "", "register", cb)).getResult());
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.mobileRegister(other, lastCode(other), "x", cb)).getResult());
        sendCodeTo(other);
        // lastRegisterCode was just set by sendCodeTo(other), so this waits for that account's
        // newly sent code.
        waitFor("the unlock code", () -> lastCode(other) != null && !lastCode(other).equals(lastRegisterCode), 20);
        enterCode(lastCode(other));
        waitForToast(unlock.getString(R.string.device_account_error));
        // The refusal keeps the unlock screen open.
        assertFalse(unlock.isFinishing());
    }

    @Test
    public void offlineCodeRequestIsStoppedAndDoneWithTheDeviceLinkedGoesToTheDevices() {
        connect();
        // Gives the extras the unlock screen would pass, with the captcha supplied directly, so no
        // SMS step is needed.
        Intent intent = new Intent().putExtra("serial", SERIAL).putExtra("account", mobile).putExtra("captcha", "000000");
        GetEmergencyActivity emergency = Robolectric.buildActivity(GetEmergencyActivity.class, intent).setup().get();
        // Clears the active network so that the code request cannot go out.
        org.robolectric.Shadows.shadowOf(emergency.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        emergency.findViewById(R.id.tv_send_code).performClick();
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_time));
        emergency.findViewById(R.id.tv_cancel).performClick();
        waitFor("the device list", () -> org.robolectric.Shadows.shadowOf(emergency).peekNextStartedActivity() != null, 20);
        assertNext(emergency, EquipmentActivity.class);
        // Because the device link is still up, the equipment info stays set after leaving.
        assertNotNull(com.bellemex.drive.MyApplication.getEquipmentInfo());
    }

    /**
     * The code last seen for the account before a send; read by lastCodeChanged and by the
     * other-account wait.
     */
    private String lastRegisterCode;

    private void sendCodeTo(String account) {
        // Records the code before sending, so a later change proves a new code arrived.
        lastRegisterCode = lastCode(account);
        ((EditText) unlock.findViewById(R.id.et_user)).setText(account);
        unlock.findViewById(R.id.tv_send_code).performClick();
    }

    private boolean lastCodeChanged() {
        String code = lastCode(mobile);
        return code != null && !code.equals(lastRegisterCode);
    }

    private void enterCode(String code) {
        ((EditText) unlock.findViewById(R.id.et_code)).setText(code);
        // Fails early if the next button is disabled after the code is typed, rather than clicking
        // a dead button.
        assertTrue(unlock.findViewById(R.id.btn_next).isEnabled());
        unlock.findViewById(R.id.btn_next).performClick();
    }

    private static void waitForToast(String text) {
        // Polls for the latest toast to equal the text, up to a limit of 20.
        waitFor("the message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()), 20);
    }
}
