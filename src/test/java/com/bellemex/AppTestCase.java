package com.bellemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.provider.Settings;

import com.bellemex.callback.ConnectionCallback;
import com.bellemex.callback.DeviceCallback;
import com.bellemex.callback.DeviceFoundCallback;
import com.bellemex.callback.OperationCallback;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.AppConstants;
import com.bellemex.constants.BaseResponse;
import com.bellemex.constants.BleConstants;
import com.bellemex.constants.CTokenResponse;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.LoginResponse;
import com.bellemex.constants.Result;
import com.bellemex.constants.SessionTokenResponse;
import com.bellemex.mobile.BTComm;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.database.DatabaseHelper;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.BoundedExecutor;
import com.bellemex.drive.BluetoothLeManager;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.SecureChannel;
import com.bellemex.drive.ServerApi;
import com.bellemex.drive.ThreadPools;
import com.bellemex.drive.TimerManager;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bellemex.stubs.device.StandInDevice;
import com.bellemex.stubs.server.StandInServer;
import com.bellemex.ui.activity.ActivityLauncher;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.ui.adapter.BluetoothDeviceAdapter;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.ResultParser;
import com.bellemex.util.StringUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: a fresh app state and a factory-fresh stand-in device per test, and the
 * app's own paths to scan, connect, send device commands, call the server and wait for results.
 * Robolectric makes a new MyApplication per test, but the app's statics and singletons live on in
 * the JVM; the @Before puts back what would otherwise leak from one test into the next.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestCase {
    /** A device name of the newer link (version 2, K2 screens). */
    public static final String K2 = "BELLEMEX_K2";
    /** A device name of the older link (version 1). */
    public static final String LGBLE = "LGBLE_E3038";

    /**
     * Counts the accounts cloudSession makes in this JVM, so two calls in the same millisecond
     * still get different mobile numbers.
     */
    private static final AtomicInteger ACCOUNTS = new AtomicInteger();

    /** A newer app release than the installed one, which offerNewerApp() has the stand-in server offer. */
    protected static final String NEWER_APP = "9.9";

    /** The app release the run's setting has the stand-in server offer (null: the installed version). */
    private final String offeredApp = System.getProperty(StandInServer.APP_VERSION_PROPERTY);

    /** The app's device client, MyApplication.appController as MyApplication.onCreate made it. */
    protected BluetoothDeviceClient client;

    /** Before each test: a factory-fresh default device, a fresh database, config and app statics. */
    @Before
    public final void freshAppState() throws Exception {
        // The device is reset first, so nothing set up below can reach a device left over from the
        // previous test.
        useDevice(null);
        MyApplication app = MyApplication.getInstance();
        // Singletons that hold the first test's context or database (a fresh install per test).
        setField(ConfigStore.class, null, "appContext", app);
        setField(ActivityLauncher.class, null, "appContext", app);
        setField(DatabaseHelper.class, null, "helper", null);
        setField(BluetoothLeManager.class, MyApplication.bleManager, "context", app);
        BackupManager backups = BackupManager.getInstance();
        backups.currentUser = null;
        setField(BackupManager.class, backups, "localStore", new AppDatabaseDao());
        Object cloud = getField(BackupManager.class, backups, "cloudManager");
        // The cloud manager's class is found at run time and its fields are named by string;
        // renaming one of them makes set-up fail with NoSuchFieldException.
        setField(cloud.getClass(), cloud, "localStore", new AppDatabaseDao());
        setField(cloud.getClass(), cloud, "session", null);
        setField(cloud.getClass(), cloud, "bosClient", null);
        SecureChannel channel = SecureChannel.getInstance();
        // The channel sends through this test's client, not the one made for the first test.
        setField(SecureChannel.class, channel, "dispatcher", MyApplication.appController);
        channel.clearListeners();
        channel.localKeyBlob = null;
        channel.remoteKeyBlob = null;
        channel.channelState = 0;
        // MyApplication's statics, through its setters where it has them.
        MyApplication.setStatus(null);
        MyApplication.setEquipmentInfo(null);
        MyApplication.setExeMap(null);
        MyApplication.setBooks(null);
        MyApplication.setCategories(null);
        MyApplication.setBooksByCategory(null);
        MyApplication.setIds(null);
        MyApplication.setName("");
        MyApplication.setSessionName(null);
        MyApplication.setSelectedName(null);
        MyApplication.setBusyFlag(false);
        MyApplication.setEnabledFlag(false);
        MyApplication.setLockedFlag(false);
        MyApplication.setCategoryChanged(false);
        MyApplication.account = null;
        MyApplication.ready = false;
        MyApplication.initialized = false;
        MyApplication.bleConnected = BleConstants.UNCONNECTING;
        BluetoothLeManager.sEnabled = false;
        setField(MyApplication.class, null, "tokenMap", null);
        setField(MyApplication.class, null, "currentActivity", null);
        setField(BaseActivity.class, null, "currentActivity", null);
        ((List<?>) getField(BaseActivity.class, null, "activityStack")).clear();
        // Read after the statics are reset; it is the same object the app uses, so the tests drive
        // the app's own client.
        client = MyApplication.appController;
        client.setStateListener(null);
        // A phone has an ANDROID_ID (the machine code is made from it); Robolectric leaves it unset.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // A fresh small pool: status loops of screens of earlier tests would hold its two threads.
        ThreadPools.getSmallPool().shutdown();
        // Shutting down lets tasks already queued finish but takes no new ones. It comes before
        // the field is cleared, because afterwards the old pool can no longer be reached.
        setField(ThreadPools.class, null, "smallPool", null);
        // A fresh Volley queue: a request whose delivery an earlier test dropped stays in flight,
        // and later requests to its URL would wait behind it.
        RequestQueue queue = (RequestQueue) getField(ServerApi.class, null, "requestQueue");
        // Every request is cancelled before the queue is stopped, so none of them delivers into
        // this test; the new queue below starts with nothing in flight.
        queue.cancelAll(request -> true);
        queue.stop();
        setField(ServerApi.class, null, "requestQueue", Volley.newRequestQueue(app));
    }

    /** A screen's connection listener would reconnect when the test drops the link; none listens after a test. */
    private static final ConnectionCallback NO_SCREEN = new ConnectionCallback() {
        @Override
        public void onSucceed() {
        }

        @Override
        public void onFail() {
        }
    };

    /**
     * After each test: the screens left open stop their status loops and timers, the device work
     * under way ends with no listener, no screen listens to the link, the scan is stopped and the
     * link dropped through the app's client.
     */
    @After
    @SuppressWarnings("unchecked")
    public final void dropLink() throws Exception {
        // Only BaseActivity screens have stopConnecting. The timer sweep below runs for every
        // screen.
        for (Activity screen : (List<Activity>) getField(BaseActivity.class, null, "activityStack")) {
            if (screen instanceof BaseActivity) {
                ((BaseActivity) screen).stopConnecting();
            }
            // Its heartbeat and countdown timers (java.util.Timer runs in real time).
            for (Class<?> type = screen.getClass(); type != Activity.class; type = type.getSuperclass()) {
                for (Field f : type.getDeclaredFields()) {
                    // Static timers are shared by every instance of a screen and are left running.
                    if (f.getType() == Timer.class && !java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        Timer timer = (Timer) f.get(screen);
                        if (timer != null) {
                            timer.cancel();
                        }
                    }
                }
            }
        }
        TimerManager.getInstance().stop();
        // A tick already running when its timer was cancelled still posts to its screen: it lands
        // in settle below, not in the next test's set-up.
        Thread.sleep(50);
        // The link has one reply listener: a reply still under way would reach this test's screens
        // after the next test has reset the app. None listens now, and the device work ends here.
        setField(BluetoothLeManager.class, MyApplication.bleManager, "writeListener", null);
        settle();
        // Puts back the setting the run started with, undoing offerNewerApp for the next test.
        if (offeredApp == null) {
            System.clearProperty(StandInServer.APP_VERSION_PROPERTY);
        } else {
            System.setProperty(StandInServer.APP_VERSION_PROPERTY, offeredApp);
        }
        // client is null only if the @Before failed before it was assigned.
        if (client != null) {
            // NO_SCREEN is installed before the disconnect, so the failure that the disconnect
            // reports reaches no screen.
            client.setStateListener(NO_SCREEN);
            client.stopScan();
            client.disconnect();
        }
    }

    /** Gives the stand-in device a factory-fresh state and this advertised name (K2, LGBLE; null: the default). */
    protected static void useDevice(String name) {
        StandInDevice.reset();
        StandInDevice.setName(name);
    }

    /** The stand-in device, e.g. device().setState(activated, bound, pin) before a job. */
    protected static StandInDevice device() {
        return StandInDevice.get();
    }

    /** Forgets the stand-in server's accounts, codes, bindings and backups (e.g. in a @BeforeClass). */
    protected static void resetServer() {
        StandInServer.reset();
    }

    /** The last code the stand-in server "sent" by SMS or e-mail to a mobile number or address. */
    protected static String lastCode(String target) {
        return StandInServer.lastCode(target);
    }

    /** The last picture code the stand-in server made for a funcCode (login, bind, unlock). */
    protected static String lastPictureCode(String funcCode) {
        return StandInServer.lastPictureCode(funcCode);
    }

    /** Has the stand-in server offer NEWER_APP for this test, with its file to download. */
    protected static void offerNewerApp() {
        System.setProperty(StandInServer.APP_VERSION_PROPERTY, NEWER_APP);
    }

    /** Waits until the app has downloaded a file and opened the package installer with it; that file. */
    protected static File downloadedForInstall() {
        AtomicReference<Intent> install = new AtomicReference<>();
        waitFor("the download and the installer", () -> {
            // Each poll takes the next started activity from the queue; activities other than
            // ACTION_VIEW are dropped, and a later ACTION_VIEW replaces an earlier one.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                install.set(started);
            }
            return install.get() != null;
        }, 30);
        assertEquals("application/vnd.android.package-archive", install.get().getType());
        // The intent's data must be a file URI; its path is the downloaded package.
        return new File(install.get().getData().getPath());
    }

    /** The device's information, read with the app's client. */
    protected static EquipmentInfo deviceInfo() {
        return ResultParser.parseEquipmentInfo(BTComm.BTComm_getDeviceInformation_3040D(
                call(MyApplication.appController::getDeviceInformation).getData()));
    }

    /** The device's status, read with the app's client. */
    protected static JMD_Status deviceStatus() {
        return BTComm.BTComm_getDeviceStatus_3040D(call(MyApplication.appController::getDeviceStatus).getData());
    }

    /** Registers, logs in to the cloud and stores the session as AuthorLoginCallback does; the user id. */
    protected static String cloudSession() {
        // Eleven digits: 138, the last four digits of the clock, then the counter padded to four
        // digits. For example, clock ...1234 and the third call give 13812340003. Past 9999 calls
        // the counter adds digits.
        String mobile = String.format("138%04d%04d", System.currentTimeMillis() % 10000, ACCOUNTS.incrementAndGet());
        String password = StringUtils.hashString("Secret-1234", "");
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.sendCaptcha(mobile, "", "register", cb)).getResult());
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.mobileRegister(mobile, lastCode(mobile), password, cb)).getResult());
        LoginResponse login = request(LoginResponse.class, cb -> ServerApi.login(mobile, password, "", cb));
        // The id from the login is stored first; it is replaced below by the id in the session
        // token.
        ConfigStore.putConfig(AppConstants.KEY_USER_ID(), login.getUserIdSHA());
        // A second code, for login. lastCode then returns this one, not the registration code.
        assertEquals(0, request(BaseResponse.class, cb -> ServerApi.sendCaptcha(mobile, "", "login", cb)).getResult());
        CTokenResponse cToken = request(CTokenResponse.class, cb -> ServerApi.getCToken("", mobile, password, lastCode(mobile), cb));
        SessionTokenResponse sts = request(SessionTokenResponse.class, cb -> ServerApi.getSessionToken("", "", cToken.getcToken(), cb));
        assertEquals(0, sts.getResult());
        ConfigStore.putConfig(AppConstants.KEY_USER_ID(), sts.getUserId());
        MyApplication.saveUserData(cToken.getcToken());
        MyApplication.saveSession(sts);
        BackupManager.setCloudBackupEnabled(true);
        // Tests read the session through getSessionTokenResponse, so the wait lasts until it
        // returns one.
        waitFor("the stored session", () -> MyApplication.getSessionTokenResponse() != null, 10);
        return sts.getUserId();
    }

    /** Types the text into the screen's text field. */
    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Clicks the screen's view. */
    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Waits for this toast (a string resource) to be the latest one, then forgets it. */
    protected static void expectToast(int id) {
        expectToast(MyApplication.getInstance().getString(id));
    }

    /** Waits for this toast to be the latest one, then forgets it. */
    protected static void expectToast(String text) {
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()), 30);
        ShadowToast.reset();
    }

    /**
     * Waits until the app's device commands under way are answered and their results handled, as a
     * user does before the next step: the client keeps one listener, so a reply still under way
     * would reach the next command's callback.
     */
    protected static void settle() {
        waitFor("the app's device commands to finish", () -> {
            ThreadPoolExecutor pool = devicePool();
            // No queued or running device task, and nothing left on the main looper: replies have
            // arrived and their results have been handled. With no pool yet, no work was started.
            return (pool == null || pool.getTaskCount() == pool.getCompletedTaskCount())
                    && shadowOf(Looper.getMainLooper()).isIdle();
        }, 30);
    }

    private static ThreadPoolExecutor devicePool() {
        try {
            // The reflection failure becomes an AssertionError, so the lambda in settle needs no
            // throws clause.
            return (ThreadPoolExecutor) getField(BoundedExecutor.class, ThreadPools.getLargePool(), "executor");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper and waits (real time) until the condition holds; fails after the seconds. */
    protected static void waitFor(String what, BooleanSupplier condition, int seconds) {
        // Multiplied as a long, so a large seconds value cannot overflow int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            // Results posted to the main thread run here, on the test thread, at each round.
            // Without this the condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked once more after the deadline passes, so a wait of 0 seconds
            // still checks once. fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) {
                fail("waited " + seconds + " s for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Scans with the app's client, connects as PairListActivity does and waits for the ready link. */
    protected BluetoothDevice connect() {
        AtomicReference<BluetoothDevice> found = new AtomicReference<>();
        // Finding or losing the device both record it, so a device reported as lost is still taken
        // for connecting.
        BluetoothDeviceAdapter scanList = new BluetoothDeviceAdapter();
        scanList.setListener(new DeviceFoundCallback() {
            @Override
            public void onDeviceFound(BluetoothDevice device) {
                found.set(device);
            }

            @Override
            public void onDeviceLost(BluetoothDevice device) {
                found.set(device);
            }
        });
        client.setUiHandler(scanList);
        waitFor("a scan to find the device", () -> found.get() != null, 10);
        // The scan is stopped before connecting, as the pairing screen does.
        client.stopScan();
        AtomicBoolean linked = new AtomicBoolean();
        client.setStateListener(new ConnectionCallback() {
            @Override
            public void onSucceed() {
                linked.set(true);
            }

            @Override
            public void onFail() {
                linked.set(false);
            }
        });
        BluetoothDevice device = found.get();
        // Drops any link still open, so that pairDevice starts from no connection.
        client.disconnect();
        client.pairDevice(device.getAddress(), device.getName());
        MyApplication.account = device.getAddress();
        // Both are needed: onSucceed alone may come before the client reports the device ready for
        // commands.
        waitFor("the link to " + device.getName(), () -> linked.get() && client.isDeviceReady(), 15);
        return device;
    }

    /** Runs one command of the app's device client and returns its Result once the reply is posted. */
    protected static Result call(Consumer<OperationCallback> command) {
        AtomicReference<Result> result = new AtomicReference<>();
        // The callback keeps whatever Result it is given; if it is given null, the wait runs until
        // it fails.
        command.accept(result::set);
        waitFor("the device's reply", () -> result.get() != null, 30);
        return result.get();
    }

    /** Logs in with the typed PIN through the app's SecureChannel.verifyPin (newer link); true if accepted. */
    protected static boolean logIn(String pin) {
        AtomicReference<Boolean> accepted = new AtomicReference<>();
        // The PIN screens pass on what the keyboard gives: the typed text as lowercase hex.
        String typed = StringUtils.bytesToHexLower(pin.getBytes(StandardCharsets.US_ASCII));
        SecureChannel.getInstance().verifyPin(typed, new DeviceCallback() {
            @Override
            public void onConnected() {
                accepted.set(true);
            }

            @Override
            public void onDisconnected() {
                accepted.set(false);
            }
        });
        // onDisconnected sets false, so the wait also ends on a rejected PIN.
        waitFor("the PIN check", () -> accepted.get() != null, 30);
        return accepted.get();
    }

    /** Runs one ServerApi call and returns its response of that type; fails the test on a request error. */
    protected static <T> T request(Class<T> type, Consumer<ResultCallback<T>> call) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        AtomicBoolean answered = new AtomicBoolean();
        call.accept(new ResultCallback<T>() {
            @Override
            public void onSuccess(T response) {
                value.set(response);
                answered.set(true);
            }

            @Override
            public void onError(Exception e) {
                error.set(e);
                answered.set(true);
            }
        });
        waitFor("the server's answer", answered::get, 30);
        // Fails on onError, with its exception as the cause, and also when onSuccess gives null.
        if (value.get() == null) {
            throw new AssertionError("no answer from the server", error.get());
        }
        return value.get();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField does not search superclasses, so type must be the class that declares
        // the field.
        Field f = type.getDeclaredField(name);
        // The fields read and written here are private to the app's classes.
        f.setAccessible(true);
        return f;
    }

    /**
     * For a static field, owner is null.
     */
    private static Object getField(Class<?> type, Object owner, String name) throws Exception {
        return field(type, name).get(owner);
    }

    private static void setField(Class<?> type, Object owner, String name, Object value) throws Exception {
        field(type, name).set(owner, value);
    }
}
