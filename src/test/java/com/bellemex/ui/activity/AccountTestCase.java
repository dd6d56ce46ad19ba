package com.bellemex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.constants.BaseResponse;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.ServerApi;
import com.bellemex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the account job tests of both screen families share: accounts, a read device, screens. */
public abstract class AccountTestCase extends AppTestCase {
    /**
     * Makes numbers unique within one test run, even when two are made in the same second.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();
    protected static final String PASSWORD = "Secret-1234";
    protected static final String HASH = StringUtils.hashString(PASSWORD, "");

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * JUnit makes a new instance for each test, so this only destroys the screens that test opened
     * through open.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
    }

    protected static String newMobile() {
        // "135", then the current second mod 100000 as five digits, then the sequence mod 1000 as
        // three: second 1700000123 and sequence 7 give "13500123007". Numbers repeat only after
        // 1000 calls in one second, or a day and a few hours apart.
        return String.format("135%05d%03d", System.currentTimeMillis() / 1000 % 100000, SEQ.incrementAndGet() % 1000);
    }

    /** A new account registered at the server with PASSWORD. */
    protected static String registered() {
        String mobile = newMobile();
        // The captcha must be sent first, or lastCode has no code to hand to the registration.
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.sendCaptcha(mobile, "", "register", cb)).getResult());
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.mobileRegister(mobile, lastCode(mobile), HASH, cb)).getResult());
        return mobile;
    }

    /**
     * Connects to a device of this name and keeps its information and status, as the pairing
     * screen does; returns its serial. The server forgets earlier bindings (and all else).
     */
    protected String readDevice(String name) {
        // Runs first, so bindings from an earlier test can't reach the device read below.
        resetServer();
        useDevice(name);
        connect();
        MyApplication.setEquipmentInfo(deviceInfo());
        MyApplication.setStatus(deviceStatus());
        return MyApplication.getEquipmentInfo().getDevID();
    }

    /** The button shows the no-network dialog, and the dialog's button closes it. */
    protected static void noNetwork(Activity screen, int button) {
        click(screen, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tv_time is the dialog's button here, whatever its name says.
        dialog.findViewById(R.id.tv_time).performClick();
        assertFalse(dialog.isShowing());
    }

    protected static void setPasswords(Activity set, String first, String second) {
        type(set, R.id.et_pass, first);
        type(set, R.id.et_pass_second, second);
        click(set, R.id.btn_next);
    }

    /** Opens a screen with the extras its starter gives (name, value, ...). */
    protected Activity open(Class<? extends Activity> type, String... extras) {
        Intent intent = new Intent(MyApplication.getInstance(), type);
        // Extras come in name/value pairs; an odd count throws on the last name.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        // Kept so closeScreens destroys it after the test.
        screens.add(screen);
        return screen.get();
    }

    /** The next screen this one starts, of this type. */
    protected static Intent next(Activity screen, Class<?> type) {
        // Peeking leaves the intent queued, so the next line still gets it.
        waitFor("the next screen", () -> shadowOf(screen).peekNextStartedActivity() != null, 30);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
