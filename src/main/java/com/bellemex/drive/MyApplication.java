/*
 * Android Application subclass that keeps process-wide state in static fields: security-book lists
 * and their categories, selected names, flags, and session and token data. In onCreate it records
 * main-thread handles, initializes the BLE manager and the client built on it, registers activity
 * lifecycle callbacks, and registers a receiver for six "le.*" GATT actions. The collection
 * getters create empty collections on first use, so they never return null. Session and token
 * helpers act only while account is non-null and persist through ConfigStore under keys from
 * AppConstants.
 */
package com.bellemex.drive;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.bellemex.constants.AppConstants;
import com.bellemex.constants.BleConstants;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.ExeMap;
import com.bellemex.constants.SessionTokenResponse;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于维护一些通用的数据
 *
 */
public class MyApplication extends Application {

	static {
		// Runs once, when the class is first initialized; if the native library cannot be loaded,
		// an UnsatisfiedLinkError is thrown and the application class cannot start.
		System.loadLibrary("PassGuard");
	}

	private static List<Integer> ids;

	private static Map<String, List<JMD_SecurityBook>> booksByCategory;

	private static List<String> categories;

	private static ArrayList<JMD_SecurityBook> books;

	private static String selectedName;

	public static void setSelectedName(String selectedName) {
		MyApplication.selectedName = selectedName;
	}

	private static MyApplication instance = null;

	private static Handler handler = null;
	private static Thread mainThread = null;
	private static int mainThreadId;
	private static Looper mainLooper = null;

	private static EquipmentInfo equipmentInfo;
	private static ExeMap exeMap;
	private static JMD_Status status;

	private static String sessionName;

	public static boolean bleConnected = BleConstants.UNCONNECTING;

	public static String account = null;
	private static int loginState = -1;
	public static boolean initialized = false;

	private static boolean enabledFlag = false;

	private static boolean busyFlag = false;

	public static boolean ready = false;

	public boolean localMode = false;

	private static boolean categoryChanged = false;

	public static void setCategoryChanged(boolean categoryChanged) {
		MyApplication.categoryChanged = categoryChanged;
	}

	public static String name = "";

	public static void markInitialized() {
		initialized = true;
	}

	public static BluetoothDeviceClient appController;

	public static BluetoothLeManager bleManager;

	int counter = 0;

	public static MyApplication getInstance() {
		return instance;
	}

	public static Handler getHandler() {
		return handler;
	}

	public static int getMainThreadId() {
		return mainThreadId;
	}

	public static JMD_Status getStatus() {
		return status;
	}

	public static EquipmentInfo getEquipmentInfo() {
		return equipmentInfo;
	}

	public static List<String> getCategories() {
		if (categories == null)
			categories = new ArrayList<String>();
		return categories;
	}

	public static List<Integer> getIds() {
		if (ids == null)
			ids = new ArrayList<Integer>();
		return ids;
	}

	/**
	 * After collator sorting, "默认分类" is moved to index 0 wherever the sort placed it, while the
	 * other entries keep their sorted order. remove(Object) takes out only the first occurrence.
	 */
	public static void sortCategories() {
		if ((categories == null) || (categories.size() == 0)) {
			return;
		} else {
			Collections.sort(categories, new StringCollatorComparator());
			/*
			 * 排序后把"默认分类"移到第0项
			 */
			if (categories.contains("默认分类")) {
				categories.remove("默认分类");
				categories.add(0, "默认分类");
			}
		}
	}

	public static Map<String, List<JMD_SecurityBook>> getBooksByCategory() {
		if (booksByCategory == null) {
			booksByCategory = new LinkedHashMap<String, List<JMD_SecurityBook>>();
		}
		return booksByCategory;
	}

	/**
	 * Each category's list is sorted in place, and sortBooks skips categories with no list or an
	 * empty list.
	 */
	public static void sortAllBooks() {
		if ((categories == null) || (categories.size() == 0)) {
			return;
		} else {
			for (String ss : categories) {
				sortBooks(ss);
			}
		}
	}

	public static ArrayList<JMD_SecurityBook> getBooks() {
		if (books == null) {
			books = new ArrayList<JMD_SecurityBook>();
		}
		return books;
	}

	public static ExeMap getExeMap() {
		return exeMap;
	}

	public static void setExeMap(ExeMap exeMap) {
		MyApplication.exeMap = exeMap;
	}

	public static void setEquipmentInfo(EquipmentInfo info) {
		equipmentInfo = info;
	}

	/**
	 * 根据登录的用户存储session
	 * 
	 * @param session
	 */
	public static void saveSession(SessionTokenResponse session) {
		// Nothing is saved when no account is set or no user id is found, so a session is always
		// stored under the current user's id.
		String userId = getCurrentUserId();
		if (userId != null) {
			ConfigStore.putConfig(userId, session);
		}
	}

	public static void setStatus(JMD_Status status) {
		MyApplication.status = status;
	}

	public static void saveUserData(String userName) {
		if (account != null) {
			// Completes the two-step mapping that getCurrentUserId reads: KEY_USER_ID gives the
			// shared name, defaulting to "unlogin_user", and that name is mapped to userName.
			// After this call, getCurrentUserId returns userName unless it is empty.
			String sharedName = (String) ConfigStore.getConfig(
					AppConstants.KEY_USER_ID(), "unlogin_user");
			ConfigStore.putConfig(sharedName, userName);
		} else {
			return;
		}
	}

	public static void setBooks(ArrayList<JMD_SecurityBook> books) {
		MyApplication.books = books;
	}

	public static void setCategories(List<String> categories) {
		MyApplication.categories = categories;
	}

	public static void setBooksByCategory(
			Map<String, List<JMD_SecurityBook>> booksByCategory) {
		MyApplication.booksByCategory = booksByCategory;
	}

	private static boolean lockedFlag = false;

	public static void setLockedFlag(boolean b) {
		lockedFlag = b;
	}

	private static HashMap<String, String> tokenMap = null;

	public static void saveBToken(byte[] BToken) {
		// 先判断is loginned
		if (account != null) {
			String key = AppConstants.KEY_BTOKEN();
			// The token is stored as an uppercase hex string, so getBToken must decode it with
			// hexToBytes to get the same bytes back.
			String value = StringUtils.bytesToHexUpper(BToken);
			ConfigStore.putConfig(key, value);
		} else {
			return;
		}

	}

	public static byte[] getBToken() {
		byte[] token;
		if (account == null) {
			token = null;
		} else {
			String value = (String) ConfigStore.getConfig(
					AppConstants.KEY_BTOKEN(), "");
			// An empty stored string, the default when no token was saved, gives null rather than
			// an empty array.
			token = !"".equals(value) && value != null ? StringUtils
					.hexToBytes(value) : null;
		}
		return token;
	}

	public static void setName(String string) {
		MyApplication.name = string;
	}

	public static void setIds(List<Integer> ids) {
		MyApplication.ids = ids;
	}

	public static void setEnabledFlag(boolean enabledFlag) {
		MyApplication.enabledFlag = enabledFlag;
	}

	/**
	 * 根据当前加密的PIN值来得到当前用户的mtoken值
	 * 
	 * @param pinMD5
	 */
	public static byte[] getMappedToken(byte[] pinMD5) {
		byte[] token = null;
		// Returns null if no token has been stored yet, because the map is created only in
		// storeMappedToken, or if pinMD5 is null. The lookup key is the uppercase hex of pinMD5.
		if ((tokenMap != null) && (pinMD5 != null)) {
			String key = StringUtils.bytesToHexUpper(pinMD5);
			String value = tokenMap.get(key);
			token = StringUtils.hexToBytes(value);
		}
		return token;
	}

	/**
	 * 根据当前用户的名字，得到userId
	 * 
	 * @return userId
	 */
	public static String getCurrentUserId() {
		String sharedUserName = null;
		String userId = null;
		// Two lookups: KEY_USER_ID gives the shared user name, and that name gives the user id. If
		// the id is missing, the default "" leads to null. With no account set, the result is
		// always null.
		if (account != null) {
			sharedUserName = (String) ConfigStore.getConfig(
					AppConstants.KEY_USER_ID(), "unlogin_user");
			userId = (String) ConfigStore.getConfig((String) sharedUserName,
					"");
			if (!"".equals(userId)) {
				return userId;
			}
		}
		return null;
	}

	public static void sortBooks(String category) {
		// The list stored in the map is sorted in place by title. Without a map, or with an empty
		// map, a missing category or an empty list, nothing changes.
		if ((booksByCategory == null) || (booksByCategory.size() == 0)) {
			return;
		} else if ((booksByCategory.get(category) == null)
				|| (booksByCategory.get(category).size() == 0)) {
			return;
		} else {
			Collections.sort(booksByCategory.get(category),
					new SecurityBookTitleComparator());
		}
	}

	public static void setBusyFlag(boolean busyFlag) {
		MyApplication.busyFlag = busyFlag;
	}

	/**
	 * 根据登录之后的信息存储对应的mtoken
	 * 
	 * @param mtoken
	 */
	public static void storeMappedToken(byte[] mtoken) {
		// The map is created lazily and only while logged in. An entry is added only when a BToken
		// has been stored; it maps that stored hex string to the uppercase hex of mtoken.
		if (account != null) {
			if (tokenMap == null) {
				tokenMap = new HashMap<String, String>();
			}
			String btoken = (String) ConfigStore.getConfig(
					AppConstants.KEY_BTOKEN(), "");
			if (!"".equals(btoken) && btoken != null) {
				String value = StringUtils.bytesToHexUpper(mtoken);
				tokenMap.put(btoken, value);
			}

		} else {
			return;
		}
	}

	/**
	 * 得到 session
	 * 
	 * @return session
	 */
	public static SessionTokenResponse getSessionTokenResponse() {
		SessionTokenResponse session = null;
		String key = getCurrentUserId();
		if (key != null) {
			// The stored object is cast straight to SessionTokenResponse, so the value under the
			// user id key must be the one written by saveSession.
			session = (SessionTokenResponse) ConfigStore
					.getConfig((String) key, null);
			if (session != null) {
				return session;
			}
		}
		return null;
	}

	public static void setSessionName(String sessionName) {
		MyApplication.sessionName = sessionName;
	}

	public static String getName() {
		return name;
	}

	public static String getSessionName() {
		return sessionName;
	}

	public static boolean isEnabled() {
		return enabledFlag;
	}

	/**
	 * 监听gatt广播
	 */
	private BroadcastReceiver gattReceiver = new GattDisconnectReceiver(this);

	/**
	 * 跟踪activity的生命周期
	 */
	private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleTracker(
			this);

	/**
	 * 跟踪当前的activity
	 */
	static BaseActivity currentActivity = null;

	/**
	 * 取消注册gatt广播
	 */
	public final void unregisterGattReceiver() {
		// Clearing the field after unregistering makes a repeated call a no-op; unregistering a
		// receiver that is no longer registered throws IllegalArgumentException.
		if (gattReceiver != null) {
			MyApplication.getInstance().unregisterReceiver(gattReceiver);
			this.gattReceiver = null;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Must be set first, because getInstance is used later in this method to register the
		// receiver.
		instance = this;
		// A Handler created with no Looper argument binds to the current thread's Looper, which
		// here is the main thread's.
		handler = new Handler();
		mainThread = Thread.currentThread();
		mainThreadId = android.os.Process.myTid();
		mainLooper = getMainLooper();
		/**
		 * 1. Initialize
		 */
		bleManager = BluetoothLeManager.getInstance();
		// The manager is initialized before the client is built on it, so the client receives a
		// ready manager.
		bleManager.initialize();
		appController = new BluetoothDeviceClient(bleManager);
		registerActivityLifecycleCallbacks(lifecycleCallbacks);
		/**
		 * 注册gatt broadcast receiver
		 */
		IntentFilter filter = new IntentFilter();
		// The receiver gets only these six actions; a broadcast with any other action string never
		// reaches it.
		filter.addAction("le.ACTION_GATT_SERVICES_DISCOVERED");
		filter.addAction("le.ACTION_DATA_READ");
		filter.addAction("le.ACTION_DATA_WRITE");
		filter.addAction("le.ACTION_DATA_AVAILABLE");
		filter.addAction("le.ACTION_GATT_CONNECTED");
		filter.addAction("le.ACTION_GATT_DISCONNECTED");
		MyApplication.getInstance().registerReceiver(gattReceiver, filter);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		BluetoothLeManager.noOp();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		BluetoothLeManager.noOp();
	}

}
