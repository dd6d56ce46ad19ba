// Stand-in for the command format between the jmd-btcomm library and the device, which cannot be
// had: a plain format of its own, shared by ShadowBTComm (the library) and StandInDevice (the
// device). No encryption.
//
// Request payload: 'J', command code, then each argument as a field: 2-byte big-endian length and
// its bytes (String: UTF-8, int: 4 bytes big-endian, boolean: 1 byte, byte[]: as is, null: empty).
// Reply payload: ErrorCode1 and ErrorCode2 (4 bytes each, big-endian, AppConstants.CODE_*), then the
// data. Entry lists are fields in groups of ENTRY_FIELDS (see StandInDevice.listBytes).
package com.bellemex.stubs.device;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class JmdFormat {
    static final byte MAGIC = 'J';

    static final int GET_INFO = 1, GET_STATUS = 2, GET_ID = 3, ENUM_BOOKS = 4, ENUM_NOTES = 5,
            OLD_BOOKS = 6, OLD_NOTES = 7, GET_RESPONSE = 8, ADD_BOOK = 9, UPDATE_BOOK = 10,
            RENAME_BOOK = 11, DELETE_BOOK = 12, SHOW_BOOK = 13, ADD_NOTE = 14, UPDATE_NOTE = 15,
            DELETE_NOTE = 16, SHOW_NOTE = 17, UPDATE_CATALOG = 18, SEND_INPUT = 19, BACKUP = 20,
            BACKUP_NEXT = 21, RESTORE = 22, BACKUP_KEY = 23, FIRMWARE = 24, ACTIVATE = 25,
            SET_USER_DATA = 26, SET_LICENSE = 27, RESET_FACTORY = 28, EXIT_EXCLUSIVE = 29,
            MODIFY_PIN_EM = 30, SET_PARAM = 31, PUBLIC_KEY = 32, REQUEST_CHANNEL = 33,
            SET_SESSION_KEY = 34, RANDOM = 35, VERIFY_PIN = 36;

    /** Fields per entry in a list: itemTitle, itemDesc, acctName, xURL, itemCataName, itemCataID, ProtectLevel, mtProtectLevel, lastDate, appLink. */
    static final int ENTRY_FIELDS = 10;
    /** Backup records: security books, notes, categories. */
    static final int RECORD_TYPES = 3;
    static final byte[] BACKUP_MAGIC = {'J', 'M', 'D', 'B'};

    static byte[] request(int command, Object... args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(MAGIC);
        out.write(command);
        for (Object arg : args) {
            putField(out, bytesOf(arg));
        }
        return out.toByteArray();
    }

    static byte[] bytesOf(Object arg) {
        if (arg == null) {
            return new byte[0];
        } else if (arg instanceof byte[]) {
            return (byte[]) arg;
        } else if (arg instanceof String) {
            return ((String) arg).getBytes(StandardCharsets.UTF_8);
        } else if (arg instanceof Boolean) {
            return new byte[] {(byte) ((Boolean) arg ? 1 : 0)};
        }
        return int4((Integer) arg);
    }

    static void putField(ByteArrayOutputStream out, byte[] field) {
        out.write(field.length >> 8);
        out.write(field.length);
        out.write(field, 0, field.length);
    }

    /** The fields from offset on; a truncated field ends the list. */
    static List<byte[]> fields(byte[] data, int offset) {
        List<byte[]> list = new ArrayList<>();
        while (offset + 2 <= data.length) {
            int length = (data[offset] & 0xFF) << 8 | data[offset + 1] & 0xFF;
            if (offset + 2 + length > data.length) {
                break;
            }
            byte[] field = new byte[length];
            System.arraycopy(data, offset + 2, field, 0, length);
            list.add(field);
            offset += 2 + length;
        }
        return list;
    }

    static byte[] int4(int value) {
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    static int int4(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16
                | (data[offset + 2] & 0xFF) << 8 | data[offset + 3] & 0xFF;
    }

    /** An int field (4 bytes), a boolean field (1 byte); anything else counts as 0. */
    static int toInt(byte[] field) {
        return field.length == 4 ? int4(field, 0) : field.length == 1 ? field[0] : 0;
    }

    static String toText(byte[] field) {
        return new String(field, StandardCharsets.UTF_8);
    }

    static byte[] reply(int code1, int code2, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(int4(code1), 0, 4);
        out.write(int4(code2), 0, 4);
        if (data != null) {
            out.write(data, 0, data.length);
        }
        return out.toByteArray();
    }

    private JmdFormat() {
    }
}
