package com.bellemex.ui.activity;

import static com.bellemex.ui.activity.PairListJobsTest.assertNext;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bellemex.AppTestCase;
import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.BTComm;
import com.bellemex.util.ResultParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Disconnected: reconnect and cancel. Its reconnect goes on through the secure channel, which
 * only the newer link (K2) offers, so this screen is tested with a K2.
 */
public class DisconnectedJobsTest extends AppTestCase {

    @Before
    public void linkDroppedAfterAConnection() {
        useDevice(K2);
        connect();
        // What the device screen read when it connected; the link then dropped.
        MyApplication.setStatus(BTComm.BTComm_getDeviceStatus_3040D(call(client::getDeviceStatus).getData()));
        MyApplication.setEquipmentInfo(ResultParser.parseEquipmentInfo(
                BTComm.BTComm_getDeviceInformation_3040D(call(client::getDeviceInformation).getData())));
        client.disconnect();
    }

    @Test
    public void reconnectLeadsAFreshDeviceToTheDevices() {
        DisconnectedActivity disconnected = Robolectric.buildActivity(DisconnectedActivity.class).setup().get();
        disconnected.findViewById(R.id.tv_reconn).performClick();
        waitFor("the next screen", () -> shadowOf(disconnected).peekNextStartedActivity() != null, 40);
        assertNext(disconnected, EquipmentActivity.class);
        assertTrue(disconnected.isFinishing());
        assertTrue(client.isDeviceReady());
    }

    @Test
    public void cancelLeadsToTheDevices() {
        DisconnectedActivity disconnected = Robolectric.buildActivity(DisconnectedActivity.class).setup().get();
        disconnected.findViewById(R.id.disconnect_cancel).performClick();
        assertNext(disconnected, EquipmentActivity.class);
        assertNull(shadowOf(disconnected).getNextStartedActivity());
    }
}
