/*
 * Singleton that runs a Bluetooth LE link and exchanges request and reply frames over one GATT
 * characteristic. Each request is wrapped with a 4-byte sequence number and a 2-byte checksum,
 * then cut into fragments of mtuPayloadSize bytes and written with retries. The calling thread
 * then polls until a reply arrives and checks its checksum. negotiateMtu and verifyMtuPassthrough
 * resize the fragments after connecting, falling back to 19 bytes when an echo test fails. Scans,
 * connects and exchanges run on thread pools, and a lost link is announced by broadcast.
 */
package com.bellemex.drive;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.bellemex.callback.ConnectionCallback;
import com.bellemex.callback.OperationCallback;
import com.bellemex.ui.adapter.BluetoothDeviceAdapter;
import com.bellemex.util.Logger;
import com.bellemex.util.ToastUtils;

import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

public class BluetoothLeManager {
    public static boolean sEnabled = false;
	static final String TAG = BluetoothLeManager.class.getSimpleName();
	static UUID SERVICE_UUID;
	static UUID CHARACTERISTIC_UUID;
	private static BluetoothLeManager sInstance = null;
	BluetoothAdapter adapter;
	BluetoothGatt gatt;
	public BluetoothDevice device = null;
	Context context;
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();    
    BluetoothDeviceAdapter connectListener;
    ConnectionCallback dataListener;
    OperationCallback writeListener;
    static UUID CUSTOM_SERVICE_UUID;
    BluetoothGattCharacteristic txCharacteristic = null;
    
    volatile boolean sending = false;
	/**
	 * receiveResponse waits for this flag, and clearReceiveBuffer resets it together with
	 * receiveBuffer.
	 */
	boolean dataReceived = false;
	int connectionState = BluetoothProfile.STATE_DISCONNECTED;
	/**
	 * Bytes of the current reply; the last two must be the checksum of the rest.
	 */
	byte[] receiveBuffer = new byte[0];
	/**
	 * Data bytes per fragment before framePacket adds its header; negotiateMtu sets it to the MTU
	 * minus 4 and the echo test may lower it.
	 */
	int mtuPayloadSize = 18;
	int mtuWriteSize = 20;
	int sequence = 0;
	/**
	 * The reply wait is 100 × this value + 1 polls of 10 ms, about 62 seconds at 62; writeData
	 * keeps it within 1 to 200.
	 */
	private int responseTimeoutFactor = 62;
	/**
	 * Versions 0 and 3 add a length byte to each fragment and skip MTU negotiation; version 2 has
	 * its own command and test layouts.
	 */
	int protocolVersion = 0;
	byte[] pendingData = new byte[0];
	int packetIndex = 0;
	int errorCount = 0;
	long lastActivityTime = 0L;
	int pendingCount = 0;
	long startTime = 0L;
	long endTime = 0L;
	/**
	 * A Handler built with no Looper binds to the current thread, so the thread that first creates
	 * the singleton must have a Looper.
	 */
	protected Handler handler = new Handler();
	private BroadcastReceiver gattReceiver = new GattServicesDiscoveredReceiver(this);
	BluetoothGattCallback gattCallback = new GattCallback(this);
	BluetoothAdapter.LeScanCallback scanCallback = new ScanCallback(this);
	String lastCommandHex;
	
	
	static{
		CUSTOM_SERVICE_UUID = UUID.fromString("00003900-842F-544F-5348-494241000003");
		SERVICE_UUID = UUID.fromString("00000203-0000-1000-8000-00805f9b34fb");
		CHARACTERISTIC_UUID = UUID.fromString("00000303-0000-1000-8000-00805f9b34fb");
	}
	
	private BluetoothLeManager() {
		context = MyApplication.getInstance();
	}
	
	public static synchronized BluetoothLeManager getInstance() {
		if (sInstance == null) {
			synchronized (BluetoothLeManager.class) {
				if (sInstance == null) {
					sInstance = new BluetoothLeManager();
				}
			}
		}
		return sInstance;
	}

	static void postResult(BluetoothLeManager manager, int code, byte[] data) {
		ToastUtils.runOnUiThread(new ResultDispatchRunnable(manager, code, data));
	}
	
	/**
	 * Scan changes run as ScanStarter tasks on the small pool, apart from the caller's thread.
	 */
	private void setScanEnabled(boolean _enable) {
		ThreadPools.getSmallPool().execute(new ScanStarter(this, _enable));
	}

	/**
	 * Static bridge that lets other classes of this package reach the private sendPayload.
	 */
	static boolean send(BluetoothLeManager manager, byte[] data) {
		return manager.sendPayload(data);
	}

	/**
	 * When the link is down it writes nothing, returns false and broadcasts the disconnect action
	 * that gattReceiver is registered for in initialize.
	 */
	private boolean sendPayload(byte[] paramArrayOfByte) {
		boolean bool = false;
		if (connectionState != BluetoothProfile.STATE_CONNECTED) {
			Logger.logError(TAG, "蓝牙连接已断开");
			Intent localIntent = new Intent("le.ACTION_GATT_DISCONNECTED");
			context.sendBroadcast(localIntent);
		} else {
			bool = sendFragmented(paramArrayOfByte);
		}
		return bool;
	}

	/**
	 * The first byte is the fragment type that sendFragmented picks: 0 single, 1 first, 2 middle,
	 * 3 last. Versions 0 and 3 also add a length byte, so 18 data bytes become 20 bytes, and 19
	 * otherwise.
	 */
	private byte[] framePacket(int packetType, byte[] data) {
		byte[] arrayOfByte;
		if (protocolVersion == 0 || protocolVersion == 3) {
			arrayOfByte = new byte[2 + data.length];
			arrayOfByte[0] = (byte) packetType;
			arrayOfByte[1] = (byte) data.length;
			System.arraycopy(data, 0, arrayOfByte, 2, data.length);
		} else {
			arrayOfByte = new byte[1 + data.length];
			arrayOfByte[0] = (byte) packetType;
			System.arraycopy(data, 0, arrayOfByte, 1, data.length);
		}
		return arrayOfByte;
	}

	/**
	 * Bitwise 16-bit checksum over the first length bytes. The register starts at 0xFFFF and, for
	 * each bit most significant first, shifts left and xors the constant when the old top bit was
	 * set, then xors it again when the data bit is 1. Higher bits are masked off only at the end,
	 * which leaves the low 16 unchanged. The result comes high byte first, so 0x1234 gives {0x12,
	 * 0x34}.
	 */
	private static byte[] computeCrc16(byte[] data, int length) {
		byte[] arrayOfByte = new byte[2];
		int i = 255 | '\uffff';
		int j = 0;
		int k = length;
		while (k != 0) {
			for (int m = 128; m != 0; m >>= 1) {
				if ((0x8000 & i) != 0) {
					i = 32773 ^ i << 1;
				} else {
					i <<= 1;
				}
				if ((data[j] & m) != 0) {
					i ^= 32773;
				}
			}
			j++;
			k--;
		}
		int n = i & 0xFFFF;
		arrayOfByte[0] = (byte) (n / 256);
		arrayOfByte[1] = (byte) (n % 256);
		return arrayOfByte;
	}

	static int resetSequence(BluetoothLeManager manager) {
		manager.sequence = 0;
		return 0;
	}

	/**
	 * Enables local notification and writes the enable value to every descriptor of the
	 * characteristic; it only logs a warning when there is no adapter or no GATT connection.
	 */
	static void enableNotification(BluetoothLeManager manager, BluetoothGattCharacteristic characteristic) {
		if (manager.adapter != null && manager.gatt != null) {
			manager.gatt.setCharacteristicNotification(characteristic, true);
			for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				manager.gatt.writeDescriptor(descriptor);
			}
		} else {
			Log.w(TAG, "BluetoothAdapter not initialized");
		}
	}

	private boolean sendFragmented(byte[] paramArrayOfByte) {
		boolean bool = false;
		// Earlier reply bytes are dropped before the new request goes out.
		receiveBuffer = new byte[0];
		pendingData = new byte[0];
		sequence += 1;
		Logger.logHex("JMD_W: ", paramArrayOfByte);
		paramArrayOfByte = wrapWithSequence(paramArrayOfByte);
		// Fragment count is the ceiling of length / mtuPayloadSize. For example, 30 data bytes
		// wrap to 36, which at 18 per fragment gives a first (type 1) and a last (type 3)
		// fragment; a payload that fits one fragment goes alone as type 0.
		int i = (paramArrayOfByte.length + mtuPayloadSize - 1)
				/ mtuPayloadSize;
		int j = 0;
		while (j < i) {
			byte[] bt = null;
			if (1 == i) {
				bt = framePacket(0, paramArrayOfByte);
			} else if (j == 0) {
				bt = new byte[mtuPayloadSize];
				System.arraycopy(paramArrayOfByte, mtuPayloadSize * j, bt, 0,
						mtuPayloadSize);
				bt = framePacket(1, bt);
			} else if (j == i - 1) {
				bt = new byte[paramArrayOfByte.length - mtuPayloadSize * j];
				System.arraycopy(paramArrayOfByte, mtuPayloadSize * j, bt, 0,
						paramArrayOfByte.length - mtuPayloadSize * j);
				bt = framePacket(3, bt);
			} else {
				bt = new byte[mtuPayloadSize];
				System.arraycopy(paramArrayOfByte, mtuPayloadSize * j, bt, 0,
						mtuPayloadSize);
				bt = framePacket(2, bt);
			}
			if (!writeCharacteristic(bt))
				break;
			j += 1;
		}
		// The loop stops at the first failed write, so true means every fragment was written.
		if (j >= i)
			bool = true;
		return bool;
	}

	/**
	 * Reads pairs of uppercase hex digits, high nibble first, so "1A2B" gives {0x1A, 0x2B}; null
	 * or odd-length input gives null.
	 */
	private static byte[] hexToBytes(String s) {
		if (s == null || s.length() % 2 != 0)
			return null;
		byte[] value = new byte[s.length() / 2];
		char[] chars = s.toCharArray();
		for (int i = 0; i < value.length; i++) {
			value[i] = (byte) (("0123456789ABCDEF".indexOf(chars[(i * 2)]) << 4 | "0123456789ABCDEF"
					.indexOf(chars[(i * 2 + 1)])) & 0xFF);
		}
		return value;
	}
	
	/**
	 * Writes only while connected with both gatt and txCharacteristic set, and returns false
	 * otherwise. A 20 ms pause before each write spaces the fragments. A write the stack refuses
	 * is retried up to three times, 80 ms apart, and true means one attempt was accepted, not that
	 * the device has received it.
	 */
	final boolean writeCharacteristic(byte[] bt) {
		boolean sign = false;
		if (connectionState == BluetoothProfile.STATE_CONNECTED && gatt != null
				&& txCharacteristic != null) {
			try {
				Thread.sleep(20L);
			} catch (Exception localException2) {
			}
			if (txCharacteristic.setValue(bt)) {
				for (int retry = 0; retry < 3; retry++) {
					if (gatt.writeCharacteristic(txCharacteristic)) {
						sign = true;
						break;
					}
					Logger.logErrorMessage(BluetoothLeManager.TAG,
							"mBluetoothGatt.writeCharacteristic failed. " + retry);
					try {
						Thread.sleep(80L);
					} catch (Exception localException3) {
					}
				}
			} else {
				Logger.logVerbose(BluetoothLeManager.TAG, "sendCharacteristic.setValue failed.");
			}
		}
		return sign;
	}

	/**
	 * Builds [sequence as 4 bytes big-endian][data][checksum over both, 2 bytes]. Sequence 1 with
	 * 3 data bytes gives 00 00 00 01, those bytes, then 2 checksum bytes, 9 in all;
	 * receiveResponse checks the same trailing pair on replies.
	 */
	final byte[] wrapWithSequence(byte[] b) {
		byte[] arrayOfByte1 = new byte[4];
		int seqData = sequence;
		arrayOfByte1[0] = (byte) (0xFF & seqData >> 24);
		arrayOfByte1[1] = (byte) (0xFF & seqData >> 16);
		arrayOfByte1[2] = (byte) (0xFF & seqData >> 8);
		arrayOfByte1[3] = (byte) (seqData & 0xFF);
		byte[] arrayOfByte2 = new byte[6 + b.length];
		System.arraycopy(arrayOfByte1, 0, arrayOfByte2, 0, 4);
		System.arraycopy(b, 0, arrayOfByte2, 4, b.length);
		arrayOfByte1 = computeCrc16(arrayOfByte2, 4 + b.length);
		System.arraycopy(arrayOfByte1, 0, arrayOfByte2, 4 + b.length, 2);
		return arrayOfByte2;
	}

	static void noOp() {
	}

	// Asks the device for its MTU and sizes the outgoing fragments to match
	static boolean negotiateMtu(BluetoothLeManager manager) {
		boolean result = true;
		// Versions 0 and 3 skip negotiation, keep the default sizes and return true.
		if (manager.protocolVersion != 0 && manager.protocolVersion != 3) {
			if (manager.protocolVersion == 2) {
				manager.lastCommandHex = "2800000C0008800C0000000000000000000000000000";
			} else {
				manager.lastCommandHex = "800C000002";
			}
			// The command is framed here as one type 0 packet rather than through sendFragmented,
			// so it is not split and the reply buffers are not cleared first.
			manager.sequence += 1;
			byte[] packet = manager.framePacket(0, manager.wrapWithSequence(hexToBytes(manager.lastCommandHex)));
			Logger.logHex("JMD_W: ", packet);
			if (!manager.writeCharacteristic(packet)) {
				result = false;
			} else {
				byte[] response = manager.receiveResponse();
				// A 2-byte reply carries the MTU in byte 1; a 22-byte reply carries it in byte 11,
				// accepted only when bytes 4 and 5 are 0x90 0x00. Payload size is MTU minus 4 and
				// write size MTU minus 3, so an MTU of 23 gives 19 and 20. The byte is read
				// unsigned, so values up to 255 are kept.
				if (response != null && response.length == 2) {
					int mtu = response[1] & 0xFF;
					Logger.logError(TAG, "MTUSIZE：" + mtu);
					manager.mtuPayloadSize = mtu - 4;
					manager.mtuWriteSize = mtu - 3;
					if (Build.MODEL.startsWith("MI NOTE Pro")) {
						manager.mtuPayloadSize = 19;
					}
					// The echo test may lower mtuPayloadSize; negotiation returns true whether it
					// passes or not, and only the log differs.
					if (manager.verifyMtuPassthrough()) {
						Logger.logError(TAG, "MTUSIZE NORMAL：" + manager.mtuPayloadSize);
					} else {
						Logger.logError(TAG, "MTUSIZE FORCE TO CHANGE: " + manager.mtuPayloadSize);
					}
				} else if (response != null && response.length == 22) {
					if (response[4] == -112 && response[5] == 0) {
						int mtu = response[11] & 0xFF;
						Logger.logError(TAG, "MTUSIZE：" + mtu);
						manager.mtuPayloadSize = mtu - 4;
						manager.mtuWriteSize = mtu - 3;
						if (Build.MODEL.startsWith("MI NOTE Pro")) {
							manager.mtuPayloadSize = 19;
						}
						if (manager.verifyMtuPassthrough()) {
							Logger.logError(TAG, "MTUSIZE NORMAL：" + manager.mtuPayloadSize);
						} else {
							Logger.logError(TAG, "MTUSIZE FORCE TO CHANGE: " + manager.mtuPayloadSize);
						}
					} else {
						result = false;
					}
				} else {
					Logger.logError(TAG, "MTU Recv = null or != 4, retMTU = false");
					result = false;
				}
			}
		}
		return result;
	}

	static void pause() {
		try {
			Thread.sleep(2000L);
		} catch (Exception ex) {
		}
	}

	/**
	 * Blocks the calling thread, polling every 10 ms until dataReceived is set or the timeout
	 * passes. A timeout, a reply under 2 bytes, or a checksum that does not match the trailing two
	 * bytes all give null. Every path clears the buffer and flag for the next request.
	 */
	final byte[] receiveResponse() {
		int timeoutCount = 0;
		while (timeoutCount <= 100 * responseTimeoutFactor && !dataReceived) {
			++timeoutCount;
			try {
				Thread.sleep(10L);
			} catch (Exception ex) {
			}
		}
		byte[] returnData;
		if (dataReceived) {
			if (receiveBuffer.length >= 2) {
				byte[] receiveData = new byte[receiveBuffer.length - 2];
				System.arraycopy(receiveBuffer, 0, receiveData, 0,
						receiveBuffer.length - 2);
				returnData = new byte[2];
				returnData[0] = receiveBuffer[receiveBuffer.length - 2];
				returnData[1] = receiveBuffer[receiveBuffer.length - 1];
				byte[] crcCheck = computeCrc16(receiveData, receiveData.length);
				if ((returnData[0] != crcCheck[0])
						|| (returnData[1] != crcCheck[1])) {
					Logger.logError(TAG,
							"crc error****************************************");
					clearReceiveBuffer();
					returnData = null;
				} else {
					// Version 2 replies and bodies under 2 bytes are returned whole; otherwise the
					// first 2 body bytes are dropped, so a 10-byte body returns 8.
					if ((receiveData.length < 2) || (protocolVersion == 2)) {
						returnData = receiveData;
					} else {
						returnData = new byte[receiveData.length - 2];
						System.arraycopy(receiveData, 2, returnData,
								0, receiveData.length - 2);
					}
					Logger.logHex("JMD_R: ", returnData);
					clearReceiveBuffer();
				}
			} else {
				Logger.logError(TAG, "****接收到错误的数据");
				clearReceiveBuffer();
				returnData = null;
			}
		} else {
			Logger.logError(TAG,
					"****接收数据超时");
			clearReceiveBuffer();
			returnData = null;
		}
		return returnData;
	}

	// Sends random data and checks that the device echoes it back unchanged at the current payload size
	final boolean verifyMtuPassthrough() {
		boolean bool = true;
		// A size of 19 or less is accepted without a test.
		if (mtuPayloadSize > 19) {
			bool = false;
			sequence += 1;
			byte[] arrayOfByte1;
			byte[] arrayOfByte2;
			if (protocolVersion == 2) {
				// Below 22, version 2 settles at 19 untested; from 22 the random part is
				// mtuPayloadSize − 18 bytes, at least 4.
				if (mtuPayloadSize < 22) {
					mtuPayloadSize = 19;
					return true;
				}
				// The request is 14 header bytes, the random bytes and 8 trailing bytes,
				// mtuPayloadSize + 4 in all, so a size of 40 gives 22 random bytes and 44 bytes.
				int extraBytes = mtuPayloadSize + 4 - 22;
				arrayOfByte1 = new byte[mtuPayloadSize + 4];
				arrayOfByte1[0] = 40;
				arrayOfByte1[1] = 0;
				arrayOfByte1[2] = 0;
				arrayOfByte1[3] = 12;
				arrayOfByte1[4] = 0;
				arrayOfByte1[5] = (byte) (mtuPayloadSize + 4 - 14);
				arrayOfByte1[6] = -128;
				arrayOfByte1[7] = -3;
				arrayOfByte1[8] = 0;
				arrayOfByte1[9] = 0;
				arrayOfByte1[10] = 0;
				arrayOfByte1[11] = (byte) extraBytes;
				arrayOfByte1[12] = 0;
				arrayOfByte1[13] = 0;
				Random localRandom;
				int i;
				int index;
				for (index = 0, i = 14, localRandom = new Random(); index < extraBytes; ++index, ++i) {
					arrayOfByte1[i] = (byte) localRandom.nextInt(255);
				}
				arrayOfByte1[i] = 0;
				++i;
				arrayOfByte1[i] = 0;
				++i;
				arrayOfByte1[i] = 0;
				++i;
				arrayOfByte1[i] = 1;
				++i;
				arrayOfByte1[i] = 0;
				++i;
				arrayOfByte1[i] = 0;
				++i;
				arrayOfByte1[i] = 0;
				++i;
				arrayOfByte1[i] = 0;
				// The expected reply is 10 fixed bytes, the same random bytes and 10 fixed bytes,
				// mtuPayloadSize + 2 in all, or 42 for a size of 40.
				arrayOfByte2 = new byte[mtuPayloadSize + 2];
				arrayOfByte2[0] = 40;
				arrayOfByte2[1] = 0;
				arrayOfByte2[2] = 0;
				arrayOfByte2[3] = 12;
				arrayOfByte2[4] = -112;
				arrayOfByte2[5] = 0;
				arrayOfByte2[6] = 0;
				arrayOfByte2[7] = (byte) (mtuPayloadSize - 14);
				arrayOfByte2[8] = 96;
				arrayOfByte2[9] = (byte) extraBytes;
				System.arraycopy(arrayOfByte1, 14, arrayOfByte2, 10,
						extraBytes);
				i = extraBytes + 10;
				arrayOfByte2[i] = -112;
				++i;
				arrayOfByte2[i] = 0;
				++i;
				arrayOfByte2[i] = 0;
				++i;
				arrayOfByte2[i] = 0;
				++i;
				arrayOfByte2[i] = 0;
				++i;
				arrayOfByte2[i] = 2;
				++i;
				arrayOfByte2[i] = 0;
				++i;
				arrayOfByte2[i] = 0;
				++i;
				arrayOfByte2[i] = 0;
				++i;
				arrayOfByte2[i] = 0;
			} else {
				// Other versions send a 4-byte header plus mtuPayloadSize random bytes, and expect
				// the whole request back once the reply's first 4 bytes are dropped.
				arrayOfByte1 = new byte[mtuPayloadSize + 4];
				arrayOfByte1[0] = -128;
				arrayOfByte1[1] = -3;
				arrayOfByte1[2] = 0;
				arrayOfByte1[3] = 0;
				int index = 0;
				Random localRandom = new Random();
				while (index < mtuPayloadSize) {
					arrayOfByte1[index + 4] = (byte) localRandom
							.nextInt(255);
					++index;
				}
				arrayOfByte2 = new byte[arrayOfByte1.length];
				System.arraycopy(arrayOfByte1, 0, arrayOfByte2, 0,
						arrayOfByte1.length);
			}
			// sendPayload fragments the test at the size under test, and a failed send returns
			// false without a retry.
			if (!sendPayload(arrayOfByte1)) {
				Logger.logError(TAG, "测试MTU透传数据（发送失败）：");
			} else {
				byte[] bt = receiveResponse();
				byte[] arrayOfByte = new byte[0];
				try {
					if (bt != null && protocolVersion == 2) {
						arrayOfByte = bt;
					} else {
						if (bt == null || bt.length < 4) {
							Logger.logError(BluetoothLeManager.TAG,
									"没有数据返回，当前MTU = " + mtuPayloadSize);
							return retryMtuTest();
						}
						arrayOfByte = new byte[bt.length - 4];
						System.arraycopy(bt, 4, arrayOfByte, 0,
								bt.length - 4);
					}
				} catch (Exception paramm2) {
					Logger.logError(BluetoothLeManager.TAG,
							"透传数据接收异常");
				}
				Logger.logError(BluetoothLeManager.TAG,
						"数据接收完毕");
				if (Arrays.equals(arrayOfByte2, arrayOfByte)) {
					try {
						Thread.sleep(10L);
					} catch (Exception ex) {

					}
					bool = true;
				} else {
					bool = retryMtuTest();
				}
			}
		}
		return bool;
	}

	/**
	 * Lowers the size by 27 and tests again, so a failed 60 is retried at 33. At 27 or less the
	 * size becomes 19 and false is returned, and since each step lowers the size the recursion
	 * ends.
	 */
	private boolean retryMtuTest() {
		boolean bool = false;
		if (mtuPayloadSize > 27) {
			mtuPayloadSize -= 27;
			bool = verifyMtuPassthrough();
		} else {
			mtuPayloadSize = 19;
		}
		return bool;
	}

	final void clearReceiveBuffer() {
		receiveBuffer = new byte[0];
		dataReceived = false;
	}

	/**
	 * Unlike closeGatt, this also drops the reference so later null checks see no GATT;
	 * connectionState is left as it is.
	 */
	static void releaseGatt(BluetoothLeManager manager) {
		if (manager.gatt != null) {
			manager.gatt.disconnect();
			manager.gatt.close();
			manager.gatt = null;
		}
	}

	final BluetoothDevice getRemoteDevice(String paramString) {
		return adapter == null ? null : this.adapter.getRemoteDevice(paramString);
	}

	/**
	 * Requires initialize to have set adapter first.
	 */
	final void requestEnableBluetooth(Activity paramActivity) {
		if (!this.adapter.isEnabled())
			paramActivity
					.startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
	}

	public final void setDataListener(ConnectionCallback listener) {
		dataListener = listener;
	}

	/**
	 * Registering the listener also starts a scan.
	 */
	final void setConnectListener(BluetoothDeviceAdapter adapter) {
		this.connectListener = adapter;
		setScanEnabled(true);
	}

	/**
	 * Queues a ConnectRunnable with the type and address on the small pool and returns at once.
	 */
	final synchronized void enqueueCommand(String deviceType, String deviceAddress) {
		ThreadPools.getSmallPool().execute(new ConnectRunnable(this, deviceType, deviceAddress));
	}

	/**
	 * Each call replaces writeListener. A factor of 200 or more is capped at 200, 1 to 199 is
	 * taken as given, and 0 or less keeps the previous value; the exchange runs as a
	 * DataReceivedRunnable on the large pool.
	 */
	final synchronized void writeData(byte[] paramArrayOfByte,
			int timeoutFactor, OperationCallback writeListener) {
		this.writeListener = writeListener;
		if (timeoutFactor >= 200)
			responseTimeoutFactor = 200;
		else if (timeoutFactor > 0)
			responseTimeoutFactor = timeoutFactor;
		ThreadPools.getLargePool().execute(
				new DataReceivedRunnable(this, paramArrayOfByte));
	}

    /**
     * Sets adapter, which several methods check before acting. Without an adapter it returns
     * before gattReceiver is registered.
     */
    public final void initialize() {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(
                Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager.getAdapter();
        if (adapter == null) {
			Logger.logError(TAG,"bluetooth4.0 is t supported!");
            return;
        }
		Context localContext = this.context;
		BroadcastReceiver localBroadcastReceiver = this.gattReceiver;
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("le.ACTION_GATT_SERVICES_DISCOVERED");
		localIntentFilter.addAction("le.ACTION_DATA_READ");
		localIntentFilter.addAction("le.ACTION_DATA_WRITE");
		localIntentFilter.addAction("le.ACTION_DATA_AVAILABLE");
		localIntentFilter.addAction("le.ACTION_GATT_CONNECTED");
		localIntentFilter.addAction("le.ACTION_GATT_DISCONNECTED");
		localIntentFilter.addAction("Update");
		localContext.registerReceiver(localBroadcastReceiver,
				localIntentFilter);
    }

	final boolean isBluetoothEnabled() {
		return (adapter != null) && (adapter.isEnabled());
	}

	final BluetoothAdapter getAdapter2() {
		return adapter == null ? null : this.adapter;
	}

	/**
	 * When connected, it first sends the command chosen by protocol version through sendPayload,
	 * then asks GATT to disconnect and marks the state disconnected at once without closing the
	 * GATT.
	 */
	final void disconnect() {
		if ((this.adapter == null) || (this.gatt == null)) {
			Logger.logWarning(TAG, "BluetoothAdapter not initialized");
		} else {
			if (this.connectionState == BluetoothProfile.STATE_DISCONNECTED)
				Logger.logWarning(TAG, "Device has been disconnected!!");
			else {
				if (connectionState == BluetoothProfile.STATE_CONNECTED) {
					if (protocolVersion == 2)
						this.lastCommandHex = "2800000C0008800D0000000000000000000000000000";
					else
						this.lastCommandHex = "800D0000";
					sequence += 1;
					sendPayload(hexToBytes(this.lastCommandHex));
				}
				this.gatt.disconnect();
				this.connectionState = BluetoothProfile.STATE_DISCONNECTED;
			}	
		}
	}

	/**
	 * Turns off notification on txCharacteristic before disconnecting and closing, but keeps the
	 * gatt reference, unlike releaseGatt.
	 */
	final void closeGatt() {
		if (gatt != null) {
			gatt.setCharacteristicNotification(txCharacteristic, false);
			gatt.disconnect();
			gatt.close();
		}
	}

	public final boolean isConnected() {
		return connectionState == BluetoothProfile.STATE_CONNECTED;
	}

	final void stopScan() {
		setScanEnabled(false);
	}

}
