/*
 * Covers the screens before a device is saved on the older link. These are WelcomeActivity's
 * delayed choice of next screen, FirstDeviceActivity's start button, and PairListActivity's scan,
 * connect, checks, save and back. Each test begins with the simulated older-link device selected.
 * Whether the local database holds a device decides where Welcome and the back button lead.
 * Several static helpers at the end are shared with MainJobsTest.
 */
package com.bellemex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.constants.DeviceInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.MyApplication;
import com.bellemex.util.AppUtils;
import com.bellemex.util.ConfigStore;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Welcome, FirstDevice and PairList on the older link: splash, scan, connect, checks, save, back. */
public class PairListJobsTest extends AppTestCase {

    @Before
    public void olderDevice() {
        useDevice(LGBLE);
    }

    @Test
    public void welcomeOpensFirstDeviceOrTheStoredDevices() {
        // With an empty database Welcome leads to FirstDeviceActivity; once a stored device is
        // inserted it leads to EquipmentActivity.
        assertEquals(FirstDeviceActivity.class, nextAfterWelcome());
        new AppDatabaseDao().insertDevice(storedDevice());
        assertEquals(EquipmentActivity.class, nextAfterWelcome());
    }

    @Test
    public void firstDeviceStartOpensPairList() {
        FirstDeviceActivity first = Robolectric.buildActivity(FirstDeviceActivity.class).setup().get();
        // The start button must open PairList and finish the first-device screen.
        first.findViewById(R.id.button_start).performClick();
        assertNext(first, PairListActivity.class);
        assertTrue(first.isFinishing());
    }

    @Test
    public void scanConnectsChecksAndSavesAFreshDeviceThenOpensEquipment() {
        // Without an Android id no machine code can be made, and the later ConfigStore wait would
        // not pass.
        phoneHasAnId();
        PairListActivity pair = openPairList();
        // PairList scans and connects by itself after setup. The test only waits, up to 40
        // seconds, for any started screen, and peeks so assertNext can still take it.
        waitFor("the next screen", () -> shadowOf(pair).peekNextStartedActivity() != null, 40);
        assertEquals(pair.getString(R.string.pair_msg_38), text(pair.findViewById(R.id.tv_msg)));
        assertNext(pair, EquipmentActivity.class);
        List<DeviceInfo> saved = new AppDatabaseDao().listDevices();
        assertEquals(1, saved.size());
        // The stored id has no spaces, and the address name is the device name passed to
        // useDevice.
        assertEquals("BX3040A10001", saved.get(0).getDeviceID());
        assertEquals(LGBLE, saved.get(0).getAddressName());
        // The machine code asked for on open is kept for the later server calls.
        waitFor("the machine code", () -> ((String) ConfigStore.getConfig("mCode", "")).length() > 0, 20);
    }

    @Test
    public void activatedDeviceGetsTheVersionListAndOpensMain() throws Exception {
        // Puts the simulated device in the state this test calls activated; PairList then goes to
        // MainActivity instead of EquipmentActivity.
        device().setState(true, false, null);
        PairListActivity pair = openPairList();
        waitFor("the next screen", () -> shadowOf(pair).peekNextStartedActivity() != null, 40);
        assertNext(pair, MainActivity.class);
        // The version list is cached in ConfigStore as a serialized object keyed by the phone
        // model.
        waitFor("the cached version list", () -> ConfigStore.readSerializedObject(AppUtils.getPhoneModel(pair)) != null, 10);
        assertEquals(1, new AppDatabaseDao().listDevices().size());
    }

    @Test
    public void activatedDeviceWithoutNetworkStaysWithAMessage() throws Exception {
        device().setState(true, false, null);
        // With no active network on the app's ConnectivityManager, an activated device only gets
        // the net_error toast.
        shadowOf(MyApplication.getInstance().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        PairListActivity pair = openPairList();
        waitFor("the message", () -> pair.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()), 40);
        // No screen is started, so PairList stays open.
        assertEquals(null, shadowOf(pair).peekNextStartedActivity());
    }

    @Test
    public void lockedDeviceOffersUnlockWithItsSerial() throws Exception {
        // triesLeft is a private field of the simulated device, reached by reflection. Setting it
        // to 0 gives the state in which PairList shows locked_notice.
        Field tries = device().getClass().getDeclaredField("triesLeft");
        tries.setAccessible(true);
        tries.setInt(device(), 0);
        PairListActivity pair = openPairList();
        AlertDialog dialog = dialogSaying(pair.getString(R.string.locked_notice), 40);
        dialog.getWindow().findViewById(R.id.button_jh_confirm).performClick();
        // The unlock screen gets the unspaced serial as its deviceId extra, and a locked device is
        // not saved.
        Intent unlock = assertNext(pair, UnlockDevicesActivity.class);
        assertEquals("BX3040A10001", unlock.getStringExtra("deviceId"));
        assertTrue(new AppDatabaseDao().listDevices().isEmpty());
    }

    @Test
    public void backGoesToFirstDeviceOrToTheStoredDevices() {
        PairListActivity pair = openPairList();
        // The back target depends on the database, as with Welcome: first FirstDeviceActivity,
        // then EquipmentActivity after a device is stored.
        pair.findViewById(R.id.goBack).performClick();
        assertNext(pair, FirstDeviceActivity.class);
        new AppDatabaseDao().insertDevice(storedDevice());
        PairListActivity again = openPairList();
        again.findViewById(R.id.goBack).performClick();
        assertNext(again, EquipmentActivity.class);
        assertTrue(again.isFinishing());
    }

    /** Waits until the latest dialog's message (textView_mess) reads the text; returns that dialog. */
    static AlertDialog dialogSaying(String message, int seconds) {
        // The latest dialog may be null, have no textView_mess view, or be hidden, and each of
        // these counts as not yet; the test fails if the text never appears within the given
        // seconds.
        waitFor("a dialog saying " + message, () -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            android.view.View v = d == null ? null : d.getWindow().findViewById(R.id.textView_mess);
            return d != null && d.isShowing() && v != null && message.equals(text(v));
        }, seconds);
        // Returns the latest dialog again after the wait; it is the matching one unless a newer
        // dialog opened in between.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The phone's Android id, which the machine code is made from (Robolectric leaves it unset). */
    static void phoneHasAnId() {
        // Writes a fixed string as ANDROID_ID through the app's content resolver.
        android.provider.Settings.Secure.putString(MyApplication.getInstance().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f3a9c21d07e4b18");
    }

    private PairListActivity openPairList() {
        return Robolectric.buildActivity(PairListActivity.class).setup().get();
    }

    private Class<?> nextAfterWelcome() {
        // The version name shows at once. The main looper is then advanced 2 seconds before the
        // test checks that Welcome has finished and reads where it went.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(AppUtils.getVersionName(welcome), text(welcome.findViewById(R.id.tv_version)));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(welcome.isFinishing());
        return classOf(shadowOf(welcome).getNextStartedActivity());
    }

    static DeviceInfo storedDevice() {
        // The id and name match the simulated device's unspaced serial, the address name is the
        // older-link device, and the connect time is now.
        DeviceInfo info = new DeviceInfo();
        info.setAddress("C0:FF:EE:30:40:01");
        info.setAddressName(LGBLE);
        info.setDeviceID("BX3040A10001");
        info.setDeviceName("BX3040A10001");
        info.setConnectTime(System.currentTimeMillis());
        return info;
    }

    static Intent assertNext(Activity from, Class<?> expected) {
        // Consumes the next started Intent, fails with the starting screen's name if there is
        // none, and returns it for extra checks.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected, classOf(next));
        return next;
    }

    static Class<?> classOf(Intent intent) {
        try {
            // Turns the component's class name back into a Class, so callers can compare it with a
            // class literal.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is checked, so it is wrapped to fail the test as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    static String text(android.view.View view) {
        // Fails with ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
