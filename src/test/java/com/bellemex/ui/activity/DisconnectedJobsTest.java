/*
 * Checks where the disconnected screen's two buttons lead after a real connection has been made
 * and then dropped. Each test first picks a device type with useDevice, then calls
 * linkDroppedAfterAConnection, which puts the status and info read while connected into
 * MyApplication before the client disconnects, so the screen opens with that state already set.
 * Reconnect finishes asynchronously, so the reconnect tests poll for the next started activity
 * before asserting on it, while cancel is checked at once.
 */
package com.bellemex.ui.activity;

import static com.bellemex.ui.activity.PairListJobsTest.assertNext;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.drive.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Disconnected: reconnect and cancel. On the newer link (K2) its reconnect goes on through the
 * secure channel; on the older one it routes on as the device screens do.
 */
public class DisconnectedJobsTest extends AppTestCase {

    /** What the device screen read when it connected to the device; the link then dropped. */
    private DisconnectedActivity linkDroppedAfterAConnection() {
        // Order matters: the application state is filled while the link is still up, and only then
        // is the client disconnected, so the screen sees a dropped link that still has its data.
        connect();
        MyApplication.setStatus(deviceStatus());
        MyApplication.setEquipmentInfo(deviceInfo());
        client.disconnect();
        // setup() runs create, start and resume, so the buttons are wired before the tests click
        // them.
        return Robolectric.buildActivity(DisconnectedActivity.class).setup().get();
    }

    @Test
    public void reconnectLeadsAFreshDeviceToTheDevices() {
        useDevice(K2);
        DisconnectedActivity disconnected = linkDroppedAfterAConnection();
        disconnected.findViewById(R.id.tv_reconn).performClick();
        waitFor("the next screen", () -> shadowOf(disconnected).peekNextStartedActivity() != null, 40);
        assertNext(disconnected, EquipmentActivity.class);
        assertTrue(disconnected.isFinishing());
        assertTrue(client.isDeviceReady());
    }

    @Test
    public void reconnectOnTheOlderLinkLeadsAnActivatedDeviceToMain() throws Exception {
        useDevice(LGBLE);
        // The test name describes this state as an activated device; on the older link that routes
        // the reconnect to MainActivity instead of the device list.
        device().setState(true, true, null);
        DisconnectedActivity disconnected = linkDroppedAfterAConnection();
        disconnected.findViewById(R.id.tv_reconn).performClick();
        waitFor("the next screen", () -> shadowOf(disconnected).peekNextStartedActivity() != null, 40);
        assertNext(disconnected, MainActivity.class);
        assertTrue(disconnected.isFinishing());
        // The connect-success dialog must already be closed by the time the screen has moved on.
        assertFalse(disconnected.connectSuccessDialog.isShowing());
        assertTrue(client.isDeviceReady());
    }

    @Test
    public void cancelLeadsToTheDevices() {
        useDevice(K2);
        DisconnectedActivity disconnected = linkDroppedAfterAConnection();
        disconnected.findViewById(R.id.disconnect_cancel).performClick();
        // Cancel acts synchronously, so no wait is needed before checking the device list.
        assertNext(disconnected, EquipmentActivity.class);
        // Null here shows cancel started no second screen beyond the device list.
        assertNull(shadowOf(disconnected).getNextStartedActivity());
    }
}
