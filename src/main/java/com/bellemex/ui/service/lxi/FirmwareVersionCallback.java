/*
 * Receives the firmware version string that FirmwareCheckTask reads from the server reply.
 */
package com.bellemex.ui.service.lxi;

public interface FirmwareVersionCallback {

	public void onFirmwareVersion(String version);
}
