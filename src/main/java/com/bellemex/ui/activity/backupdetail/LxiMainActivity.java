/*
 * Hosts the three-tab main screen: initViews reads the current equipment info and app version,
 * then either starts a periodic task or records an offline timestamp. It builds a ViewPager over
 * the home, data and service fragments, wires the tab bar, and starts a cloud sync when that is
 * enabled. Tab taps in onClick move the pager and show or hide the back-to-device and exit views.
 * The data tab also compares the stored backup interval with the days elapsed and can show a
 * reminder dialog. The static helpers work on a passed-in activity instance through its
 * package-visible fields.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.drive.ServerApi;
import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.ExeMap;
import com.bellemex.drive.BackupManager;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.EquipmentActivity;
import com.bellemex.ui.activity.MainActivity;
import com.bellemex.ui.service.lxi.DataFragment;
import com.bellemex.ui.service.lxi.HomeFragment;
import com.bellemex.ui.service.lxi.LxiServiceFragment;
import com.bellemex.ui.view.CustomViewPager;
import com.bellemex.util.AppUtils;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 功能说明：  首页
 */
public class LxiMainActivity extends MainActivity implements View.OnClickListener {
    // ****************Button******************
    private LinearLayout homeTab;
    private LinearLayout dataTab;
    private LinearLayout serviceTab;
    // ****************Icon*******************
    private ImageView homeIcon;
    private ImageView dataIcon;
    private ImageView serviceIcon;
    // ****************Label******************
    private TextView homeLabel;
    private TextView dataLabel;
    private TextView serviceLabel;
    /**
     * Pager pages in list order: 0 home, 1 data, 2 service, the same indices used by the tab
     * arrays and currentTab.
     */
    private ArrayList<Fragment> fragments;
    private MainFragmentPagerAdapter pagerAdapter;
    /**
     * Static, so it holds the pager of the most recently initialised instance and can be reached
     * without an activity reference.
     */
    public static CustomViewPager viewPager;
    public static boolean needRefresh = false;
    private HomeFragment homeFragment;
    private DataFragment dataFragment;
    private LxiServiceFragment serviceFragment;

    /**
     * Stays -1 until initViews selects tab 0; onClick sets it before moving the pager.
     */
    private int currentTab = -1;

    AlertDialog exitDialog;
    private String devId;
    private EquipmentInfo equipmentInfo;
    BluetoothDeviceClient deviceService;
    private TextView messageText;
    private Button confirmButton;
    private Button jhConfirmButton;

    /**
     * Filled from the part after '&' in the stored backup info when the data tab is opened.
     */
    private String initialTime;
    /**
     * Day count parsed from the part before '&'; a value of 0 turns the reminder off.
     */
    private int backupDays;

    private String backupInfo;

    /**
     * These arrays are parallel, each indexed by tab position 0..2, so selectTab can treat every
     * tab the same way.
     */
    TextView[] tabLabels;
    ImageView[] tabIconViews;
    LinearLayout[] tabLayouts;
    Drawable[] tabIcons, tabIconsPressed;
    View exitView;
    String[] tabTitles;
    TextView titleText;
    LinearLayout goBackDeviceLayout;
    ImageView littleMark;

    private String appVersion;
    String localVersion;
    String devVersion;

    /**
     * Read from the config key "mCode" with "" as the default; the periodic task starts only when
     * it is non-empty.
     */
    private String savedCode;
    private String now;

    private boolean loggedIn = false;
    Handler handler = new Handler();
    Runnable pendingTask;
    ExeMap exeMap;

    /**
     * show() is called before setContentView on the window because an AlertDialog installs its own
     * layout when first shown, which would replace content set earlier.
     */
    static void showExitDialog(LxiMainActivity activity) {
        activity.exitDialog = new AlertDialog.Builder(activity).create();
        activity.exitDialog.show();
        activity.exitDialog.getWindow().setContentView(R.layout.dialog_exit_save);
    }

    /**
     * index must be 0..2, the length of every tab array. Only the home tab (0) shows the
     * back-to-device and exit views. The loop gives the chosen tab the pressed icon and highlight
     * colour and resets the other two; for example, index 1 gives the data title, with tabs 0 and
     * 2 in normal style.
     */
    static void selectTab(LxiMainActivity activity, int index) {
        activity.titleText.setText(activity.tabTitles[index]);
        if (index == 0) {
            activity.goBackDeviceLayout.setVisibility(View.VISIBLE);
            activity.exitView.setVisibility(View.VISIBLE);
        } else {
            activity.goBackDeviceLayout.setVisibility(View.GONE);
            activity.exitView.setVisibility(View.GONE);
        }
        for (int i = 0; i < activity.tabLayouts.length; i++) {
            if (i == index) {
                activity.tabLabels[i]
                        .setTextColor(MyApplication.getInstance().getResources().getColor(R.color.firstpagetrue));
                activity.tabIconViews[i].setBackgroundDrawable(activity.tabIconsPressed[i]);
            } else {
                activity.tabLabels[i]
                        .setTextColor(MyApplication.getInstance().getResources().getColor(R.color.firstpagetext));
                activity.tabIconViews[i].setBackgroundDrawable(activity.tabIcons[i]);
            }
        }
    }

    @Override
    protected final void initViews() {

        setContentView(R.layout.activity_main);
        // Both come from the application; equipmentInfo can be null, and then devId and devVersion
        // stay null.
        deviceService = MyApplication.appController;
        equipmentInfo = MyApplication.getEquipmentInfo();

        if (equipmentInfo != null) {
            devId = equipmentInfo.getDevID();
            devVersion = equipmentInfo.getDevVer();
        }
        appVersion = AppUtils.getVersionName((Context) this);
        loggedIn = MyApplication.isEnabled();
        savedCode = (String) ConfigStore.getConfig("mCode", "");
        homeFragment = new HomeFragment();
        dataFragment = new DataFragment();
        serviceFragment = new LxiServiceFragment();

        // When online and the application flag is off, the flag is turned on, and the periodic
        // task starts with the saved code, app version and "0" only if a code was saved. When
        // offline, the current time is recorded instead.
        if (ServerApi.isNetworkAvailable()) {

            if (!loggedIn) {
                MyApplication.setEnabledFlag(true);

                if (savedCode != null && savedCode.length() > 0) {
                    startPeriodicTask(savedCode, appVersion, "0");
                }
            }
        } else {
            // Formatted with Locale.CHINA as "yyyy-MM-dd HH:mm:ss" and handed to
            // MyApplication.setSelectedName.
            now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            MyApplication.setSelectedName(now);
        }

        littleMark = (ImageView) findViewById(R.id.main_little_mark);
        goBackDeviceLayout = (LinearLayout) findViewById(R.id.firstpage_goBackdevice);
        exitView = findViewById(R.id.exit);
        titleText = (TextView) findViewById(R.id.titleName);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        homeTab = (LinearLayout) findViewById(R.id.btn_home);
        dataTab = (LinearLayout) findViewById(R.id.btn_data);
        serviceTab = (LinearLayout) findViewById(R.id.btn_service);

        homeIcon = (ImageView) findViewById(R.id.btn_home1);
        dataIcon = (ImageView) findViewById(R.id.btn_data1);
        serviceIcon = (ImageView) findViewById(R.id.btn_service1);

        homeLabel = (TextView) findViewById(R.id.btn_home2);
        dataLabel = (TextView) findViewById(R.id.btn_data2);
        serviceLabel = (TextView) findViewById(R.id.btn_service2);

        tabLayouts = new LinearLayout[3];
        tabLayouts[0] = homeTab;
        tabLayouts[1] = dataTab;
        tabLayouts[2] = serviceTab;

        tabIconViews = new ImageView[3];
        tabIconViews[0] = homeIcon;
        tabIconViews[1] = dataIcon;
        tabIconViews[2] = serviceIcon;

        tabLabels = new TextView[3];
        tabLabels[0] = homeLabel;
        tabLabels[1] = dataLabel;
        tabLabels[2] = serviceLabel;

        tabTitles = new String[3];
        tabTitles[0] = MyApplication.getInstance().getResources().getString(R.string.btn_home);
        tabTitles[1] = MyApplication.getInstance().getResources().getString(R.string.btn_data_management);
        tabTitles[2] = MyApplication.getInstance().getResources().getString(R.string.btn_service);

        tabIcons = new Drawable[3];
        tabIcons[0] = MyApplication.getInstance().getResources().getDrawable(R.drawable.tab_1);
        tabIcons[1] = MyApplication.getInstance().getResources().getDrawable(R.drawable.tab_2);
        tabIcons[2] = MyApplication.getInstance().getResources().getDrawable(R.drawable.tab_4);

        tabIconsPressed = new Drawable[3];
        tabIconsPressed[0] = MyApplication.getInstance().getResources().getDrawable(R.drawable.tab_1_press);
        tabIconsPressed[1] = MyApplication.getInstance().getResources().getDrawable(R.drawable.tab_2_press);
        tabIconsPressed[2] = MyApplication.getInstance().getResources().getDrawable(R.drawable.tab_4_press);

        // Highlights tab 0 by hand at start-up, the same styling selectTab applies for index 0.
        titleText.setText(tabTitles[0]);
        tabIconViews[0].setBackgroundDrawable(tabIconsPressed[0]);
        tabLabels[0].setTextColor(MyApplication.getInstance().getResources().getColor(R.color.firstpagetrue));

        //版本校验
        exeMap = MyApplication.getExeMap();
        localVersion = AppUtils.getVersionName((Context) this);

        // The little mark appears only when the local version name differs from the client version
        // in exeMap; with no exeMap it keeps its layout visibility.
        if (exeMap != null) {
            if (!localVersion.equals(exeMap.getClientVersion())) {
                littleMark.setVisibility(View.VISIBLE);
            } else {
                littleMark.setVisibility(View.GONE);
            }
        }

        fragments = new ArrayList<Fragment>();
        fragments.add(homeFragment);
        fragments.add(dataFragment);
        fragments.add(serviceFragment);

        pagerAdapter = new MainFragmentPagerAdapter(this, getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs never
        // recreates one.
        viewPager.setOffscreenPageLimit(3);
        goBackDeviceLayout.setVisibility(View.VISIBLE);
        exitView.setVisibility(View.VISIBLE);
        currentTab = 0;

        viewPager.setCurrentItem(currentTab);
        // Must run after the fragments and adapter exist, because it sets listeners on the pager
        // and on homeFragment.
        bindListeners();

        BackupManager backupManager = BackupManager.getInstance();
        if (BackupManager.isCloudBackupEnabled()) {
            // The sync runs only when cloud backup is enabled, and its result goes to a
            // MainEmptyCallback holding this activity.
            backupManager.syncAll(new MainEmptyCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        // Result code 20 with a "getResult" extra records the current time as "nowTime".
        if (20 == resultCode) {

            if (data.getStringExtra("getResult") != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String myTime = sdf.format(new Date());
                ConfigStore.putConfig("nowTime", myTime);
            }
        }
        // The base class still receives every result, whether or not the code matched.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, this always opens EquipmentActivity and finishes this
        // screen.
        super.onBackPressed();
        Intent intent = new Intent(LxiMainActivity.this, EquipmentActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 按钮绑定监听器
     */
    private void bindListeners() {
        // Every tab layout routes its taps to onClick; swipes go through MainPageChangeListener
        // instead.
        for (LinearLayout tabLayout : tabLayouts) {
            tabLayout.setOnClickListener(this);
        }
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
        goBackDeviceLayout.setOnClickListener(new EquipmentClickListener(this));
        exitView.setOnClickListener(new MainDelayClickListener(this));
        homeFragment.setFirmwareCallback(new MainVersionCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_home:
                currentTab = 0;
                viewPager.setCurrentItem(currentTab);
                goBackDeviceLayout.setVisibility(View.VISIBLE);
                exitView.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_data:
                currentTab = 1;
                goBackDeviceLayout.setVisibility(View.GONE);
                exitView.setVisibility(View.GONE);
                viewPager.setCurrentItem(currentTab);
                // The overdue-backup check runs only while MyApplication.initialized is false.
                if (!MyApplication.initialized) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    // The stored value is expected as "<days>&<yyyy-MM-dd HH:mm:ss>", for example
                    // "7&2000-01-01 10:00:00". With no '&', indexOf returns -1, so substring(0,
                    // -1) throws. A non-numeric day part throws NumberFormatException. Neither of
                    // these is caught here.
                    backupInfo = (String) ConfigStore.getConfig(devId, "");// 获取设置备份时间的信息
                    Logger.logInfo("------->datas", backupInfo);

                    if (backupInfo != null && backupInfo.length() > 0) {
                        backupDays = Integer.parseInt(backupInfo.substring(0, backupInfo.indexOf("&")));
                        initialTime = backupInfo.substring(backupInfo.indexOf("&") + 1);
                        Logger.logInfo("------>设置自动备份的天数", String.valueOf(backupDays));
                        Logger.logInfo("------>设置自动备份的初始时间", initialTime);
                        try {
                            if (initialTime != null && initialTime.length() > 0) {
                                Date date = formatter.parse(initialTime);
                                long d = curDate.getTime() - date.getTime();
                                Logger.logInfo("---->差值", String.valueOf(d));
                                Logger.logInfo("---->date2", initialTime);
                                // Integer division truncates to whole days: 10.5 days elapsed is
                                // 907200000 ms, which gives day 10. With backupDays 7, 10 > 7, so
                                // the dialog is shown. A difference of exactly 7 days does not
                                // trigger it.
                                long day = d / (1000 * 60 * 60 * 24);
                                Logger.logInfo("---->天数差值", String.valueOf(day));
                                if (day > backupDays && backupDays != 0) {

                                    AlertDialog dialog = new AlertDialog.Builder(this).create();
                                    dialog.show();
                                    // Touching outside does not close the reminder, so the user
                                    // has to pick one of the two buttons.
                                    dialog.setCanceledOnTouchOutside(false);
                                    Window window = dialog.getWindow();
                                    window.setContentView(R.layout.dialog_jihuo);

                                    messageText = (TextView) window.findViewById(R.id.textView_mess);
                                    confirmButton = (Button) window.findViewById(R.id.button_confirm);
                                    jhConfirmButton = (Button) window.findViewById(R.id.button_jh_confirm);
                                    // The text embeds the computed day count; the left button is
                                    // relabelled to cancel and the right one to confirm.
                                    messageText.setText("检查到您" + day + "天没有进行数据备份了\n请点击确定后进行备份。");
                                    confirmButton.setText("取消");
                                    jhConfirmButton.setText("确定");

                                    // Each listener receives the dialog reference together with
                                    // the activity.
                                    confirmButton
                                            .setOnClickListener(new MainDialogClearClickListener(this, dialog));
                                    jhConfirmButton
                                            .setOnClickListener(new MainDialogNewBackupClickListener(this, dialog));
                                }
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.btn_service:
                currentTab = 2;
                goBackDeviceLayout.setVisibility(View.GONE);
                exitView.setVisibility(View.GONE);
                viewPager.setCurrentItem(currentTab);
                break;
            default:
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
        setIntent(intent); // must store the new intent unless getIntent() will return the old one
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        // Other screens in this package also call setStateListener on the same appController, so
        // it is set again on every resume, before super.onResume.
        deviceService.setStateListener(new MainFinishCallback(this));
        super.onResume();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
