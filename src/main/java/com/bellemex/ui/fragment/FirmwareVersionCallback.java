/*
 * Receives a client version string. ServiceFragment calls it during view creation when server info
 * exists.
 */
package com.bellemex.ui.fragment;

public abstract interface FirmwareVersionCallback {
	public abstract void onFirmwareVersion(String clientVersion);
}
