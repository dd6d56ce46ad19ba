// Stand-in for the native library jmd-btcomm (com.bellemex.mobile.BTComm), which cannot be had:
// the natives the app calls, old set and new set. ...S methods build request payloads, ...R/...D
// methods parse the device's replies, in the plain format of JmdFormat (no encryption). The device
// behind it is StandInDevice.
package com.bellemex.stubs.device;

import static com.bellemex.stubs.device.JmdFormat.*;

import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_RestoreData;
import com.bellemex.mobile.JMD_Result;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.mobile.JMD_Status;

import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = BTComm.class, isInAndroidSdk = false)
public class ShadowBTComm {
    /** Bytes of a backup sent per restore request. */
    static final int RESTORE_CHUNK = 512;
    /** The channel type of the session (0, or 1 for K2); the plain format does not depend on it. */
    static int channel;

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /** Null or a short reply (the link failed) gives codes -1, which match no AppConstants.CODE_*. */
    static JMD_Result result(byte[] reply) {
        JMD_Result result = new JMD_Result();
        if (reply == null || reply.length < 8) {
            result.ErrorCode1 = -1;
            result.ErrorCode2 = -1;
        } else {
            result.ErrorCode1 = int4(reply, 0);
            result.ErrorCode2 = int4(reply, 4);
            result.ResultData = Arrays.copyOfRange(reply, 8, reply.length);
        }
        return result;
    }

    static JMD_SecurityBook[] entries(byte[] data) {
        if (data == null) {
            return new JMD_SecurityBook[0];
        }
        List<byte[]> f = fields(data, 0);
        JMD_SecurityBook[] books = new JMD_SecurityBook[f.size() / ENTRY_FIELDS];
        for (int i = 0; i < books.length; i++) {
            int k = i * ENTRY_FIELDS;
            JMD_SecurityBook book = new JMD_SecurityBook();
            book.itemTitle = toText(f.get(k));
            book.title = book.itemTitle;
            book.itemDesc = toText(f.get(k + 1));
            book.acctName = toText(f.get(k + 2));
            book.xURL = toText(f.get(k + 3));
            book.itemCataName = toText(f.get(k + 4));
            book.itemCataID = toInt(f.get(k + 5));
            book.ProtectLevel = toInt(f.get(k + 6));
            book.mtProtectLevel = toInt(f.get(k + 7));
            book.lastDate = toInt(f.get(k + 8));
            book.appLink = toInt(f.get(k + 9));
            books[i] = book;
        }
        return books;
    }

    // ---- session ----
    @Implementation
    protected static void BTComm_InitSecurityChannel_3040(int channel) {
        ShadowBTComm.channel = channel;
    }

    @Implementation
    protected static byte[] BTComm_getDevicePublicKey_3040S(int keyType) {
        return request(PUBLIC_KEY, keyType);
    }

    @Implementation
    protected static JMD_Result BTComm_getDevicePublicKey_3040D(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_requestSecurityChannel_3040S(int channel, byte[] bToken, byte[] mToken) {
        return request(REQUEST_CHANNEL, channel, bToken, mToken);
    }

    @Implementation
    protected static JMD_Result BTComm_requestSecurityChannel_3040D(byte[] reply, int channel) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_setSessionKey_3040S(byte[] key, int length) {
        return request(SET_SESSION_KEY, key, length);
    }

    @Implementation
    protected static JMD_Result BTComm_setSessionKey_3040R(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_getRandomNumber_3040S(int size) {
        return request(RANDOM, size);
    }

    @Implementation
    protected static JMD_Result BTComm_getRandomNumber_3040D(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_verifyPIN_3040S(int channel, byte[] random, byte[] pinHash, byte[] bToken) {
        return request(VERIFY_PIN, channel, random, pinHash, bToken);
    }

    @Implementation
    protected static JMD_Result BTComm_verifyPIN_3040D(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_verify_modifyPIN_EM_3040S(int mode) {
        return request(MODIFY_PIN_EM, mode);
    }

    @Implementation
    protected static byte[] BTComm_exitExclusiveMode_3040S() {
        return request(EXIT_EXCLUSIVE);
    }

    @Implementation
    protected static JMD_Result BTComm_exitExclusiveMode_3040R(byte[] reply) {
        return result(reply);
    }

    // ---- device ----
    @Implementation
    protected static byte[] BTComm_getDeviceInformation_3040S() {
        return request(GET_INFO);
    }

    @Implementation
    protected static JMD_Result BTComm_getDeviceInformation_3040D(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_getDeviceStatus_3040S() {
        return request(GET_STATUS);
    }

    @Implementation
    protected static JMD_Status BTComm_getDeviceStatus_3040D(byte[] reply) {
        JMD_Result result = result(reply);
        JMD_Status status = new JMD_Status();
        status.ErrorCode1 = result.ErrorCode1;
        status.ErrorCode2 = result.ErrorCode2;
        byte[] data = result.ResultData;
        if (data != null && data.length >= 12) {
            status.SW1 = int4(data, 0);
            status.SW2 = int4(data, 4);
            status.Left_Try_Times = int4(data, 8);
        }
        return status;
    }

    @Implementation
    protected static byte[] BTComm_getDeviceID_3040S() {
        return request(GET_ID);
    }

    @Implementation
    protected static JMD_Result BTComm_getDeviceID_3040D(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] getDeviceSerialNoS() {
        return request(GET_ID);
    }

    @Implementation
    protected static JMD_Result getDeviceSerialNoR(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_getResponse_3040S(int offset, int length) {
        return request(GET_RESPONSE, offset, length);
    }

    @Implementation
    protected static JMD_Result BTComm_getResponse_3040R(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_sendInput_3040S(byte[] input) {
        return request(SEND_INPUT, input);
    }

    @Implementation
    protected static JMD_Result BTComm_sendInput_3040R(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_setDeviceParamater_3040S(int autoOffMin, int autoFlashSec, int bluetoothPwrSec,
            int showTimeType, int showTimeSize, String text) {
        return request(SET_PARAM, autoOffMin, autoFlashSec, bluetoothPwrSec, showTimeType, showTimeSize, text);
    }

    @Implementation
    protected static JMD_Result BTComm_setDeviceParamater_3040R(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_Activate_3040S(byte[] key) {
        return request(ACTIVATE, key);
    }

    @Implementation
    protected static JMD_Result BTComm_Activate_3040R(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_setUserData_3040S(byte[] userData) {
        return request(SET_USER_DATA, userData);
    }

    @Implementation
    protected static JMD_Result BTComm_setUserData_3040R(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_setLicense_3040S(byte[] license) {
        return request(SET_LICENSE, license);
    }

    @Implementation
    protected static JMD_Result BTComm_setLicense_3040R(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_resetFactory_3040S(byte[] userKey) {
        return request(RESET_FACTORY, userKey);
    }

    @Implementation
    protected static JMD_Result BTComm_resetFactory_3040R(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_upgradeFirmware_3040S(int isLast, byte[] chunk, int totalSize, int chunkIndex) {
        return request(FIRMWARE, isLast, chunk, totalSize, chunkIndex);
    }

    @Implementation
    protected static JMD_Result BTComm_upgradeFirmware_3040R(byte[] reply) {
        return result(reply);
    }

    /** The app passes the same four values as to the new set. */
    @Implementation
    protected static byte[] upgradeFirmwareS(int isLast, byte[] chunk, int totalSize, int chunkIndex) {
        return request(FIRMWARE, isLast, chunk, totalSize, chunkIndex);
    }

    @Implementation
    protected static JMD_Result upgradeFirmwareR(byte[] reply) {
        return result(reply);
    }

    // ---- security books ----
    @Implementation
    protected static byte[] BTComm_enumSecurityBook_3040S() {
        return request(ENUM_BOOKS);
    }

    @Implementation
    protected static JMD_SecurityBook[] BTComm_enumSecurityBook_3040D(byte[] list) {
        return entries(list);
    }

    @Implementation
    protected static byte[] getSecurityBookS(boolean full) {
        return request(OLD_BOOKS, full);
    }

    @Implementation
    protected static JMD_Result getSecurityBookR(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static JMD_SecurityBook[] getSecurityBookD(byte[] list) {
        return entries(list);
    }

    /** Fields as the app fills them: title, description, account, password, category id and name. */
    @Implementation
    protected static byte[] BTComm_addSecurityBook_3040S(String title, String desc, String account, String password,
            int categoryId, String categoryName, int date) {
        return request(ADD_BOOK, title, desc, account, password, categoryId, categoryName, date);
    }

    @Implementation
    protected static JMD_Result BTComm_addSecurityBook_3040R(byte[] reply) {
        return result(reply);
    }

    /** The app passes title, description, account, password, "", category id, category name. */
    @Implementation
    protected static byte[] addSecurityBookS(String title, String desc, String account, String password,
            String urlText, int categoryId, String categoryName) {
        return request(ADD_BOOK, title, desc, account, password, categoryId, categoryName, now());
    }

    @Implementation
    protected static JMD_Result addSecurityBookR(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_updateSecurityBook_3040S(String title, String desc, String account, String password,
            int categoryId, String categoryName, int lastcpy, int date) {
        return request(UPDATE_BOOK, title, desc, account, password, categoryId, categoryName, lastcpy, date);
    }

    @Implementation
    protected static JMD_Result BTComm_updateSecurityBook_3040R(byte[] reply) {
        return result(reply);
    }

    /** The app passes title, description, account, password, "", category id, category name. */
    @Implementation
    protected static byte[] updateSecurityBookS(String title, String desc, String account, String password,
            String url, int categoryId, String categoryName) {
        return request(UPDATE_BOOK, title, desc, account, password, categoryId, categoryName, 0, now());
    }

    @Implementation
    protected static byte[] BTComm_updateSecurityBookItemTitle_3040S(String oldTitle, String newTitle) {
        return request(RENAME_BOOK, oldTitle, newTitle);
    }

    @Implementation
    protected static JMD_Result BTComm_updateSecurityBookItemTitle_3040R(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_deleteSecurityBook_3040S(String title) {
        return request(DELETE_BOOK, title);
    }

    @Implementation
    protected static JMD_Result BTComm_deleteSecurityBook_3040R(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_showSecurityBook_3040S(String title) {
        return request(SHOW_BOOK, title);
    }

    @Implementation
    protected static JMD_Result BTComm_showSecurityBook_3040R(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_updateCatalog_3040S(int layer, String index, String title, String desc, String url) {
        return request(UPDATE_CATALOG, layer, index, title, desc, url);
    }

    @Implementation
    protected static JMD_Result BTComm_updateCatalog_3040R(byte[] reply) {
        return result(reply);
    }

    // ---- notes ----
    @Implementation
    protected static byte[] BTComm_enumSecurityNote_3040S() {
        return request(ENUM_NOTES);
    }

    @Implementation
    protected static JMD_SecurityBook[] BTComm_enumSecurityNote_3040D(byte[] list) {
        return entries(list);
    }

    @Implementation
    protected static byte[] getSecurityNoteS(boolean full) {
        return request(OLD_NOTES, full);
    }

    @Implementation
    protected static JMD_Result getSecurityNoteR(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static JMD_SecurityBook[] getSecurityNoteD(byte[] list) {
        return entries(list);
    }

    @Implementation
    protected static byte[] BTComm_addSecurityNote_3040S(String title, String text, int protectLevel, int date) {
        return request(ADD_NOTE, title, text, protectLevel, date);
    }

    @Implementation
    protected static JMD_Result BTComm_addSecurityNote_3040R(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] addSecurityNoteS(String title, String text, int protectLevel) {
        return request(ADD_NOTE, title, text, protectLevel, now());
    }

    @Implementation
    protected static JMD_Result addSecurityNoteR(byte[] reply) {
        return result(reply);
    }

    /** The app passes the note's title and its new text. */
    @Implementation
    protected static byte[] BTComm_updateSecurityNote_3040S(String title, String text, int date) {
        return request(UPDATE_NOTE, title, text, date);
    }

    @Implementation
    protected static JMD_Result BTComm_updateSecurityNote_3040R(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] updateSecurityNoteS(String title, String text) {
        return request(UPDATE_NOTE, title, text, now());
    }

    @Implementation
    protected static byte[] BTComm_deleteSecurityNote_3040S(String title) {
        return request(DELETE_NOTE, title);
    }

    @Implementation
    protected static byte[] deleteSecurityNoteS(String title) {
        return request(DELETE_NOTE, title);
    }

    @Implementation
    protected static JMD_Result deleteSecurityNoteR(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_showSecurityNote_3040S(String title) {
        return request(SHOW_NOTE, title);
    }

    @Implementation
    protected static byte[] gotoSecurityNoteS(String title) {
        return request(SHOW_NOTE, title);
    }

    // ---- backup and restore ----
    @Implementation
    protected static byte[] BTComm_backupKey_3040S(int keyType, int encryptAlg) {
        return request(BACKUP_KEY, keyType, encryptAlg);
    }

    @Implementation
    protected static JMD_Result BTComm_backupKey_3040R(byte[] reply) {
        return result(reply);
    }

    @Implementation
    protected static byte[] BTComm_Backup_3040S() {
        return request(BACKUP);
    }

    @Implementation
    protected static JMD_Result BTComm_Backup_3040R(byte[] reply) {
        return result(reply);
    }

    /** Asks for packet number packet of record record; one byte once every record has been read. */
    @Implementation
    protected static byte[] BTComm_Backup_Next_3040S(int packet, int record, String model, String version) {
        if (record >= RECORD_TYPES) {
            return new byte[1];
        }
        return request(BACKUP_NEXT, packet, record);
    }

    /**
     * Sends the next RESTORE_CHUNK bytes of restoreData.Data from Offset and advances Offset; one
     * byte when there is nothing to send or the backup was made on another model.
     */
    @Implementation
    protected static byte[] BTComm_Restore_3040S(JMD_RestoreData restoreData, String model, String version) {
        byte[] data = restoreData.Data;
        int offset = restoreData.Offset;
        if (data == null || offset >= data.length || offset == 0 && !sameModel(data, model)) {
            return new byte[1];
        }
        int length = Math.min(RESTORE_CHUNK, data.length - offset);
        restoreData.Offset = offset + length;
        return request(RESTORE, offset, data.length, Arrays.copyOfRange(data, offset, offset + length));
    }

    private static boolean sameModel(byte[] backup, String model) {
        int m = BACKUP_MAGIC.length;
        if (backup.length < m + 2 || !Arrays.equals(Arrays.copyOf(backup, m), BACKUP_MAGIC)) {
            return false;
        }
        int length = (backup[m] & 0xFF) << 8 | backup[m + 1] & 0xFF;
        return backup.length >= m + 2 + length
                && toText(Arrays.copyOfRange(backup, m + 2, m + 2 + length)).equals(model);
    }

    @Implementation
    protected static JMD_Result BTComm_Restore_3040R(byte[] reply) {
        return result(reply);
    }
}
