/*
 * Wraps a BluetoothLeManager and turns each device operation into a BTComm command frame sent
 * through writeData, with a callback for the reply. For each call, the useNewProtocol flag picks
 * between a _3040 builder with secureTimeout and an older builder with plainTimeout. The parse
 * methods pick the matching decoder, so the flag must hold the same value when a reply is parsed
 * as when its command was sent. Some commands exist only as _3040 builders and are sent that way
 * regardless of the flag, while a few send nothing when it is off. Connection, scanning and
 * listener setup pass straight through to the manager.
 */
package com.bellemex.drive;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.bellemex.callback.ConnectionCallback;
import com.bellemex.callback.OperationCallback;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.adapter.BluetoothDeviceAdapter;

public final class BluetoothDeviceClient {
    public String address;
    public BluetoothDevice device;
    /**
     * Defaults to false, so the older command set is used until a caller sets it.
     */
    public boolean useNewProtocol = false;
    /**
     * Read by the pairing screens (bindMode) and the restore screens (retryEnabled: go on with a
     * restore into a full device); nothing sets them yet.
     */
    public boolean bindMode = false;
    public boolean retryEnabled = false;
    private BluetoothLeManager connection;
    /**
     * plainTimeout (0) is writeData's second argument for the older builders and for the flag-off
     * branch of requestSecurityChannel. Every other send uses secureTimeout (10), raw sends
     * included.
     */
    private final int plainTimeout = 0;
    private final int secureTimeout = 10;

    public BluetoothDeviceClient(BluetoothLeManager connection) {
        this.connection = connection;
    }

    /**
     * Resolves the given address through the manager; the address field is not consulted.
     */
    public final BluetoothDevice findDevice(String address) {
        return this.connection.getRemoteDevice(address);
    }

    /**
     * Decodes a device-ID reply with the decoder matching the current flag; pair it with
     * requestDeviceId under the same value.
     */
    public final JMD_Result parseDeviceSerial(byte[] response) {
        return useNewProtocol ? BTComm.BTComm_getDeviceID_3040D(response) : BTComm.getDeviceSerialNoR(response);
    }

    /**
     * Always uses the _3040 builder, with its first three arguments fixed at zero, whatever
     * useNewProtocol says.
     */
    public final void setDeviceParameters(int flag, int value, String extra, OperationCallback callback) {
        connection.writeData(BTComm.BTComm_setDeviceParamater_3040S(0, 0, 0, flag, value, extra), secureTimeout, callback);
    }

    /**
     * Same as getResponse with the same arguments.
     */
    public final void fetchResponse(int index, OperationCallback callback) {
        this.getResponse(index, callback);
    }

    public final void updateCatalog(int type, String catalogId, String name, OperationCallback callback) {
        // Needs a non-null EquipmentInfo and a devVer that contains '-'. The second '-'-separated
        // part is sent, so "abc-def" sends "def", and a value with no '-' throws before anything
        // is written.
        final EquipmentInfo equipmentInfo = MyApplication.getEquipmentInfo();
        String devModel = equipmentInfo.getDevModel();
        String devVersion = equipmentInfo.getDevVer().split("-")[1];
        connection.writeData(BTComm.BTComm_updateCatalog_3040S(type, catalogId, name, devModel, devVersion), secureTimeout, callback);
    }

    /**
     * The four arguments go unchanged to whichever builder the flag selects, and
     * parseFirmwareUpgrade decodes the reply by the same rule.
     */
    public final void upgradeFirmware(int current, byte[] content, int off, int contentSize, OperationCallback callback) {
        if (this.useNewProtocol) {
            this.connection.writeData(BTComm.BTComm_upgradeFirmware_3040S(current, content, off, contentSize), secureTimeout, callback);
        } else {
            this.connection.writeData(BTComm.upgradeFirmwareS(current, content, off, contentSize), plainTimeout, callback);
        }
    }

    /**
     * Only asks the manager to request Bluetooth enabling through the given activity; nothing is
     * stored here.
     */
    public final void setActivity(Activity activity) {
        connection.requestEnableBluetooth(activity);
    }

    /**
     * Installs the listener as the manager's data listener.
     */
    public final void setStateListener(ConnectionCallback listener) {
        connection.setDataListener(listener);
    }

    public final void requestDeviceId(OperationCallback callback) {
        if (this.useNewProtocol) {
            this.connection.writeData(BTComm.BTComm_getDeviceID_3040S(), secureTimeout, callback);
        } else {
            this.connection.writeData(BTComm.getDeviceSerialNoS(), plainTimeout, callback);
        }
    }

    /**
     * Registers the adapter as the manager's connect listener.
     */
    public final void setUiHandler(BluetoothDeviceAdapter adapter) {
        this.connection.setConnectListener(adapter);
    }

    public final void showSecurityNote(String id, OperationCallback callback) {
        if (this.useNewProtocol) {
            this.connection.writeData(BTComm.BTComm_showSecurityNote_3040S(id), secureTimeout, callback);
        } else {
            this.connection.writeData(BTComm.gotoSecurityNoteS(id), plainTimeout, callback);
        }
    }

    /**
     * Queues the command for that address in the manager; nothing is written here directly.
     */
    public final void pairDevice(String address, String command) {
        this.connection.enqueueCommand(address, command);
    }

    /**
     * The older builder gets an extra empty string before timestamp. The _3040 builder gets
     * timestamp plus the current Unix time in whole seconds, narrowed to int.
     */
    public final void addSecurityBook(String itemId, String command, String itemType, String icon, int timestamp, String path, OperationCallback callback) {
        if (this.useNewProtocol) {
            this.connection.writeData(BTComm.BTComm_addSecurityBook_3040S(itemId, command, itemType, icon, timestamp, path, (int) (System.currentTimeMillis() / 1000L)), secureTimeout, callback);
        } else {
            this.connection.writeData(BTComm.addSecurityBookS(itemId, command, itemType, icon, "", timestamp, path), plainTimeout, callback);
        }
    }

    public final void addSecurityNote(String itemId, String recordData, int status, OperationCallback callback) {
        if (this.useNewProtocol) {
            // The status argument is ignored here; zero goes in rfu and the current time in nCIndex.
            this.connection.writeData(BTComm.BTComm_addSecurityNote_3040S(itemId, recordData, 0, (int) (System.currentTimeMillis() / 1000L)), secureTimeout, callback);
        } else {
            this.connection.writeData(BTComm.addSecurityNoteS(itemId, recordData, status), plainTimeout, callback);
        }
    }

    public final void updateSecurityNote(String itemId, String content, OperationCallback callback) {
        if (this.useNewProtocol) {
            // Only the _3040 builder takes a time argument, computed as the current seconds
            // narrowed to int.
            this.connection.writeData(BTComm.BTComm_updateSecurityNote_3040S(itemId, content, (int) (System.currentTimeMillis() / 1000L)), secureTimeout, callback);
        } else {
            this.connection.writeData(BTComm.updateSecurityNoteS(itemId, content), plainTimeout, callback);
        }
    }

    /**
     * The detailed argument reaches only the older builder, since the _3040 enumeration takes no
     * arguments; listSecurityBooks treats it the same way.
     */
    public final void listSecurityNotes(boolean detailed, OperationCallback callback) {
        if (this.useNewProtocol) {
            this.connection.writeData(BTComm.BTComm_enumSecurityNote_3040S(), secureTimeout, callback);
        } else {
            this.connection.writeData(BTComm.getSecurityNoteS(detailed), plainTimeout, callback);
        }
    }

    /**
     * While useNewProtocol is false this sends nothing and the callback is never handed to the
     * manager. verifyPin, getDevicePublicKey, getRandomNumber, setLicense and verifyModifyPin
     * behave the same way.
     */
    final void setSessionKey(byte[] key, OperationCallback callback) {
        if (this.useNewProtocol) {
            this.connection.writeData(BTComm.BTComm_setSessionKey_3040S(key, 0), secureTimeout, callback);
        }
    }

    /**
     * With the flag off, the same _3040 builder is used, but with null session data and payload
     * and with plainTimeout.
     */
    final void requestSecurityChannel(byte[] sessionData, byte[] encryptedPayload, OperationCallback callback) {
        if (this.useNewProtocol) {
            this.connection.writeData(BTComm.BTComm_requestSecurityChannel_3040S(0, sessionData, encryptedPayload), secureTimeout, callback);
        } else {
            this.connection.writeData(BTComm.BTComm_requestSecurityChannel_3040S(0, null, null), plainTimeout, callback);
        }
    }

    /**
     * The builder's first argument is fixed at 1.
     */
    final void verifyPin(byte[] pinData, byte[] keyData, byte[] extraData, OperationCallback callback) {
        if (this.useNewProtocol) {
            connection.writeData(BTComm.BTComm_verifyPIN_3040S(1, pinData, keyData, extraData), secureTimeout, callback);
        }
    }

    /**
     * Reports connection.isBluetoothEnabled(); the link state is read by isDeviceReady and
     * isConnecting.
     */
    public final boolean isConnected() {
        return this.connection.isBluetoothEnabled();
    }

    public final void disconnect() {
        this.connection.disconnect();
    }

    /**
     * Reads the manager's connectionState field directly and compares it with
     * BluetoothProfile.STATE_CONNECTING.
     */
    public final boolean isConnecting() {
        return this.connection.connectionState == BluetoothProfile.STATE_CONNECTING;
    }

    public final void stopScan() {
        this.connection.stopScan();
    }

    /**
     * Always uses the _3040 builder, with 0 as the second argument. With the flag off,
     * parseGetResponse decodes the reply with getSecurityBookR.
     */
    public final void getResponse(int index, OperationCallback callback) {
        this.connection.writeData(BTComm.BTComm_getResponse_3040S(index, 0), secureTimeout, callback);
    }

    public final void getDeviceStatus(OperationCallback callback) {
        this.connection.writeData(BTComm.BTComm_getDeviceStatus_3040S(), secureTimeout, callback);
    }

    public final void deleteSecurityNote(String itemId, OperationCallback callback) {
        if (this.useNewProtocol) {
            this.connection.writeData(BTComm.BTComm_deleteSecurityNote_3040S(itemId), secureTimeout, callback);
        } else {
            this.connection.writeData(BTComm.deleteSecurityNoteS(itemId), plainTimeout, callback);
        }
    }

    public final void updateSecurityBookItemTitle(String itemId, String title, OperationCallback callback) {
        this.connection.writeData(BTComm.BTComm_updateSecurityBookItemTitle_3040S(itemId, title), secureTimeout, callback);
    }

    /**
     * Differs from replaceSecurityBook in two ways: it passes 0 rather than 1 before the time
     * argument, and with the flag off it falls back to the older builder, passing an empty string
     * after remark.
     */
    public final void updateSecurityBook(String itemId, String fields, String encryptedData, String remark, int type, String uniqueId, OperationCallback callback) {
        if (this.useNewProtocol) {
            this.connection.writeData(BTComm.BTComm_updateSecurityBook_3040S(itemId, fields, encryptedData, remark, type, uniqueId, 0, (int) (System.currentTimeMillis() / 1000L)), secureTimeout, callback);
        } else {
            this.connection.writeData(BTComm.updateSecurityBookS(itemId, fields, encryptedData, remark, "", type, uniqueId), plainTimeout, callback);
        }
    }

    public final void listSecurityBooks(boolean detailed, OperationCallback callback) {
        if (this.useNewProtocol) {
            this.connection.writeData(BTComm.BTComm_enumSecurityBook_3040S(), secureTimeout, callback);
        } else {
            this.connection.writeData(BTComm.getSecurityBookS(detailed), plainTimeout, callback);
        }
    }

    /**
     * Always uses the _3040 builder; activationData is forwarded unchanged.
     */
    public final void activate(byte[] activationData, OperationCallback callback) {
        this.connection.writeData(BTComm.BTComm_Activate_3040S(activationData), secureTimeout, callback);
    }

    public final JMD_SecurityBook[] parseSecurityNotes(byte[] response) {
        return this.useNewProtocol ? BTComm.BTComm_enumSecurityNote_3040D(response) : BTComm.getSecurityNoteD(response);
    }

    public final JMD_Result parseAddSecurityNote(byte[] response) {
        return this.useNewProtocol ? BTComm.BTComm_addSecurityNote_3040R(response) : BTComm.addSecurityNoteR(response);
    }

    public final void verifyModifyPin(int mode, OperationCallback callback) {
        if (useNewProtocol) {
            connection.writeData(BTComm.BTComm_verify_modifyPIN_EM_3040S(mode), secureTimeout, callback);
        }
    }

    public final void getDeviceInformation(OperationCallback callback) {
        this.connection.writeData(BTComm.BTComm_getDeviceInformation_3040S(), secureTimeout, callback);
    }

    public final void showSecurityBook(String itemId, OperationCallback callback) {
        this.connection.writeData(BTComm.BTComm_showSecurityBook_3040S(itemId), secureTimeout, callback);
    }

    /**
     * Always uses the _3040 builder, even when useNewProtocol is false.
     */
    public final void replaceSecurityBook(String itemId, String fields, String encryptedData, String remark, int type, String uniqueId, OperationCallback callback) {
        this.connection.writeData(BTComm.BTComm_updateSecurityBook_3040S(itemId, fields, encryptedData, remark, type, uniqueId, 1, (int) (System.currentTimeMillis() / 1000L)), secureTimeout, callback);
    }

    public final void setUserData(byte[] userData, OperationCallback callback) {
        this.connection.writeData(BTComm.BTComm_setUserData_3040S(userData), secureTimeout, callback);
    }

    public final boolean isDeviceReady() {
        return this.connection.isConnected();
    }

    public final BluetoothAdapter getBluetoothAdapter() {
        return this.connection.getAdapter2();
    }

    /**
     * With the flag off, this reply is decoded by addSecurityBookR, as are the replies handled by
     * parseUpdateSecurityBook and parseAddSecurityBook.
     */
    public final JMD_Result parseUpdateSecurityNote(byte[] response) {
        return this.useNewProtocol ? BTComm.BTComm_updateSecurityNote_3040R(response) : BTComm.addSecurityBookR(response);
    }

    /**
     * The index goes first and a fixed 0 second.
     */
    public final void backupKey(int index, OperationCallback callback) {
        this.connection.writeData(BTComm.BTComm_backupKey_3040S(index, 0), secureTimeout, callback);
    }

    final void getDevicePublicKey(OperationCallback callback) {
        if (this.useNewProtocol) {
            this.connection.writeData(BTComm.BTComm_getDevicePublicKey_3040S(0), secureTimeout, callback);
        }
    }

    public final void deleteSecurityBook(String itemId, OperationCallback callback) {
        connection.writeData(BTComm.BTComm_deleteSecurityBook_3040S(itemId), secureTimeout, callback);
    }

    public final void sendInput(byte[] input, OperationCallback callback) {
        connection.writeData(BTComm.BTComm_sendInput_3040S(input), secureTimeout, callback);
    }

    public final JMD_Result parseGetResponse(byte[] response) {
        return useNewProtocol ? BTComm.BTComm_getResponse_3040R(response) : BTComm.getSecurityBookR(response);
    }

    /**
     * Shorthand for setDeviceParameters with flag 0 and an empty extra; setDeviceFlag does the
     * reverse, with value 0.
     */
    public final void setDeviceParameter(int value, OperationCallback callback) {
        setDeviceParameters(0, value, "", callback);
    }

    final void getRandomNumber(OperationCallback callback) {
        if (useNewProtocol) {
            // Passes 16 as the builder's only argument.
            connection.writeData(BTComm.BTComm_getRandomNumber_3040S(16), secureTimeout, callback);
        }
    }

    /**
     * Writes the bytes as given, with no BTComm framing.
     */
    public final void sendRaw(byte[] data, OperationCallback callback) {
        this.connection.writeData(data, secureTimeout, callback);
    }

    public final void setDeviceFlag(int flag, OperationCallback callback) {
        setDeviceParameters(flag, 0, "", callback);
    }

    public final void exitExclusiveMode(OperationCallback callback) {
        this.connection.writeData(BTComm.BTComm_exitExclusiveMode_3040S(), secureTimeout, callback);
    }

    public final void setLicense(byte[] license, OperationCallback callback) {
        if (this.useNewProtocol) {
            this.connection.writeData(BTComm.BTComm_setLicense_3040S(license), secureTimeout, callback);
        }
    }

    /**
     * Must be called with the same flag value as the listSecurityBooks call whose reply it
     * decodes.
     */
    public final JMD_SecurityBook[] parseSecurityBooks(byte[] response) {
        return this.useNewProtocol ? BTComm.BTComm_enumSecurityBook_3040D(response) : BTComm.getSecurityBookD(response);
    }

    public final JMD_Result parseAddSecurityBook(byte[] response) {
        return this.useNewProtocol ? BTComm.BTComm_addSecurityBook_3040R(response) : BTComm.addSecurityBookR(response);
    }

    public final void backup(OperationCallback callback) {
        this.connection.writeData(BTComm.BTComm_Backup_3040S(), secureTimeout, callback);
    }

    public final void resetFactory(byte[] data, OperationCallback callback) {
        this.connection.writeData(BTComm.BTComm_resetFactory_3040S(data), secureTimeout, callback);
    }

    public final JMD_Result parseUpdateSecurityBook(byte[] response) {
        return this.useNewProtocol ? BTComm.BTComm_updateSecurityBook_3040R(response) : BTComm.addSecurityBookR(response);
    }

    /**
     * Identical in effect to sendRaw.
     */
    public final void sendPayload(byte[] payload, OperationCallback callback) {
        connection.writeData(payload, secureTimeout, callback);
    }

    public final JMD_Result parseFirmwareUpgrade(byte[] response) {
        return useNewProtocol ?
                BTComm.BTComm_upgradeFirmware_3040R(response) :
                BTComm.upgradeFirmwareR(response);
    }
}
