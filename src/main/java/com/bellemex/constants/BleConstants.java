/*
 * Shared constants for Bluetooth Low Energy code: a request code, a scan period, result codes for
 * receiving and sending, connection and scan flags, broadcast action and extra names, and service
 * and characteristic UUID strings.
 */
package com.bellemex.constants;

public class BleConstants {
	
	public static int REQUEST_ENABLE_BT = 1;
	public static int SCAN_PERIOD = 19000;
	
	public static final int REVICE_SUCCESS =  0;// 收到新消息
	public static final int REVICE_TIME_OUT =  1;//消息接收超时
	public static final int REVICE_ERROR =  2;//接受数据异常
	public static final int SEND_ERROR =  3;//发送指令有问题
	
	/**
	 * CONNECT, CONNECTING and SCANNING are all true and their UN counterparts all false, so these
	 * flags hold plain boolean values and cannot tell the three states apart.
	 */
	public static boolean CONNECT =  true;
	
	public static boolean UNCONNECT =  false;
	
	public static boolean CONNECTING =  true;
	
	public static boolean UNCONNECTING =  false;
	
	public static boolean SCANNING =  true;
	
	public static boolean UNSCANNING =  false;
	

	/**
	 * Every action and extra name here shares the "le." prefix, and the same constant must be used
	 * on both sides wherever these names are compared.
	 */
	public final static String ACTION_BOND_STATE_CHANGED = "le.BOND_STATE_CHANGED";
	public final static String ACTION_PAIRING_REQUEST = "le.PAIRING_REQUEST";
	public final static String ACTION_DATA_WRITE      =  "le.ACTION_DATA_WRITE";
	public final static String ACTION_GATT_CONNECTED = "le.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_DISCONNECTED = "le.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "le.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_DATA_AVAILABLE = "le.ACTION_DATA_AVAILABLE";
	public final static String ACTION_DATA_READ = "le.ACTION_DATA_READ";
	public final static String EXTRA_DATA = "le.EXTRA_DATA";
	public final static String EXTRA_ADDRESS = "le.EXTRA_ADDRESS";
	public final static String EXTRA_ADDRESSNAME = "le.EXTRA_ADDRESSNAME";
	/**
	 * Unlike the "le." names above, these two keys hold their own names as their values.
	 */
	public static String DEVICE_NAME = "DEVICE_NAME";
	public static String DEVICE_ADDRESS = "DEVICE_ADDRESS";
	/**
	 * A 16-bit Bluetooth identifier written out in the standard base UUID form
	 * 0000xxxx-0000-1000-8000-00805F9B34FB.
	 */
	public static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805F9B34FB";

	
	/**
	 * These two also use the standard base UUID form, with 1800 and 2A00 as their short forms.
	 */
	public static String DEVICE_INFORMATION_SERVICE        =  "00001800-0000-1000-8000-00805f9b34fb";
	public static String DEVICE_NAME_CHARACTERISTIC        =  "00002A00-0000-1000-8000-00805F9B34FB";

	
	/**
	 * Vendor-specific 128-bit UUIDs with mixed letter case, so comparing them as plain text rather
	 * than as parsed UUIDs must ignore case.
	 */
	public static String TEST_WRITE_SERVICE   =  "49535343-FE7d-4AE5-8FA9-9FAFD205E455";
	public static String TEST_WRITE_CHARACTERISTIC   =  "49535343-8841-43F4-A8D4-ECBE34729BB3";
	
	public static String CHR_ISSC_TRANS_TX   =  "49535343-1E4D-4BD9-BA61-23C647249616";

}
