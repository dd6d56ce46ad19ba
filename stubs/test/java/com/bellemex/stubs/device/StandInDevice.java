// Stand-in for the Bluetooth LE password keeper itself, which cannot be had: one device that keeps
// its state in memory (status bits, PIN, password entries, notes, categories, device info, tokens
// of the secure channel, backup, restore, firmware, parameters) and answers each command from that
// state, in the command format of JmdFormat, wrapped in the link format that
// drive.BluetoothLeManager speaks (chunks with a type byte; 4-byte sequence, payload, CRC-16).
// Version 1 or 2 follows from the advertised name, as ConnectRunnable chooses it: a name with "K2"
// is version 2, others (e.g. "LGBLE_E3038") version 1. The name is the system property
// bellemex.device.name (default "BELLEMEX_K2") or setName(..). The name also gives the serial:
// the two names the tests use first (BELLEMEX_K2, LGBLE_E3038) end in 0001, any other name gives
// a serial of its own, so a second device of the same model can be had. Each device has a backup
// key made from its serial; a backup of another serial restores once its key is typed.
// A step that the user confirms on the real device answers as confirmed. Scan results, connection
// events and notifications come from one thread of its own, as a real stack calls back on a
// binder thread, so replies arrive while the app's sending thread waits for them.
package com.bellemex.stubs.device;

import static com.bellemex.constants.AppConstants.*;
import static com.bellemex.stubs.device.JmdFormat.*;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

public final class StandInDevice {
    public static final String NAME_PROPERTY = "bellemex.device.name";
    static final String ADDRESS = "C0:FF:EE:30:40:01";
    static final UUID SERVICE_UUID = UUID.fromString("00003900-842F-544F-5348-494241000003");
    static final UUID WRITE_UUID = UUID.fromString("00000203-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY_UUID = UUID.fromString("00000303-0000-1000-8000-00805f9b34fb");
    static final UUID CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Bytes per notification, type byte included. */
    static final int NOTIFY_SIZE = 20;
    /** Bytes of data per reply to a list, backup or getResponse request. */
    static final int REPLY_CHUNK = 240;
    static final int MAX_TRIES = 6, MAX_BOOKS = 500, MAX_NOTES = 100, MAX_CATEGORIES = 16;
    static final String DEFAULT_CATEGORY = "默认分类";
    static final Charset GBK = Charset.forName("GBK");

    private static final ScheduledExecutorService THREAD = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in device");
        t.setDaemon(true);
        return t;
    });
    private static volatile String name;
    private static StandInDevice instance = new StandInDevice();
    /** The ATT MTU it reports (64 unless a test sets one); the app then tests it with an echo of random bytes. */
    private volatile int mtu = 64;

    public static synchronized StandInDevice get() {
        return instance;
    }

    /** A factory-fresh device (not activated, not bound, PIN "000000"); the name setting stays. */
    public static synchronized void reset() {
        instance = new StandInDevice();
    }

    public static String name() {
        return name != null ? name : System.getProperty(NAME_PROPERTY, "BELLEMEX_K2");
    }

    public static void setName(String advertisedName) {
        name = advertisedName;
    }

    /** For tests: the state a job starts from (activated, bound, and a PIN set unless newPin is null). */
    public void setState(boolean isActivated, boolean isBound, String newPin) throws Exception {
        THREAD.submit(() -> {
            activated = isActivated;
            bound = isBound;
            if (newPin != null) {
                pin = newPin.getBytes(StandardCharsets.US_ASCII);
                pinChanged = true;
            }
        }).get();
    }

    public void setMtu(int attMtu) {
        mtu = attMtu;
    }

    static int version() {
        return name().contains("K2") ? 2 : 1;
    }

    // ---- radio: scan, connection, frames ----
    private final Set<BluetoothAdapter.LeScanCallback> scans = new CopyOnWriteArraySet<>();
    private BluetoothAdapter adapter;
    private boolean advertising;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private ByteArrayOutputStream incoming = new ByteArrayOutputStream();

    /** Reports the device about once a second while a scan runs, as advertising does. */
    synchronized void startScan(BluetoothAdapter adapter, BluetoothAdapter.LeScanCallback callback) {
        this.adapter = adapter;
        scans.add(callback);
        if (!advertising) {
            advertising = true;
            THREAD.schedule(this::advertise, 300, TimeUnit.MILLISECONDS);
        }
    }

    synchronized void stopScan(BluetoothAdapter.LeScanCallback callback) {
        scans.remove(callback);
    }

    private void advertise() {
        BluetoothDevice device;
        synchronized (this) {
            advertising = !scans.isEmpty();
            if (!advertising) {
                return;
            }
            device = adapter.getRemoteDevice(ADDRESS);
        }
        byte[] nameBytes = name().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[] {2, 1, 6}, 0, 3);
        record.write(nameBytes.length + 1);
        record.write(9);
        record.write(nameBytes, 0, nameBytes.length);
        for (BluetoothAdapter.LeScanCallback callback : scans) {
            callback.onLeScan(device, -52, record.toByteArray());
        }
        THREAD.schedule(this::advertise, 1, TimeUnit.SECONDS);
    }

    /** Offers the service on the new GATT client and reports the connection a moment later. */
    synchronized void connect(BluetoothGatt newGatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
        shadowGatt.addDiscoverableService(service);
        gatt = newGatt;
        notifyCharacteristic = notify;
        incoming = new ByteArrayOutputStream();
        // The app never sends a PIN to a version 1 device: its user unlocks it on the device.
        THREAD.execute(() -> loggedIn = version() == 1);
        THREAD.schedule(() -> shadowGatt.notifyConnection(newGatt.getDevice().getAddress()), 100, TimeUnit.MILLISECONDS);
    }

    /** The link dropped: the device locks again and forgets what was under way. */
    synchronized void disconnected() {
        incoming = new ByteArrayOutputStream();
        THREAD.execute(() -> {
            loggedIn = false;
            pinMode = -1;
            pending.clear();
        });
    }

    /** One chunk written to the write characteristic: type byte (0 single, 1 first, 2 middle, 3 last), data. */
    synchronized void written(byte[] chunk) {
        if (chunk == null || chunk.length == 0) {
            return;
        }
        if (chunk[0] == 0 || chunk[0] == 1) {
            incoming = new ByteArrayOutputStream();
        }
        incoming.write(chunk, 1, chunk.length - 1);
        if (chunk[0] == 0 || chunk[0] == 3) {
            byte[] frame = incoming.toByteArray();
            incoming = new ByteArrayOutputStream();
            THREAD.execute(() -> frameReceived(frame));
        }
    }

    /** Frame: 4-byte sequence, payload, CRC-16 of both. A frame with a wrong CRC gets no answer. */
    private void frameReceived(byte[] frame) {
        int n = frame.length;
        if (n < 7 || !Arrays.equals(crc16(frame, n - 2), Arrays.copyOfRange(frame, n - 2, n))) {
            return;
        }
        byte[] payload = Arrays.copyOfRange(frame, 4, n - 2);
        byte[] answer;
        if (payload[0] == MAGIC) {
            answer = handle(payload);
        } else if ((payload[0] & 0xFF) == 0x80) {
            answer = linkCommand(payload[1] & 0xFF, payload);
        } else if (payload[0] == 0x28 && payload.length >= 14) {
            answer = linkCommand(payload[7] & 0xFF, payload);
        } else {
            answer = null;
        }
        if (answer != null) {
            send(frame, answer);
        }
    }

    /** MTU request (0x0C), echo test (0xFD) and disconnect (0x0D, no answer) of versions 1 and 2. */
    private byte[] linkCommand(int op, byte[] payload) {
        boolean longForm = payload[0] == 0x28;
        if (op == 0x0C) {
            if (!longForm) {
                return new byte[] {0, (byte) mtu};
            }
            byte[] r = new byte[22];
            r[0] = 0x28;
            r[3] = 0x0C;
            r[4] = (byte) 0x90;
            r[11] = (byte) mtu;
            return r;
        } else if (op == 0xFD) {
            if (!longForm) {
                byte[] r = new byte[payload.length + 4];
                r[0] = (byte) 0x90;
                System.arraycopy(payload, 0, r, 4, payload.length);
                return r;
            }
            int extra = payload[11] & 0xFF;
            byte[] r = new byte[extra + 20];
            r[0] = 0x28;
            r[3] = 0x0C;
            r[4] = (byte) 0x90;
            r[7] = (byte) (payload.length - 18);
            r[8] = 0x60;
            r[9] = (byte) extra;
            System.arraycopy(payload, 14, r, 10, extra);
            r[extra + 10] = (byte) 0x90;
            r[extra + 15] = 2;
            return r;
        }
        return null;
    }

    /** Version 1 puts the low two bytes of the request's sequence before the answer; version 2 does not. */
    private void send(byte[] request, byte[] answer) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (version() == 1) {
            out.write(request, 2, 2);
        }
        out.write(answer, 0, answer.length);
        out.write(crc16(out.toByteArray(), out.size()), 0, 2);
        byte[] frame = out.toByteArray();
        BluetoothGatt client;
        BluetoothGattCharacteristic characteristic;
        synchronized (this) {
            client = gatt;
            characteristic = notifyCharacteristic;
        }
        if (client == null) {
            return;
        }
        BluetoothGattCallback callback = Shadow.<ShadowBluetoothGatt>extract(client).getGattCallback();
        int size = NOTIFY_SIZE - 1;
        int count = (frame.length + size - 1) / size;
        for (int i = 0; i < count; i++) {
            int from = i * size;
            int length = Math.min(size, frame.length - from);
            byte[] chunk = new byte[length + 1];
            chunk[0] = (byte) (count == 1 ? 0 : i == 0 ? 1 : i == count - 1 ? 3 : 2);
            System.arraycopy(frame, from, chunk, 1, length);
            characteristic.setValue(chunk);
            callback.onCharacteristicChanged(client, characteristic, chunk);
        }
    }

    /** CRC-16, polynomial 0x8005, initial 0xFFFF, as BluetoothLeManager computes it; big-endian. */
    static byte[] crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int j = 0; j < length; j++) {
            for (int m = 0x80; m != 0; m >>= 1) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x8005 : crc << 1;
                if ((data[j] & m) != 0) {
                    crc ^= 0x8005;
                }
            }
        }
        return new byte[] {(byte) (crc >> 8), (byte) crc};
    }

    // ---- the device's state ----
    static final class Entry {
        String title;
        String desc = "";
        String account = "";
        String password = "";
        int categoryId;
        int protect;
        int date;
    }

    private final Random random = new Random();
    private final byte[] publicKey = new byte[68];
    private final List<Entry> books = new ArrayList<>();
    private final List<Entry> notes = new ArrayList<>();
    private final List<String> categories = new ArrayList<>();
    private final Set<String> mTokens = new HashSet<>();
    private final Deque<byte[]> pending = new ArrayDeque<>();
    private byte[] lastAnswer = reply(CODE_SUCCESS, CODE_SUCCESS, null);
    private boolean activated;
    private boolean bound;
    private byte[] userKey;
    private byte[] pin;
    private boolean pinChanged;
    private int triesLeft;
    private boolean loggedIn;
    /** -1, or the PIN step the device waits for after verify_modifyPIN_EM: 0 new PIN, 1 check PIN. */
    private int pinMode = -1;
    private byte[] challenge;
    /** The entry last saved without a password: the password the user then types comes by sendInput. */
    private Entry awaitingPassword;
    private String niceName;
    private int screenOff = 30;
    private int powerOff = 300;
    private List<byte[]> backupRecords;
    private ByteArrayOutputStream restoreBuffer = new ByteArrayOutputStream();
    private ByteArrayOutputStream firmwareBuffer = new ByteArrayOutputStream();
    private byte[] firmware;
    private boolean firmwareConfirmed;
    /** The serial of a backup whose restore waits for its backup key; the serials whose key was typed. */
    private String restoreKeyFor;
    private final Set<String> keyedSerials = new HashSet<>();
    private String shownBackupKey;

    private StandInDevice() {
        new Random(3040).nextBytes(publicKey);
        System.arraycopy(int4(64), 0, publicKey, 0, 4);
        factoryState();
    }

    private void factoryState() {
        books.clear();
        notes.clear();
        categories.clear();
        categories.add(DEFAULT_CATEGORY);
        mTokens.clear();
        bound = false;
        userKey = null;
        pin = "000000".getBytes(StandardCharsets.US_ASCII);
        pinChanged = false;
        triesLeft = MAX_TRIES;
        loggedIn = false;
        niceName = name();
    }

    private static byte[] ok(byte[] data) {
        return reply(CODE_SUCCESS, CODE_SUCCESS, data);
    }

    private static byte[] code(int code2) {
        return reply(CODE_SUCCESS, code2, null);
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /** Answers one command; runs on the device's thread only. */
    byte[] handle(byte[] payload) {
        int command = payload[1];
        List<byte[]> f = fields(payload, 2);
        if (pinMode >= 0 && command != SEND_INPUT && command != GET_RESPONSE && command != EXIT_EXCLUSIVE
                && command != MODIFY_PIN_EM) {
            return code(CODE_EXCLUSIVE_MODE);
        }
        switch (command) {
            case GET_INFO:
                return ok(info());
            case GET_STATUS:
                return ok(status());
            case GET_ID:
                return ok(serial().getBytes(StandardCharsets.US_ASCII));
            case ENUM_BOOKS:
                return firstChunk(listBytes(books, true), CODE_BOOK_NO_EXIST_JM2A);
            case OLD_BOOKS:
                // The older link asks for the next piece of the list under way with full = false.
                if (toInt(f.get(0)) == 0 && !pending.isEmpty()) {
                    return pending.poll();
                }
                return firstChunk(listBytes(books, true), CODE_SUCCESS);
            case ENUM_NOTES:
                return firstChunk(listBytes(notes, false), CODE_NOTE_NO_EXIST_JM2A);
            case OLD_NOTES:
                if (toInt(f.get(0)) == 0 && !pending.isEmpty()) {
                    return pending.poll();
                }
                return firstChunk(listBytes(notes, false), CODE_EMPTY);
            case GET_RESPONSE:
                if (!pending.isEmpty()) {
                    lastAnswer = pending.poll();
                    return lastAnswer;
                }
                return pinMode >= 0 ? code(CODE_UNFINISH) : lastAnswer;
            case ADD_BOOK:
            case UPDATE_BOOK:
                return saveBook(command == ADD_BOOK, f);
            case RENAME_BOOK: {
                Entry book = find(books, f.get(0));
                if (book == null) {
                    return code(CODE_BOOK_NO_EXIST_JM2A);
                }
                book.title = toText(f.get(1));
                return ok(null);
            }
            case DELETE_BOOK:
                return books.remove(find(books, f.get(0))) ? ok(null) : code(CODE_BOOK_NO_EXIST_JM2A);
            case SHOW_BOOK:
                return find(books, f.get(0)) != null ? ok(null) : code(CODE_BOOK_NO_EXIST_JM2A);
            case ADD_NOTE: {
                Entry note = find(notes, f.get(0));
                if (note == null) {
                    if (notes.size() >= MAX_NOTES) {
                        return code(CODE_BACKUP_NOTE_FULL);
                    }
                    note = new Entry();
                    note.title = toText(f.get(0));
                    notes.add(note);
                }
                note.desc = toText(f.get(1));
                note.protect = toInt(f.get(2));
                note.date = toInt(f.get(3));
                return ok(null);
            }
            case UPDATE_NOTE: {
                Entry note = find(notes, f.get(0));
                if (note == null) {
                    return code(CODE_NOTE_NO_EXIST_JM2A);
                }
                note.desc = toText(f.get(1));
                note.date = toInt(f.get(2));
                return ok(null);
            }
            case DELETE_NOTE:
                return notes.remove(find(notes, f.get(0))) ? ok(null) : code(CODE_NOTE_NO_EXIST_JM2A);
            case SHOW_NOTE:
                return find(notes, f.get(0)) != null ? ok(null) : code(CODE_NOTE_NO_EXIST_JM2A);
            case UPDATE_CATALOG: {
                String index = toText(f.get(1));
                int id = index.matches("\\d+") ? Integer.parseInt(index) : toInt(f.get(0));
                if (id < 0 || id >= MAX_CATEGORIES) {
                    return code(CODE_BOOK_CATA_MAXED_JM2A);
                }
                while (categories.size() <= id) {
                    categories.add("");
                }
                categories.set(id, toText(f.get(2)));
                return ok(null);
            }
            case SEND_INPUT:
                if (pinMode >= 0) {
                    pending.clear();
                    pending.add(pinInput(f.get(0)));
                    pinMode = -1;
                } else if (restoreKeyFor != null && f.get(0).length == 8) {
                    pending.clear();
                    pending.add(backupKeyInput(f.get(0)));
                } else if (awaitingPassword != null && f.get(0).length > 1) {
                    awaitingPassword.password = toText(f.get(0));
                    awaitingPassword = null;
                }
                return ok(null);
            case MODIFY_PIN_EM:
                pinMode = toInt(f.get(0));
                return code(CODE_UNFINISH);
            case EXIT_EXCLUSIVE:
                pinMode = -1;
                return ok(null);
            case BACKUP:
                return backup();
            case BACKUP_NEXT:
                return backupPacket(toInt(f.get(0)), toInt(f.get(1)));
            case RESTORE:
                return restore(toInt(f.get(0)), toInt(f.get(1)), f.get(2));
            case BACKUP_KEY:
                shownBackupKey = backupKey(serial());
                System.out.println("[stand-in device] " + name() + " shows its backup key " + shownBackupKey);
                return ok(null);
            case FIRMWARE:
                if (toInt(f.get(3)) == 0) {
                    // Version 2 first has its user confirm the upgrade on the device, then takes chunk 0 again.
                    if (version() == 2 && !firmwareConfirmed) {
                        firmwareConfirmed = true;
                        pending.clear();
                        pending.add(ok(null));
                        return code(CODE_UNFINISH);
                    }
                    firmwareBuffer = new ByteArrayOutputStream();
                }
                firmwareBuffer.write(f.get(1), 0, f.get(1).length);
                if (toInt(f.get(0)) == 1) {
                    firmware = firmwareBuffer.toByteArray();
                    firmwareConfirmed = false;
                }
                return ok(null);
            case ACTIVATE:
                if (f.get(0).length == 0) {
                    return code(CODE_INPUT_ERROR);
                }
                activated = true;
                return ok(null);
            case SET_USER_DATA:
                if (f.get(0).length == 0) {
                    return code(CODE_INPUT_ERROR);
                }
                userKey = f.get(0);
                bound = true;
                return ok(null);
            case SET_LICENSE:
                // A capacity licence is sold by the maker; this device knows of none, so it accepts none.
                return code(CODE_INPUT_ERROR);
            case RESET_FACTORY:
                pending.clear();
                factoryState();
                pending.add(ok(null));
                return code(CODE_UNFINISH);
            case SET_PARAM: {
                String text = toText(f.get(5));
                if (text.length() > 0) {
                    niceName = text;
                } else if (toInt(f.get(3)) != 0) {
                    screenOff = toInt(f.get(3));
                } else {
                    powerOff = toInt(f.get(4));
                }
                return ok(null);
            }
            case PUBLIC_KEY:
                return ok(publicKey);
            case REQUEST_CHANNEL:
                return requestChannel(f.get(1), f.get(2));
            case SET_SESSION_KEY:
                return ok(null);
            case RANDOM:
                challenge = new byte[Math.max(0, toInt(f.get(0)))];
                random.nextBytes(challenge);
                return ok(challenge);
            case VERIFY_PIN:
                return verifyPin(f.get(1), f.get(2));
            default:
                return code(CODE_INPUT_ERROR);
        }
    }

    private static Entry find(List<Entry> list, byte[] title) {
        String text = toText(title);
        for (Entry entry : list) {
            if (entry.title.equals(text)) {
                return entry;
            }
        }
        return null;
    }

    private String serial() {
        String number = name().equals("BELLEMEX_K2") || name().equals("LGBLE_E3038") ? "0001"
                : String.format("%04d", Math.floorMod(name().hashCode(), 10000));
        return "BX3040" + (version() == 2 ? "K2" : "A1") + number;
    }

    /** A device's backup key: eight hex digits made from its serial. */
    private static String backupKey(String serial) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(serial.getBytes(StandardCharsets.US_ASCII));
            return String.format("%02X%02X%02X%02X", digest[0], digest[1], digest[2], digest[3]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** For tests: the backup key the device last showed on its screen ("查看备份密钥"), or null. */
    public String shownBackupKey() {
        return shownBackupKey;
    }

    /** The backup key typed on the keypad, a key per byte (0xA0 + digit): the held restore may go on, or the key is asked again. */
    private byte[] backupKeyInput(byte[] typed) {
        StringBuilder key = new StringBuilder();
        for (byte b : typed) {
            key.append(Character.toUpperCase(Character.forDigit(b & 0x0F, 16)));
        }
        if (!key.toString().equals(backupKey(restoreKeyFor))) {
            return code(CODE_BACKUP_KEYONE);
        }
        keyedSerials.add(restoreKeyFor);
        restoreKeyFor = null;
        return ok(null);
    }

    private String model() {
        return version() == 2 ? "K2" : "E3038";
    }

    /** Device information: GBK JSON with EquipmentInfo's field names. */
    private byte[] info() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("devID", serial());
        m.put("devVer", model() + "-ARMVER1.0.012");
        m.put("DevModel", model());
        m.put("NiceName", niceName);
        m.put("ProductionDate", 1700000000);
        m.put("devTime", now());
        m.put("CurPwd", books.size());
        m.put("PwdNum", books.size());
        m.put("MaxPwd", MAX_BOOKS);
        m.put("CurSecLog", notes.size());
        m.put("SecLogNum", notes.size());
        m.put("MaxSecLog", MAX_NOTES);
        m.put("PwdMinLen", 6);
        m.put("PwdMaxLen", 16);
        m.put("PWDLEN", "6-16");
        m.put("PWDERR", MAX_TRIES);
        m.put("CataNum", categories.size());
        m.put("Battery", 80);
        m.put("CSCRTO", screenOff);
        m.put("DOWNTO", powerOff);
        m.put("SPARA", "");
        m.put("MaxATokenCnt", 8);
        m.put("MaxMEncKeyCnt", 8);
        m.put("CurMEncKeyCnt", 0);
        return new Gson().toJson(m).getBytes(GBK);
    }

    /** SW1, SW2 (bits as JMD_Status reads them) and the PIN tries left. */
    private byte[] status() {
        int sw1 = (activated ? 0x08 : 0) | (bound ? 0x10 : 0);
        int sw2 = (triesLeft == 0 ? 0x02 : 0) | (loggedIn ? 0x08 | 0x80000 : 0) | (pinChanged ? 0x1000000 : 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(int4(sw1), 0, 4);
        out.write(int4(sw2), 0, 4);
        out.write(int4(triesLeft), 0, 4);
        return out.toByteArray();
    }

    private String categoryName(int id) {
        return id >= 0 && id < categories.size() ? categories.get(id) : "";
    }

    /** The list the app parses with enumSecurityBook_3040D and its kin; no passwords in it. */
    private byte[] listBytes(List<Entry> list, boolean isBook) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Entry e : list) {
            Object[] values = {e.title, e.desc, e.account, "", isBook ? categoryName(e.categoryId) : "",
                    isBook ? e.categoryId : 0, e.protect, e.protect, e.date, 0};
            for (Object value : values) {
                putField(out, bytesOf(value));
            }
        }
        return out.toByteArray();
    }

    /** The first piece of a long answer; the app fetches the rest with getResponse. */
    private byte[] firstChunk(byte[] data, int emptyCode) {
        pending.clear();
        if (data.length == 0) {
            return code(emptyCode);
        }
        for (int from = REPLY_CHUNK; from < data.length; from += REPLY_CHUNK) {
            boolean last = from + REPLY_CHUNK >= data.length;
            pending.add(reply(CODE_SUCCESS, last ? CODE_SUCCESS : CODE_UNFINISH,
                    Arrays.copyOfRange(data, from, Math.min(data.length, from + REPLY_CHUNK))));
        }
        return reply(CODE_SUCCESS, data.length > REPLY_CHUNK ? CODE_UNFINISH : CODE_SUCCESS,
                Arrays.copyOf(data, Math.min(data.length, REPLY_CHUNK)));
    }

    /**
     * Fields: title, description, account, password, category id, category name, [lastcpy,] date.
     * An empty password or category keeps the stored one; an unknown category name is added.
     */
    private byte[] saveBook(boolean add, List<byte[]> f) {
        Entry book = find(books, f.get(0));
        boolean existed = book != null;
        awaitingPassword = null;
        restoreKeyFor = null;
        if (book == null) {
            if (!add && toInt(f.get(6)) != 1) {
                return code(CODE_BOOK_NO_EXIST_JM2A);
            }
            if (books.size() >= MAX_BOOKS) {
                return code(CODE_BACKUP_SBOOK_FULL);
            }
            book = new Entry();
            book.title = toText(f.get(0));
            book.categoryId = 0;
            books.add(book);
        }
        String category = toText(f.get(5));
        int id = toInt(f.get(4));
        if (category.length() > 0) {
            id = categories.indexOf(category);
            if (id < 0) {
                if (categories.size() >= MAX_CATEGORIES) {
                    return code(CODE_BOOK_CATA_MAXED_JM2A);
                }
                categories.add(category);
                id = categories.size() - 1;
            }
        }
        if (id >= 0 && id < categories.size()) {
            book.categoryId = id;
        }
        book.desc = toText(f.get(1));
        book.account = toText(f.get(2));
        if (f.get(3).length > 0) {
            book.password = toText(f.get(3));
        }
        book.date = toInt(f.get(f.size() - 1));
        // Without a password the entry waits for the one typed next; adding an existing entry so
        // (the password step of a new entry) answers "unfinished".
        if (f.get(3).length == 0) {
            awaitingPassword = book;
            if (add && existed) {
                return code(CODE_UNFINISH);
            }
        }
        return ok(null);
    }

    /** What the app sends for a PIN: SHA-1 of the PIN's bytes as lowercase hex text. */
    private static byte[] pinHash(byte[] pin) {
        StringBuilder hex = new StringBuilder();
        for (byte b : pin) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(hex.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] pinError() {
        return code(triesLeft << 8 | CODE_PIN_ERROR);
    }

    /** The PIN typed in the PIN step: a new PIN (mode 0) or the PIN to check (mode 1). */
    private byte[] pinInput(byte[] input) {
        if (pinMode == 0) {
            if (input.length < 6 || input.length > 16) {
                return code(CODE_INPUT_ERROR);
            }
            pin = input;
            pinChanged = true;
            triesLeft = MAX_TRIES;
            loggedIn = true;
            mTokens.clear();
            return ok(null);
        }
        if (triesLeft == 0) {
            return pinError();
        }
        if (!Arrays.equals(input, pin)) {
            triesLeft--;
            return pinError();
        }
        triesLeft = MAX_TRIES;
        loggedIn = true;
        return ok(null);
    }

    /**
     * No BToken: a normal channel. BToken only: an untrusted channel. BToken and mToken: trusted,
     * if the mToken is one this device gave out (otherwise CODE_ATOKEN_TIMEOUT). The answer is the
     * session material.
     */
    private byte[] requestChannel(byte[] bToken, byte[] mToken) {
        if (bToken.length > 0 && mToken.length > 0) {
            if (!mTokens.contains(Arrays.toString(mToken))) {
                return code(CODE_ATOKEN_TIMEOUT);
            }
            loggedIn = true;
        }
        byte[] session = new byte[16];
        random.nextBytes(session);
        return ok(session);
    }

    /** Checks the PIN hash against the challenge just given out; success gives a new mToken. */
    private byte[] verifyPin(byte[] randomBytes, byte[] hash) {
        if (challenge == null || !Arrays.equals(challenge, randomBytes)) {
            return code(CODE_INPUT_ERROR);
        }
        challenge = null;
        if (triesLeft == 0) {
            return pinError();
        }
        if (!Arrays.equals(pinHash(pin), hash)) {
            triesLeft--;
            return pinError();
        }
        triesLeft = MAX_TRIES;
        loggedIn = true;
        byte[] mToken = new byte[16];
        random.nextBytes(mToken);
        mTokens.add(Arrays.toString(mToken));
        return ok(mToken);
    }

    // ---- backup and restore ----
    /** A backup: BACKUP_MAGIC, model, version, serial, then per record type: type byte, 4-byte length, content. */
    private byte[] backup() {
        if (!loggedIn) {
            return code(CODE_NO_LOGIN);
        }
        ByteArrayOutputStream bookRecord = new ByteArrayOutputStream();
        for (Entry e : books) {
            for (Object value : new Object[] {e.title, e.desc, e.account, e.password, categoryName(e.categoryId), e.protect, e.date}) {
                putField(bookRecord, bytesOf(value));
            }
        }
        ByteArrayOutputStream noteRecord = new ByteArrayOutputStream();
        for (Entry e : notes) {
            for (Object value : new Object[] {e.title, e.desc, e.protect, e.date}) {
                putField(noteRecord, bytesOf(value));
            }
        }
        ByteArrayOutputStream categoryRecord = new ByteArrayOutputStream();
        for (String category : categories) {
            putField(categoryRecord, bytesOf(category));
        }
        backupRecords = new ArrayList<>();
        for (ByteArrayOutputStream content : Arrays.asList(bookRecord, noteRecord, categoryRecord)) {
            ByteArrayOutputStream record = new ByteArrayOutputStream();
            record.write(backupRecords.size());
            record.write(int4(content.size()), 0, 4);
            record.write(content.toByteArray(), 0, content.size());
            backupRecords.add(record.toByteArray());
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.write(BACKUP_MAGIC, 0, BACKUP_MAGIC.length);
        putField(header, bytesOf(model()));
        putField(header, bytesOf(model() + "-ARMVER1.0.012"));
        putField(header, bytesOf(serial()));
        return reply(CODE_SUCCESS, CODE_UNFINISH, header.toByteArray());
    }

    /** Packet number packet of a record: CODE_UNFINISH while more of the record follows. */
    private byte[] backupPacket(int packet, int record) {
        if (backupRecords == null || record < 0 || record >= backupRecords.size()) {
            return code(CODE_CANCEL_JM2A);
        }
        byte[] data = backupRecords.get(record);
        int from = packet * REPLY_CHUNK;
        if (packet < 0 || from >= data.length) {
            return code(CODE_CANCEL_JM2A);
        }
        boolean last = from + REPLY_CHUNK >= data.length;
        return reply(CODE_SUCCESS, last ? CODE_SUCCESS : CODE_UNFINISH,
                Arrays.copyOfRange(data, from, Math.min(data.length, from + REPLY_CHUNK)));
    }

    /**
     * Gathers the backup piece by piece; the whole of it is merged in, entries by title. A backup of
     * another device waits for that device's backup key first (the app then asks for it again).
     */
    private byte[] restore(int offset, int total, byte[] piece) {
        if (offset == 0) {
            restoreBuffer = new ByteArrayOutputStream();
        }
        if (offset != restoreBuffer.size()) {
            return code(CODE_CANCEL_JM2A);
        }
        restoreBuffer.write(piece, 0, piece.length);
        if (restoreBuffer.size() < total) {
            return ok(null);
        }
        byte[] data = restoreBuffer.toByteArray();
        restoreBuffer = new ByteArrayOutputStream();
        int at = BACKUP_MAGIC.length;
        String serial = "";
        for (int i = 0; i < 3; i++) {
            int length = (data[at] & 0xFF) << 8 | data[at + 1] & 0xFF;
            serial = toText(Arrays.copyOfRange(data, at + 2, at + 2 + length));
            at += 2 + length;
        }
        if (!serial.equals(serial()) && !keyedSerials.contains(serial)) {
            restoreKeyFor = serial;
            awaitingPassword = null;
            pending.clear();
            pending.add(code(CODE_BACKUP_KEYONE));
            return code(CODE_UNFINISH);
        }
        List<List<byte[]>> records = new ArrayList<>();
        while (at + 5 <= data.length) {
            int length = int4(data, at + 1);
            records.add(fields(Arrays.copyOfRange(data, at + 5, at + 5 + length), 0));
            at += 5 + length;
        }
        if (records.size() < RECORD_TYPES) {
            return code(CODE_CANCEL_JM2A);
        }
        List<byte[]> bookFields = records.get(0);
        List<byte[]> noteFields = records.get(1);
        if (merged(books, bookFields, 7) > MAX_BOOKS) {
            return code(CODE_BACKUP_SBOOK_FULL);
        }
        if (merged(notes, noteFields, 4) > MAX_NOTES) {
            return code(CODE_BACKUP_NOTE_FULL);
        }
        for (byte[] category : records.get(2)) {
            if (!categories.contains(toText(category)) && categories.size() < MAX_CATEGORIES) {
                categories.add(toText(category));
            }
        }
        for (int k = 0; k + 7 <= bookFields.size(); k += 7) {
            Entry book = entryFor(books, bookFields.get(k));
            book.desc = toText(bookFields.get(k + 1));
            book.account = toText(bookFields.get(k + 2));
            book.password = toText(bookFields.get(k + 3));
            book.categoryId = Math.max(0, categories.indexOf(toText(bookFields.get(k + 4))));
            book.protect = toInt(bookFields.get(k + 5));
            book.date = toInt(bookFields.get(k + 6));
        }
        for (int k = 0; k + 4 <= noteFields.size(); k += 4) {
            Entry note = entryFor(notes, noteFields.get(k));
            note.desc = toText(noteFields.get(k + 1));
            note.protect = toInt(noteFields.get(k + 2));
            note.date = toInt(noteFields.get(k + 3));
        }
        return ok(null);
    }

    /** How many entries the list would hold after a merge of the records' entries. */
    private static int merged(List<Entry> list, List<byte[]> f, int width) {
        int count = list.size();
        for (int k = 0; k + width <= f.size(); k += width) {
            if (find(list, f.get(k)) == null) {
                count++;
            }
        }
        return count;
    }

    private static Entry entryFor(List<Entry> list, byte[] title) {
        Entry entry = find(list, title);
        if (entry == null) {
            entry = new Entry();
            entry.title = toText(title);
            list.add(entry);
        }
        return entry;
    }
}
