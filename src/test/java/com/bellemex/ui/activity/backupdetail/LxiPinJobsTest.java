/*
 * Robolectric tests of the power-on PIN screens on the newer link: entering the PIN, the locked
 * state with its reset offer, setting a first PIN, and changing one. open puts the device in a
 * state, connects, caches it as pairing would, and builds the screen from the intent
 * ActivityLauncher starts. Multi-step flows pass through ModifySuccessActivity, whose
 * "isModifyPin" extra selects the title and the next screen. For ModifyPinActivity, statusRead
 * waits until the screen has replaced the app's shared status with the device's reply, so commands
 * are not sent while that reply is still pending.
 */
package com.bellemex.ui.activity.backupdetail;

import static com.bellemex.ui.activity.backupdetail.LxiMainJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.ActivityLauncher;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The power-on PIN on the newer link: enter it, set the first one, change it. */
public class LxiPinJobsTest extends AppTestCase {

    @Test
    public void rightPinOpensMain() throws Exception {
        LxiInputPinActivity pin = open(LxiInputPinActivity.class, true, "123456");
        setText(pin, R.id.et_input_pin, "123456");
        pin.findViewById(R.id.tv_confirm).performClick();
        waitStarted(pin, LxiMainActivity.class);
        assertTrue(pin.isFinishing());
        // A correct PIN leaves the device status unlocked and logged in.
        assertTrue(deviceStatus().isUNLOCK_LOGINED());
    }

    @Test
    public void wrongOrShortPinIsRefusedAndCounted() throws Exception {
        LxiInputPinActivity pin = open(LxiInputPinActivity.class, true, "123456");
        setText(pin, R.id.et_input_pin, "123");
        pin.findViewById(R.id.tv_confirm).performClick();
        // The three-digit PIN is refused in the app with the length toast before anything is
        // compared.
        waitToast("密码为6-16位");
        setText(pin, R.id.et_input_pin, "654321");
        pin.findViewById(R.id.tv_confirm).performClick();
        waitToast(pin.getString(R.string.lxi_pin_error));
        // After a wrong PIN the confirm button is enabled again so the user can retry.
        assertTrue(pin.findViewById(R.id.tv_confirm).isEnabled());
        // The count of tries left is read from the device status after the one wrong attempt.
        assertEquals(5, deviceStatus().getLeftTryTimes());
        assertEquals(null, shadowOf(pin).peekNextStartedActivity());
    }

    @Test
    public void lockedDeviceShowsTheLockedScreenAndOffersReset() throws Exception {
        // Reflection sets the device's private try counter to zero before the screen opens, so the
        // device reports itself locked.
        Field tries = device().getClass().getDeclaredField("triesLeft");
        tries.setAccessible(true);
        tries.setInt(device(), 0);
        LxiInputPinActivity pin = open(LxiInputPinActivity.class, true, "123456");
        assertEquals("已锁定", ((TextView) pin.findViewById(R.id.tv_confirm)).getText().toString());
        assertFalse(pin.findViewById(R.id.tv_confirm).isEnabled());
        // The PIN field is hidden while locked.
        assertEquals(View.GONE, pin.findViewById(R.id.et_input_pin).getVisibility());
        // Firmware ...012 (from 09 on) has the forget link: a dialog, then the reset screen.
        assertEquals(View.VISIBLE, pin.findViewById(R.id.pin_tv_forget_password).getVisibility());
        pin.findViewById(R.id.pin_tv_forget_password).performClick();
        AlertDialog reset = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the reset dialog leads to the reset screen.
        reset.getWindow().findViewById(R.id.dialog_reset_tv_confirm).performClick();
        waitStarted(pin, LxiResetDeviceActivity.class);
    }

    @Test
    public void firstPinIsSetOnTheDeviceThenMainOpens() throws Exception {
        // No PIN on the device, which open checks against isPSW_CHANGED.
        LxiSetPinActivity set = open(LxiSetPinActivity.class, false, null);
        // The hint is filled from the limits the device reports, so the test waits for it before
        // typing.
        waitFor("the device's PIN limits", () -> "请设置6~16位密码".equals(
                String.valueOf(((TextView) set.findViewById(R.id.et_pwd_one)).getHint())), 10);
        setText(set, R.id.et_pwd_one, "12345");
        // Five characters is below the 6-character minimum, so confirm stays disabled.
        assertFalse(set.findViewById(R.id.tv_confirm).isEnabled());
        setText(set, R.id.et_pwd_one, "246810");
        set.findViewById(R.id.tv_confirm).performClick();
        Intent confirm = waitStarted(set, ModifySuccessActivity.class);
        // This extra makes the success screen show the set-PIN title and continue to main.
        assertEquals("LxiSetPinActivity", confirm.getStringExtra("isModifyPin"));
        ModifySuccessActivity success = Robolectric.buildActivity(ModifySuccessActivity.class, confirm).setup().get();
        assertEquals("设置开机密码", ((TextView) success.findViewById(R.id.tv_title)).getText().toString());
        waitStarted(success, LxiMainActivity.class);
        waitToast("设置成功");
        // The new PIN is in effect on the device: the status flag is set and a log-in with it
        // succeeds.
        assertTrue(MyApplication.getStatus().isPSW_CHANGED());
        assertTrue(logIn("246810"));
    }

    @Test
    public void pinIsChangedAfterTheOldOneIsChecked() throws Exception {
        ModifyPinActivity modify = open(ModifyPinActivity.class, true, "123456");
        // At the verify stage only the old-PIN field shows.
        assertEquals(View.GONE, modify.findViewById(R.id.ll_new_pwd).getVisibility());
        setText(modify, R.id.et_old_pwd, "123456");
        modify.findViewById(R.id.tv_confirm).performClick();
        Intent verified = waitStarted(modify, ModifySuccessActivity.class);
        // The "_V" value marks the checked old PIN; the success screen answers with "_M" to open
        // the new-PIN stage.
        assertEquals("ModifyPinActivity_V", verified.getStringExtra("isModifyPin"));
        ModifySuccessActivity step = Robolectric.buildActivity(ModifySuccessActivity.class, verified).setup().get();
        assertEquals("修改开机密码", ((TextView) step.findViewById(R.id.tv_title)).getText().toString());
        Intent next = waitStarted(step, ModifyPinActivity.class);
        assertEquals("ModifyPinActivity_M", next.getStringExtra("isModifyPin"));

        // The shared status is captured before the screen is built, so statusRead can tell when
        // the screen has replaced it.
        Object shared = MyApplication.getStatus();
        ModifyPinActivity newPin = statusRead(Robolectric.buildActivity(ModifyPinActivity.class, next).setup().get(), shared);
        assertEquals(View.VISIBLE, newPin.findViewById(R.id.ll_new_pwd).getVisibility());
        setText(newPin, R.id.et_new_pwd, "13579");
        newPin.findViewById(R.id.tv_confirm_two).performClick();
        // A five-character new PIN leaves the second confirm disabled after the click.
        assertFalse(newPin.findViewById(R.id.tv_confirm_two).isEnabled());
        setText(newPin, R.id.et_new_pwd, "135790");
        newPin.findViewById(R.id.tv_confirm_two).performClick();
        Intent changed = waitStarted(newPin, ModifySuccessActivity.class);
        ModifySuccessActivity done = Robolectric.buildActivity(ModifySuccessActivity.class, changed).setup().get();
        // A completed change ends on the equipment-info screen.
        waitStarted(done, LxiEquipmentInfoActivity.class);
        waitToast("修改成功");
        // The old PIN now fails and the new one works.
        assertFalse(logIn("123456"));
        assertTrue(logIn("135790"));
    }

    @Test
    public void wrongOldPinGoesBackToTheCheck() throws Exception {
        ModifyPinActivity modify = open(ModifyPinActivity.class, true, "123456");
        setText(modify, R.id.et_old_pwd, "999999");
        modify.findViewById(R.id.tv_confirm).performClick();
        // Even a wrong old PIN goes through the success screen, which sends the user back to "_V"
        // with the error toast.
        Intent verified = waitStarted(modify, ModifySuccessActivity.class);
        ModifySuccessActivity step = Robolectric.buildActivity(ModifySuccessActivity.class, verified).setup().get();
        Intent back = waitStarted(step, ModifyPinActivity.class);
        assertEquals("ModifyPinActivity_V", back.getStringExtra("isModifyPin"));
        waitToast(step.getString(R.string.lxi_pin_error));
        assertEquals(5, deviceStatus().getLeftTryTimes());
    }

    /** The device in a state, connected, cached as the pairing leaves it; then the screen as ActivityLauncher opens it. */
    private <T extends Activity> T open(Class<T> screen, boolean pinSet, String pin) throws Exception {
        device().setState(true, true, pin);
        connect();
        cacheDevice();
        // Fails early if the device state does not match what the test expects of the PIN.
        assertEquals(pinSet, MyApplication.getStatus().isPSW_CHANGED());
        ActivityLauncher.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Read before building, because the screen replaces the status once the device answers.
        Object shared = MyApplication.getStatus();
        T activity = Robolectric.buildActivity(screen, start).setup().get();
        ShadowLooper.idleMainLooper();
        // Only ModifyPinActivity needs the wait for its status reply.
        if (activity instanceof ModifyPinActivity) {
            statusRead((ModifyPinActivity) activity, shared);
        }
        return activity;
    }

    /**
     * The screen once the device has answered the status request it sends as it opens (a user is
     * slower than a test): the link hands a reply to the last listener set, so a command sent
     * before that answer would get it. The screen starts from the app's shared status and replaces
     * it with the answer.
     */
    private static ModifyPinActivity statusRead(ModifyPinActivity screen, Object shared) {
        // Compares references: the wait ends once the screen's status field holds a different
        // object than the shared one.
        waitFor("the screen's device status", () -> screen.status != shared, 10);
        return screen;
    }
}
