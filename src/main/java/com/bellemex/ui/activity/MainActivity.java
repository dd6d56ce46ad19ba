/*
 * Hosts the main three-tab screen: initViews reads shared state from MyApplication and
 * ConfigStore, puts the home, data and service fragments into a CustomViewPager, and fills
 * parallel arrays of tab layouts, icons, labels, titles and drawables, all indexed by TAB_FIRST,
 * TAB_SECOND and TAB_THIRD. Tab clicks arrive in onClick and page swipes go through
 * PageChangeListener, while selectTab recolours every tab from those arrays. Opening the data tab
 * while MyApplication.initialized is false reads a saved days-and-start-time string for the device
 * id and may show an overdue-backup dialog. A back press opens EquipmentActivity and finishes this
 * screen.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.drive.ServerApi;
import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.fragment.DataFragment;
import com.bellemex.ui.fragment.HomeFragment;
import com.bellemex.ui.fragment.ServiceFragment;
import com.bellemex.ui.view.CustomViewPager;
import com.bellemex.util.AppUtils;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so it can be reached without an instance; each run of initViews replaces it.
	 */
	public static CustomViewPager viewPager;
	private MainPagerAdapter pagerAdapter;
	private HomeFragment homeFragment;
	private DataFragment dataFragment;

	private ServiceFragment serviceFragment;
	private ArrayList<Fragment> fragments;
	LinearLayout backDeviceLayout;
	ImageView littleMark;
	private BluetoothDeviceClient backupManager;
	TextView titleView;
	/**
	 * Indexed by the TAB_ constants like the view arrays; selectTab assumes every array is at
	 * least as long as tabLayouts.
	 */
	String[] tabTitles;
	Drawable[] normalIcons;
	Drawable[] selectedIcons;

	LinearLayout[] tabLayouts;
	private LinearLayout homeTab;
	private LinearLayout dataTab;
	private LinearLayout serviceTab;

	// 图片
	ImageView[] tabIcons;
	private ImageView homeIcon;
	private ImageView dataIcon;
	private ImageView serviceIcon;

	// 文本
	TextView[] tabLabels;
	private TextView homeLabel;
	private TextView dataLabel;
	private TextView serviceLabel;

	private static final int TAB_FIRST = 0;
	private static final int TAB_SECOND = 1;
	private static final int TAB_THIRD = 2;
	/**
	 * -1 until initViews sets TAB_FIRST; onClick then keeps it in step with the pager.
	 */
	private int currentTab = -1;
	private TextView messageView;
	/**
	 * Static so other classes can reach the backup dialog's buttons; rebuilt each time the dialog
	 * is shown.
	 */
	public static Button confirmButton;
	public static Button activateButton;
	public static boolean isDialogShown = false;
	/**
	 * Value stored under devId: the number of days before the first "&", the start time after it
	 * in yyyy-MM-dd HH:mm:ss form.
	 */
	private String savedDatas;
	/**
	 * A value of 0 turns the reminder off, because the check in onClick requires backupDays != 0.
	 */
	private int backupDays;

	private String startTime;

	private EquipmentInfo equipmentInfo;

	private String devId;
	private String deviceCode;
	private String lastTime;
	private String savedCode;

	private boolean isConnected = false;

	// Highlights the selected tab and resets the others
	static void selectTab(MainActivity activity, int index) {
		// index must be 0, 1 or 2, since it is used directly on the title, icon and label arrays.
		activity.titleView.setText(activity.tabTitles[index]);
		// The back-to-device row is shown only on the first tab, the same rule onClick follows.
		if (index == TAB_FIRST) {
			activity.backDeviceLayout.setVisibility(View.VISIBLE);
		} else {
			activity.backDeviceLayout.setVisibility(View.GONE);
		}
		// The chosen tab gets the highlight colour and pressed drawable; every other tab goes back
		// to the normal ones.
		for (int i = 0; i < activity.tabLayouts.length; i++) {
			if (i == index) {
				activity.tabLabels[i]
						.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.firstpagetrue));
				activity.tabIcons[i].setBackgroundDrawable(activity.selectedIcons[i]);
			} else {
				activity.tabLabels[i]
						.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.firstpagetext));
				activity.tabIcons[i].setBackgroundDrawable(activity.normalIcons[i]);
			}
		}
	}

	@Override
	protected void initViews() {
		this.setContentView(R.layout.activity_main);
		this.backupManager = MyApplication.appController;
		this.equipmentInfo = MyApplication.getEquipmentInfo();
		// devId stays null when MyApplication holds no equipment info.
		if (equipmentInfo != null)
			this.devId = equipmentInfo.getDevID();

		deviceCode = AppUtils.getVersionName((Context) MainActivity.this);
		isConnected = MyApplication.isEnabled();
		savedCode = (String) ConfigStore.getConfig("mCode", "");

		this.homeFragment = new HomeFragment();
		this.dataFragment = new DataFragment();
		this.serviceFragment = new ServiceFragment();
		if (ServerApi.isNetworkAvailable()) {

			// The flag is set before starting, so later runs skip this branch while it stays true;
			// the periodic task starts only if a non-empty mCode was saved.
			if (!isConnected) {
				MyApplication.setEnabledFlag(true);
				if (savedCode != null && savedCode.length() > 0) {

					startPeriodicTask(savedCode, deviceCode, "0");
				}
			}

		} else {
			// Offline, the current time is formatted with the CHINA locale and handed to
			// MyApplication.setSelectedName.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			Date date = new Date();
			lastTime = simpleDateFormat.format(date);
			MyApplication.setSelectedName(lastTime);
		}

		this.littleMark = (ImageView) this.findViewById(R.id.main_little_mark);

		this.backDeviceLayout = (LinearLayout) this.findViewById(R.id.firstpage_goBackdevice);
		this.titleView = (TextView) this.findViewById(R.id.titleName);
		// 获取配置自定义的可滑动的ViewPager控件
		viewPager = (CustomViewPager) this.findViewById(R.id.viewpager);
		this.homeTab = (LinearLayout) this.findViewById(R.id.btn_home);
		this.dataTab = (LinearLayout) this.findViewById(R.id.btn_data);
		this.serviceTab = (LinearLayout) this.findViewById(R.id.btn_service);

		// 获取图片
		this.homeIcon = (ImageView) this.findViewById(R.id.btn_home1);
		this.dataIcon = (ImageView) this.findViewById(R.id.btn_data1);
		this.serviceIcon = (ImageView) this.findViewById(R.id.btn_service1);

		// 获取文本
		this.homeLabel = (TextView) this.findViewById(R.id.btn_home2);
		this.dataLabel = (TextView) this.findViewById(R.id.btn_data2);
		this.serviceLabel = (TextView) this.findViewById(R.id.btn_service2);

		this.tabLayouts = new LinearLayout[3];
		this.tabLayouts[TAB_FIRST] = this.homeTab;
		this.tabLayouts[TAB_SECOND] = this.dataTab;
		this.tabLayouts[TAB_THIRD] = this.serviceTab;

		this.tabIcons = new ImageView[3];
		this.tabIcons[TAB_FIRST] = this.homeIcon;
		this.tabIcons[TAB_SECOND] = this.dataIcon;
		this.tabIcons[TAB_THIRD] = this.serviceIcon;

		this.tabLabels = new TextView[3];
		this.tabLabels[TAB_FIRST] = this.homeLabel;
		this.tabLabels[TAB_SECOND] = this.dataLabel;
		this.tabLabels[TAB_THIRD] = this.serviceLabel;

		// 获取标题
		this.tabTitles = new String[3];
		this.tabTitles[TAB_FIRST] = MyApplication.getInstance().getResources().getString(R.string.btn_home);
		this.tabTitles[TAB_SECOND] = MyApplication.getInstance().getResources().getString(R.string.btn_data_management);
		this.tabTitles[TAB_THIRD] = MyApplication.getInstance().getResources().getString(R.string.btn_service);

		this.normalIcons = new Drawable[3];
		this.normalIcons[TAB_FIRST] = MyApplication.getInstance().getResources().getDrawable(R.drawable.tab_1);
		this.normalIcons[TAB_SECOND] = MyApplication.getInstance().getResources().getDrawable(R.drawable.tab_2);
		this.normalIcons[TAB_THIRD] = MyApplication.getInstance().getResources().getDrawable(R.drawable.tab_4);

		this.selectedIcons = new Drawable[3];
		this.selectedIcons[TAB_FIRST] = MyApplication.getInstance().getResources().getDrawable(R.drawable.tab_1_press);
		this.selectedIcons[TAB_SECOND] = MyApplication.getInstance().getResources().getDrawable(R.drawable.tab_2_press);
		this.selectedIcons[TAB_THIRD] = MyApplication.getInstance().getResources().getDrawable(R.drawable.tab_4_press);

		// The first tab is marked selected directly instead of through selectTab; the other tabs
		// keep the look the layout gives them.
		this.titleView.setText(this.tabTitles[TAB_FIRST]);
		this.tabIcons[TAB_FIRST].setBackgroundDrawable(this.selectedIcons[TAB_FIRST]);
		this.tabLabels[TAB_FIRST]
				.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.firstpagetrue));

		// The order in which fragments are added must match the TAB_ indexes, because
		// setCurrentItem uses those indexes.
		this.fragments = new ArrayList<Fragment>();

		this.fragments.add(this.homeFragment);
		this.fragments.add(this.dataFragment);

		this.fragments.add(this.serviceFragment);

		/* 将Fragment集合传递给适配器 */
		this.pagerAdapter = new MainPagerAdapter(MainActivity.this, getSupportFragmentManager(), this.fragments);
		/* 对ViewPager进行适配 */
		viewPager.setAdapter(this.pagerAdapter);
		// With three pages, a limit of 3 keeps every fragment alive while the user moves between
		// tabs.
		viewPager.setOffscreenPageLimit(3);
		/* 设置当前的Item,相当于点击了第一个Tab */
		this.currentTab = TAB_FIRST;
		backDeviceLayout.setVisibility(View.VISIBLE);
		viewPager.setCurrentItem(0);

		// Listeners are attached only after the pager and the tab arrays exist, since
		// attachListeners loops over tabLayouts.
		attachListeners();
		BackupManager backupMgr = BackupManager.getInstance();
		// Pending cloud tasks are synced only when cloud backup is enabled.
		if (BackupManager.isCloudBackupEnabled()) {
			backupMgr.syncAll(new MainCallbackAdapter(this));
		}
	}

	private void attachListeners() {
		this.backupManager.setStateListener(new ExitCallback(this));
		// Every tab layout routes its click to onClick, which switches on the view id.
		for (LinearLayout tab : this.tabLayouts) {
			tab.setOnClickListener(this);// 加监听事件
		}
		// ViewPager页面改变监听
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		this.backDeviceLayout.setOnClickListener(new OpenEquipmentListener(this));

		// The service fragment gets a callback that holds this activity.
		this.serviceFragment.setFirmwareCallback(new UserChangeListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 20 with a "getResult" extra records the current time under "nowTime";
		// any other result just goes on to super.
		if (20 == resultCode) {
			if (data.getStringExtra("getResult") != null) {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
				Date date = new Date();
				ConfigStore.putConfig("nowTime", simpleDateFormat.format(date));

			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first; EquipmentActivity is then started and this activity is
		// finished.
		super.onBackPressed();
		Intent intent = new Intent(MainActivity.this, EquipmentActivity.class);
		this.startActivity(intent);
		this.finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		/* 如果是第一个Table被点击了 */
		case R.id.btn_home:
			this.currentTab = TAB_FIRST;
			viewPager.setCurrentItem(TAB_FIRST);
			backDeviceLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_data:
			this.currentTab = TAB_SECOND;
			backDeviceLayout.setVisibility(View.GONE);
			viewPager.setCurrentItem(TAB_SECOND);

			// The overdue-backup check runs only while MyApplication.initialized is false.
			if (!MyApplication.initialized) {
				// No locale is given here, so parsing uses the default locale, unlike the CHINA
				// locale used elsewhere.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date nowdate = new Date(System.currentTimeMillis());
				this.savedDatas = (String) ConfigStore.getConfig(devId, "");
				Logger.logInfo("------->datas", this.savedDatas);
				if (this.savedDatas != null && this.savedDatas.length() > 0) {
					// The number before the first "&" becomes backupDays, for example "7&..."
					// gives 7.
					this.backupDays = Integer
							.parseInt(this.savedDatas.substring(0, this.savedDatas.indexOf("&")).toString());
					this.startTime = this.savedDatas.substring(this.savedDatas.indexOf("&") + 1).toString();

					Logger.logInfo("------>设置自动备份的天数", String.valueOf(this.backupDays));
					Logger.logInfo("------>设置自动备份的初始时间", String.valueOf(this.startTime));
					try {
						if (this.startTime != null && this.startTime.length() > 0) {
							Date date1 = simpleDateFormat.parse(this.startTime);
							long diff = (nowdate.getTime() - date1.getTime());
							Logger.logInfo("---->差值", String.valueOf(diff));
							Logger.logInfo("---->date2", this.startTime);
							// Integer division by 86,400,000 ms truncates, so 2.9 days elapsed
							// counts as 2.
							long days = diff / (24 * 60 * 60 * 1000);
							Logger.logInfo("---->天数差值", String.valueOf(days));
							// Strictly greater: with backupDays 7, eight elapsed days show the
							// dialog and seven do not.
							if (days > this.backupDays && this.backupDays != 0) {
								AlertDialog menuDialog = new AlertDialog.Builder(this).create();
								menuDialog.show();
								// Touching outside the dialog cannot dismiss it, so one of the two
								// buttons has to be used.
								menuDialog.setCanceledOnTouchOutside(false);
								menuDialog.getWindow().setContentView(R.layout.dialog_jihuo);
								messageView = (TextView) menuDialog.getWindow().findViewById(R.id.textView_mess);
								confirmButton = (Button) menuDialog.getWindow().findViewById(R.id.button_confirm);
								activateButton = (Button) menuDialog.getWindow().findViewById(R.id.button_jh_confirm);
								// The message puts the elapsed day count into the prompt text,
								// with a line break before the request to back up.
								messageView.setText("检查到您" + days + "天没有进行数据备份了" + "\n" + "请点击确定后进行备份。");
								confirmButton.setText("取消");
								activateButton.setText("确定");
								// The button labelled cancel gets LogoutConfirmListener and the
								// one labelled OK gets BackupClickListener; both receive the
								// dialog so they can close it.
								confirmButton.setOnClickListener(new LogoutConfirmListener(this, menuDialog));
								activateButton.setOnClickListener(new BackupClickListener(this, menuDialog));
							}
						}
					} catch (ParseException e) {
						// A start time that does not match the pattern only prints a stack trace,
						// and no dialog is shown.
						e.printStackTrace();
					}
				}
			}

			break;

		case R.id.btn_service:

			this.currentTab = TAB_THIRD;
			backDeviceLayout.setVisibility(View.GONE);
			viewPager.setCurrentItem(TAB_THIRD);
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored Intent so later getIntent() calls return the newest one.
		this.setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
