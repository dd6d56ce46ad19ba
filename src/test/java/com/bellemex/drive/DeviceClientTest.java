package com.bellemex.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bellemex.AppTestCase;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.Result;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.util.ResultParser;

import org.junit.Test;

/**
 * The app's own device client, as MyApplication makes it, scans, connects, reads the device's id,
 * information and status, adds an entry and lists it back, on both links.
 */
public class DeviceClientTest extends AppTestCase {

    @Test
    public void newerLinkReadsAddsAndLists() {
        useDevice(K2);
        roundTrip("K2");
        assertTrue(client.useNewProtocol);
    }

    @Test
    public void olderLinkReadsAddsAndLists() {
        useDevice(LGBLE);
        roundTrip("E3038");
        assertFalse(client.useNewProtocol);
    }

    @Test
    public void anMtuAbove127IsTakenWhole() {
        useDevice(K2);
        // An MTU of 185 is above the 127 the test's name refers to; with it, the round trip must
        // still give the same K2 results.
        device().setMtu(185);
        roundTrip("K2");
    }

    private void roundTrip(String model) {
        connect();

        JMD_Result id = client.parseDeviceSerial(call(client::requestDeviceId).getData());
        assertTrue(ResultParser.isResultSuccess(id));
        assertTrue(new String(id.getResultData()).startsWith("BX3040"));

        EquipmentInfo info = deviceInfo();
        assertEquals(model, info.getDevModel());
        assertEquals(new String(id.getResultData()), info.getDevID());

        JMD_Status status = deviceStatus();
        assertTrue(ResultParser.isStatusSuccess(status));
        assertFalse(status.isACTIVATED());
        assertFalse(status.isPSW_CHANGED());

        Result added = call(cb -> client.addSecurityBook("邮箱", "工作邮箱", "me@example.com", "", 0, "默认分类", cb));
        assertEquals(0, added.getResultCode());
        assertTrue(ResultParser.isResultSuccess(client.parseAddSecurityBook(added.getData())));

        JMD_Result listed = client.parseGetResponse(call(cb -> client.listSecurityBooks(true, cb)).getData());
        assertTrue(ResultParser.isResultSuccess(listed));
        JMD_SecurityBook[] books = client.parseSecurityBooks(listed.getResultData());
        // The device was made factory-fresh in the @Before, so only the entry just added can be
        // listed.
        assertEquals(1, books.length);
        assertEquals("邮箱", books[0].getItemTitle());
        assertEquals("me@example.com", books[0].getacctName());
        assertEquals("默认分类", books[0].getItemCataName());
    }
}
