/*
 * Unpairs a Bluetooth device by reflectively invoking a no-argument removeBond method looked up on
 * the given class.
 */
package com.bellemex.util;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.InvocationTargetException;

public final class BluetoothBonds {
	public static boolean removeDeviceBond(Class paramClass,
			BluetoothDevice paramBluetoothDevice) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		// Reflection errors reach the caller unhandled.
		return ((Boolean) paramClass.getMethod("removeBond").invoke(
				paramBluetoothDevice)).booleanValue();
	}
}
