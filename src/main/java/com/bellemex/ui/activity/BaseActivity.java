/*
 * Common base for the app's screens. onCreate records each screen in a shared static list, takes
 * the application's device client and then calls the subclass's initViews, while onResume and
 * onPause keep a static reference to the screen in front. Device status queries and exclusive-mode
 * exits go through that client with this screen's callbacks. onDestroy removes the screen from the
 * list, drops its data callback, clears the connecting flag and cancels any timer.
 */
package com.bellemex.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bellemex.callback.CompletionCallback;
import com.bellemex.callback.StateCallback;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.ThreadPools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Shared by all screens, so exitApp finishes every open one before the process exits.
	 */
	private static ArrayList<Activity> activityStack = new ArrayList<>();
	/**
	 * Null while no screen is resumed, since onPause clears it.
	 */
	private static BaseActivity currentActivity;
	protected int pendingCount = 0;
	boolean isStatusPending;
	private Timer timer;
	private BluetoothDeviceClient service;
	StateCallback dataCallback;
	boolean isConnecting;
	CompletionCallback statusListener;

	private void exitExclusiveMode() {
		service.exitExclusiveMode(new ExitExclusiveCallback(this));
	}

	public static void clearCachedData() {
		if (MyApplication.getEquipmentInfo() != null) {
			MyApplication.setBooksByCategory((Map) null);
			MyApplication.setCategories((List) null);
			MyApplication.setBooks((ArrayList) null);
		}
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	protected abstract void initViews();

	protected final void setDataListener(StateCallback callback) {
		dataCallback = callback;
		service.getDeviceStatus(new DeviceStatusCallback(this));
	}

	public final void setStatusListener(CompletionCallback callback) {
		statusListener = callback;
		// setStatusListener marks a status as pending and resetStatus clears the mark; both then
		// leave exclusive mode through the device client.
		isStatusPending = true;
		exitExclusiveMode();
	}

	/**
	 * Each call schedules one more task on the same lazily created timer, with its first run
	 * immediate; all of them stop when onDestroy cancels the timer.
	 */
	protected final void startPeriodicTask(String deviceId, final String startTime, final String endTime) {
		if (timer == null) {
			timer = new Timer();
		}
		HeartbeatTask task = new HeartbeatTask(this, deviceId, startTime, endTime);
		timer.schedule(task, 0L, 300000L); // 5 min
	}

	protected final void connectDevice() {
		isConnecting = true;
		ThreadPools.getSmallPool().execute(new HeartbeatLoopRunnable(this));
	}

	public final void stopConnecting() {
		isConnecting = false;
	}

	public final void resetStatus() {
		isStatusPending = false;
		exitExclusiveMode();
	}

	protected final void exitApp() {
		if (activityStack.size() > 0) {
			for (Activity activity : activityStack) {
				if (activity != null) {
					activity.finish();
				}
			}
		}
		// Ends the process after finish() has been requested on every tracked screen.
		System.exit(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The check keeps a screen from being listed twice.
		if (!activityStack.contains(this)) {
			activityStack.add(this);
		}
		// service is set before initViews so code run from a subclass's initViews can use it.
		service = MyApplication.appController;
		initViews();
	}

	@Override
	protected void onDestroy() {
		dataCallback = null;

		if (activityStack.contains(this)) {
			activityStack.remove(this);
		}
		isConnecting = false;
		if (timer != null) {
			timer.cancel();
			// Nulled after cancel because a cancelled Timer cannot schedule again; a later
			// startPeriodicTask then creates a new one.
			timer = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		currentActivity = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
	}
}
