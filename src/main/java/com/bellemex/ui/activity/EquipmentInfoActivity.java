/*
 * Shows details of the connected device next to the current time. initViews binds the views and
 * writes the current time once. It then asks the shared device client for device information with
 * a callback built on this activity, and installs a state listener, a back-button listener and a
 * handler. showEquipmentInfo formats whatever is in equipInfo, so equipInfo must be set before it
 * runs. startTimeUpdate and stopTimeUpdateAndFinish both use the single TimerManager instance, so
 * the stop call ends the task the start call began.
 */
package com.bellemex.ui.activity;

import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.TimerManager;
import com.bellemex.util.StringUtils;

/**
 * 设备信息界面
 */
public class EquipmentInfoActivity extends BaseActivity {

	private BluetoothDeviceClient bleManager;

	private LinearLayout goBackButton;

	/**
	 * 序列号
	 */
	TextView serialText;
	/**
	 * 机型
	 */
	TextView modelText;
	/**
	 * 息屏时间
	 */
	TextView putScreenText;
	/**
	 * 关机时间
	 */
	TextView shutdownText;
	/**
	 * 版本号
	 */
	TextView versionText;


	/**
	 * 时间
	 */
	TextView timeText;

	Long timestamp;

	/**
	 * 定时更新时间消息
	 */
	Handler handler;

	/**
	 * 设备信息
	 */
	EquipmentInfo equipInfo;

	/**
	 * 启动定时任务
	 */
	void startTimeUpdate() {
		// Each call hands the shared TimerManager a new tick task that holds this activity.
		TimerManager.getInstance().start(new TimeTickRunnable(this));
	}

	/**
	 * 显示设备信息
	 */
	void showEquipmentInfo() {
		// Groups the device ID for display: every 4 characters get a space, for example
		// "ABCDEFGH" becomes "ABCD EFGH". The lookahead keeps a trailing space off the end.
		serialText.setText(equipInfo.getDevID().replaceAll(".{4}(?!$)", "$0 "));
		String devModel = equipInfo.getDevModel();
		// Only the exact model "JM1Ax" is shortened to "JM1A"; every other model is shown
		// unchanged.
		String model = "JM1Ax".equals(devModel) ? "JM1A" : devModel;
		modelText.setText(model);
		putScreenText.setText(equipInfo.getCSCRTO() + getString(R.string.second));
		shutdownText.setText(equipInfo.getDOWNTO() + getString(R.string.second));
		// Shows the second dash-separated piece, so "A-1.2-B" displays "1.2"; the version must
		// contain at least one dash.
		versionText.setText(equipInfo.getDevVer().split("-")[1]);
	}

	/**
	 * 停止定时任务并关闭界面
	 */
	void stopTimeUpdateAndFinish() {
		// Stopping before finishing means no further ticks run for this screen once it closes.
		TimerManager.getInstance().stop();
		finish();
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_equipment);

		bleManager = MyApplication.appController;

		goBackButton = (LinearLayout) findViewById(R.id.goBack);
		serialText = (TextView) findViewById(R.id.text_serial);
		modelText = (TextView) findViewById(R.id.text_model);
		putScreenText = (TextView) findViewById(R.id.text_put_screen);
		shutdownText = (TextView) findViewById(R.id.text_shutdown);
		versionText = (TextView) findViewById(R.id.text_version);
		timeText = (TextView) findViewById(R.id.text_time);

		// The millisecond clock is divided by 1000 because the formatter takes seconds.
		String str = StringUtils.formatTimestampChina(System.currentTimeMillis() / 1000L);
		timeText.setText(str);

		// 获取设备信息
		MyApplication.appController.getDeviceInformation(
				new EquipmentInfoLoadCallback(this));

		bleManager.setStateListener(new ReloadCallback(this));
		/**
		 * 跳转
		 */
		goBackButton.setOnClickListener(new ReloadClickListener(this));

		handler = new InfoTextHandler(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
