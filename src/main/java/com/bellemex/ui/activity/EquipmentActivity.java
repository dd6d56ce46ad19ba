/*
 * Shows the saved Bluetooth device records as a list and, when the shared client reports a device
 * ready, a slider card with that device's name, model label and activation state. From here the
 * user can also pair or connect a device, delete a record, and answer update, lock, reset,
 * firmware and activation prompts. initViews looks up the views, loads the records from the
 * database and attaches listeners that each receive this activity. onResume installs a connection
 * callback on the shared client, redraws through refreshDeviceView and starts a client update
 * check. Every connection attempt goes through connectToDevice and opens a connecting dialog
 * guarded by a 60-second timeout on handler; the helpers that close that dialog also cancel the
 * timeout. The static helpers take the activity as an argument and read and write its fields
 * directly, so they can drive it from outside an instance.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.ArmInfo;
import com.bellemex.constants.DeviceInfo;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.ExeMap;
import com.bellemex.constants.UpdateResponse;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.ServerApi;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.SecureChannel;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.ui.view.EquipmentSliderView;
import com.bellemex.ui.view.GifView;
import com.bellemex.ui.view.SilderListView;
import com.bellemex.util.AppUtils;
import com.bellemex.util.BluetoothBonds;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;

/**
 * 设备页面
 */
public class EquipmentActivity extends BaseActivity {

    ArrayList<ArmInfo> arminfoList;
    private TextView deviceModelText;
    private TextView deviceAddressText;
    ImageView stateImage;
    TextView stateText;
    private Button addDeviceButton;
    BluetoothDeviceClient bleManager;
    DeviceListAdapter deviceAdapter;
    SilderListView deviceListView;
    EquipmentSliderView sliderView;
    private ImageView deviceIcon;
    EquipmentInfo equipmentInfo;
    AppDatabaseDao deviceDatabase;
    JMD_Status deviceStatus;
    List<DeviceInfo> deviceList;
    static boolean firstLaunch = false;
    /**
     * Static, so it outlives a single instance. The first back press sets it and a second press
     * made while it is still set exits the app.
     */
    static Boolean exitPending = false;
    private View deleteLayout;
    DeviceInfo selectedDevice;
    LinearLayout bottomLayout;
    TextView hintTitleText;
    TextView messageText;
    TextView bottomText;
    TextView cancelButton;
    TextView confirmButton;
    ImageView connectionIcon;
    private ImageView topImage;
    AlertDialog activationDialog;
    ProgressBar loadingProgress;
    String appVersion;
    UpdateResponse updateResponse;
    String accountName;
    String deviceID;
    AlertDialog resetPasswordDialog;
    AlertDialog resetSuccessDialog;
    String accountPassword;
    String deviceName;
    /**
     * Starts false, so the status views show the OK state until onResume receives a status whose
     * activated flag is false. refreshDeviceView reads it to pick the status icon and text.
     */
    boolean notActivated = false;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity. It runs
     * connectTimeoutTask.
     */
    Handler handler = new Handler();
    /**
     * showConnectingDialog resets it to false each time a connecting dialog opens.
     */
    boolean connecting = false;
    /**
     * At most one connecting dialog is opened at a time, because callers check isShowing first.
     * The lock, reset and disconnect helpers dismiss it and remove the pending timeout together.
     */
    AlertDialog connectingDialog;
    /**
     * The SecureChannel singleton. connectSecureChannel connects it, and removeDevice clears its
     * listeners.
     */
    SecureChannel deviceManager;
    // 连接超时处理
    Runnable connectTimeoutTask = new EquipmentEnableRunnable(EquipmentActivity.this);
    TextView dialogMessageText;

    /**
     * The layout must be set before any findViewById call. The card's own views are looked up
     * inside sliderView rather than the whole window, because they belong to that card.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_equippment);
        bleManager = MyApplication.appController;
        appVersion = AppUtils.getVersionName((Context) this);
        deviceDatabase = new AppDatabaseDao();
        deviceManager = SecureChannel.getInstance();
        sliderView = (EquipmentSliderView) findViewById(R.id.con_equ_slider);
        deviceAddressText = (TextView) sliderView.findViewById(R.id.device_address);
        stateImage = (ImageView) sliderView.findViewById(R.id.state_img);
        stateText = (TextView) sliderView.findViewById(R.id.state_text);
        deviceModelText = (TextView) sliderView.findViewById(R.id.tv_dev_name);
        deleteLayout = sliderView.findViewById(R.id.rl_delete);
        deviceIcon = (ImageView) sliderView.findViewById(R.id.iv_icon);
        deviceListView = (SilderListView) findViewById(R.id.tab_equipment);
        addDeviceButton = (Button) findViewById(R.id.btn_addEquipment);
        connectionIcon = (ImageView) findViewById(R.id.iv_conn);
        topImage = (ImageView) findViewById(R.id.iv_top);
        // This list object is the one the adapter displays. refreshDeviceView and removeDevice
        // later replace it and hand the new list to the adapter.
        deviceList = deviceDatabase.listDevices();
        deviceAdapter = new DeviceListAdapter(EquipmentActivity.this);
        deviceAdapter.setDevices(deviceList);
        deviceListView.setAdapter(deviceAdapter);
        // 提示用户打开蓝牙
        if (!bleManager.isConnected()) {
            // show() comes before getWindow().setContentView because AlertDialog installs its own
            // layout the first time it is shown. Setting the window content afterwards replaces
            // that layout with the custom one. Every dialog in this class follows this order.
            AlertDialog jhDialog = new AlertDialog.Builder(EquipmentActivity.this).create();
            jhDialog.show();
            jhDialog.getWindow().setContentView(R.layout.dialog_jihuo);
            // In the shared dialog layout, button_confirm acts as the cancel button and
            // button_jh_confirm as the confirm button. The same mapping is used in every dialog
            // built from that layout.
            Button cancelBtn = (Button) jhDialog.getWindow().findViewById(R.id.button_confirm);
            Button confirmBtn = (Button) jhDialog.getWindow().findViewById(R.id.button_jh_confirm);
            TextView messageView = (TextView) jhDialog.getWindow().findViewById(R.id.textView_mess);
            confirmBtn.setText("开启");
            cancelBtn.setText(R.string.text_cancel);
            messageView.setText("要连接安芯卫士，请确保手机打开蓝牙。");
            cancelBtn.setOnClickListener(new CloseDialogListener(EquipmentActivity.this, jhDialog));
            confirmBtn.setOnClickListener(new PairConfirmListener(EquipmentActivity.this, jhDialog));
        }
        // Each listener is built with this activity so it can call back into the activity's fields
        // and helpers.
        addDeviceButton.setOnClickListener(new PairClickListener(EquipmentActivity.this));
        sliderView.setNextStepCallback(new NextStepCallback(EquipmentActivity.this));
        deviceListView.setOnItemClickListener(new DeviceItemClickListener(EquipmentActivity.this));
        deleteLayout.setOnClickListener(new ScanCancelListener(EquipmentActivity.this));
        topImage.setOnClickListener(new VersionClickListener(EquipmentActivity.this));
    }

    /**
     * Reuses the generic prompt layout for a new-version notice, filled from the ExeMap release
     * text. Touching outside does not close it.
     */
    public final void showUpdateDialog(ExeMap exeMap) {
        AlertDialog getPwDialog = new AlertDialog.Builder(this).create();
        getPwDialog.show();
        getPwDialog.setCanceledOnTouchOutside(false);
        getPwDialog.getWindow().setContentView(R.layout.dialog_jihuo);
        TextView hintTitle = (TextView) getPwDialog.getWindow().findViewById(R.id.textView_tishi);
        TextView hintText = (TextView) getPwDialog.getWindow().findViewById(R.id.textView_mess);
        Button cancelBtn = (Button) getPwDialog.getWindow().findViewById(R.id.button_confirm);
        Button confirmBtn = (Button) getPwDialog.getWindow().findViewById(R.id.button_jh_confirm);
        hintTitle.setText("新版来了");
        hintText.setText(exeMap.getReleaseInfo());
        hintText.setGravity(Gravity.CENTER_VERTICAL);
        cancelBtn.setText("取消");
        confirmBtn.setText("更新");
        // Integer.parseInt throws NumberFormatException unless upd_method is a decimal integer. By
        // that point the dialog is already on screen. The parsed value goes only to the cancel
        // listener.
        int method = Integer.parseInt(exeMap.getUpd_method());
        confirmBtn.setOnClickListener(new VersionInfoOpenListener(this, getPwDialog));
        cancelBtn.setOnClickListener(new UpdateCancelListener(this, getPwDialog, method));
    }

    /**
     * Registers a DeviceStatusListener bound to this activity with the singleton channel as it
     * connects.
     */
    protected final void connectSecureChannel() {
        deviceManager.connect(new DeviceStatusListener(EquipmentActivity.this));
    }

    /**
     * Implements press-back-twice-to-exit. The first press sets exitPending, shows a toast and
     * schedules ResetScanTask on a new Timer thread after 2000 ms. A later press exits only if
     * exitPending is still true at that moment.
     */
    @Override
    public void onBackPressed() {
        if (!exitPending) {
            exitPending = true;
            ToastUtils.showStringResToast(R.string.exit_app);
            new Timer().schedule(new ResetScanTask(this), 2000);
        } else {
            exitApp();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The order of the steps matters. First the connection callback is installed and the views are
     * redrawn. Then the status and equipment info are reloaded, the slider card is updated for the
     * fresh status, and the update check runs. super.onResume is called last.
     */
    @Override
    public void onResume() {
        // A fresh callback bound to this instance is set on the shared client each time the screen
        // resumes.
        bleManager.setStateListener(new ConnectionResultCallback(EquipmentActivity.this));
        // This redraw runs before notActivated is recomputed below, so its status views use the
        // value left from the previous status. The block that follows reapplies the status when
        // the slider card is shown.
        refreshDeviceView();
        deviceStatus = MyApplication.getStatus();
        equipmentInfo = MyApplication.getEquipmentInfo();
        // When no status is available, notActivated keeps whatever value it already had.
        if (deviceStatus != null) {
            notActivated = !deviceStatus.isACTIVATED();
        }
        // The slider card needs both a ready client and a known status; otherwise it is hidden.
        if (bleManager.isDeviceReady() && deviceStatus != null) {
            sliderView.setVisibility(View.VISIBLE);
            sliderView.resetSlide();
            // MyApplication.account holds the address last chosen for connection, and the record
            // stored under that address supplies the card's name.
            DeviceInfo selected_device = deviceDatabase.findDevice(MyApplication.account);
            if (selected_device != null)
                deviceAddressText.setText(selected_device.getDeviceName());
            if (!notActivated) {
                stateImage.setImageResource(R.drawable.tab_1_true);
                connectionIcon.setImageResource(R.drawable.conn_into);
                stateText.setText(MyApplication.getInstance().getResources().getString(R.string.text_state_ok));
                stateText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
            } else {
                stateImage.setImageResource(R.drawable.tab_no_stu);
                connectionIcon.setImageResource(R.drawable.conn);
                stateText.setText(MyApplication.getInstance().getResources().getString(R.string.text_no_stu));
                stateText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.textred));
            }
        } else {
            sliderView.setVisibility(View.GONE);
        }
        final String currentVersion = AppUtils.getVersionName((Context) this);
        if (currentVersion != null) {
            // The server check runs unless a stored response names a different client version with
            // upd_method "1". Examples: no stored response leads to the server check; a stored
            // version equal to the current one leads to the server check; a different version with
            // method "2" also leads to the server check. Only a different version with method "1"
            // shows the dialog directly, without a network call.
            if (updateResponse == null || currentVersion.equals(updateResponse.getExeMap().getClientVersion()) || !"1".equals(updateResponse.getExeMap().getUpd_method())) {
                // mCode defaults to an empty string. A null or empty value, or no network, skips
                // the check completely.
                String md5 = (String) ConfigStore.getConfig("mCode", "");
                if (md5 != null && md5.length() != 0 && ServerApi.isNetworkAvailable()) {
                    ServerApi.checkPcClientUpdate(currentVersion, md5, new FirmwareUpdateCallback(EquipmentActivity.this, currentVersion));
                }
            } else {
                this.showUpdateDialog(updateResponse.getExeMap());
            }
        }
        super.onResume();
    }

    /**
     * A null device does nothing. There are two paths. A device whose Yl1 is not the special value
     * and whose address name contains the model marker takes the bonded path, which needs an
     * existing system bond. Every other device takes the direct path, which first removes any bond
     * when Yl1 matches the special value.
     */
    void connectToDevice(DeviceInfo selectedDevice) {
        if (selectedDevice != null) {
            if (!"04FF11FF00".equals(selectedDevice.getYl1()) && selectedDevice.getAddressName() != null && selectedDevice.getAddressName().contains("K2")) {
                // With no adapter, nothing happens and no dialog is shown.
                BluetoothAdapter adapter = bleManager.getBluetoothAdapter();
                if (adapter != null) {
                    Set<BluetoothDevice> devices = adapter.getBondedDevices();
                    // This flag is set only when a bonded address matches while the client is not
                    // ready. In every other case the re-pair prompt below is shown.
                    boolean pedd = false;
                    for (BluetoothDevice bondDevice : devices) {
                        // 判断此设备是否已在系统中配对
                        if (selectedDevice.getAddress().equals(bondDevice.getAddress()) && !bleManager.isDeviceReady()) {
                            // 已配对则重新连接
                            pedd = true;
                            // The client is disconnected first so that pairDevice starts from no
                            // link. The address is then stored in account so that
                            // refreshDeviceView and onResume can find this record.
                            bleManager.disconnect();
                            bleManager.pairDevice(selectedDevice.getAddress(), selectedDevice.getAddressName());
                            MyApplication.account = selectedDevice.getAddress();
                            // The guard stops a second connecting dialog, and a second timeout
                            // post, from stacking on one already showing.
                            if (connectingDialog == null || !connectingDialog.isShowing()) {
                                showConnectingDialog();
                            }
                        }
                    }
                    if (!pedd) {
                        String deviceName = selectedDevice.getAddressName();
                        // Shown when the record has no matching system bond. The device's address
                        // name is used as the title, and confirming goes to re-pairing.
                        final android.app.AlertDialog jhDialog = new AlertDialog.Builder(this).create();
                        jhDialog.show();
                        jhDialog.getWindow().setContentView(R.layout.dialog_jihuo);
                        TextView tishi = (TextView) jhDialog.getWindow().findViewById(R.id.textView_tishi);
                        Button cancelBtn = (Button) jhDialog.getWindow().findViewById(R.id.button_confirm);
                        Button confirmBtn = (Button) jhDialog.getWindow().findViewById(R.id.button_jh_confirm);
                        TextView dialogMessageTexts = (TextView) jhDialog.getWindow().findViewById(R.id.textView_mess);

                        tishi.setText(deviceName);
                        confirmBtn.setText("去配对");
                        cancelBtn.setText(R.string.text_cancel);
                        dialogMessageTexts.setText("配对已失效，请重新配对");
                        cancelBtn.setOnClickListener(new DismissDialogListener(EquipmentActivity.this, jhDialog));
                        confirmBtn.setOnClickListener(new ConfirmDialogListener(EquipmentActivity.this, jhDialog));
                    }
                }

            } else {
                // 去除系统中的配对后再重新连接
                if ("04FF11FF00".equals(selectedDevice.getYl1())) {
                    // The bond removal is given the device's runtime class together with the
                    // device. Any exception is swallowed, including the one a null lookup result
                    // would cause, so the connection attempt below still runs.
                    BluetoothDevice btDvice = bleManager.findDevice(selectedDevice.getAddress());
                    try {
                        BluetoothBonds.removeDeviceBond(btDvice.getClass(), btDvice);
                    } catch (Exception e) {
                    }
                }
                // Only a client that is not ready starts a connection. If the client is already
                // ready, this path does nothing.
                if (!bleManager.isDeviceReady()) {
                    // 未连接时发起连接
                    bleManager.disconnect();
                    bleManager.pairDevice(selectedDevice.getAddress(), selectedDevice.getAddressName());
                    MyApplication.account = selectedDevice.getAddress();
                    if (connectingDialog == null || !connectingDialog.isShowing()) {
                        showConnectingDialog();
                    }
                }
            }
        }
    }

    /**
     * A new dialog with a playing animation is created on each call, and touching outside does not
     * close it. The timeout is posted for 60000 ms, that is 60 seconds; the helpers that dismiss
     * the dialog remove that callback.
     */
    private void showConnectingDialog() {
        connectingDialog = new AlertDialog.Builder(EquipmentActivity.this).create();
        connectingDialog.show();
        connectingDialog.setCanceledOnTouchOutside(false);
        connectingDialog.getWindow().setContentView(R.layout.dialog_conn_success);
        GifView gifConn = (GifView) connectingDialog.getWindow().findViewById(R.id.gif_eq);
        gifConn.play();
        connecting = false;

        handler.postDelayed(connectTimeoutTask, 60000);
    }

    /**
     * Chooses which views to show from the record count and the client state. With 0 records both
     * the card and the list are hidden. With 1 record the card is shown if the client is ready,
     * otherwise the list. With 2 or more records the list is always shown and the card is added
     * when ready; for example, 2 records with a ready client show both.
     */
    final void refreshDeviceView() {
        // The old list is cleared and then replaced with a freshly loaded one, which is handed to
        // the adapter at the end.
        deviceList.clear();
        deviceList = deviceDatabase.listDevices();
        if (deviceList.size() == 0) {
            sliderView.setVisibility(View.GONE);
            deviceListView.setVisibility(View.GONE);
        } else if (deviceList.size() == 1) {
            // 判断设备是否已连接
            if (bleManager.isDeviceReady()) {
                sliderView.setVisibility(View.VISIBLE);
                sliderView.resetSlide();
                deviceListView.setVisibility(View.GONE);
            } else {
                sliderView.setVisibility(View.GONE);
                deviceListView.setVisibility(View.VISIBLE);
            }
        } else {
            if (bleManager.isDeviceReady()) {
                sliderView.setVisibility(View.VISIBLE);
                sliderView.resetSlide();
            } else {
                sliderView.setVisibility(View.GONE);
            }
            deviceListView.setVisibility(View.VISIBLE);
        }
        // Fills the visible card from the record stored under account. If no record is found, the
        // card text is left unchanged.
        if (sliderView.getVisibility() == View.VISIBLE) {
            // Re-draw with new text
            DeviceInfo selected_device = deviceDatabase.findDevice(MyApplication.account);
            if (selected_device != null) {
                deviceAddressText.setText(selected_device.getDeviceName());
                stateImage.setImageResource(R.drawable.tab_1_true);
                connectionIcon.setImageResource(R.drawable.conn_into);
                stateText.setText(MyApplication.getInstance().getResources().getString(R.string.text_state_ok));
                stateText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
                String addressName = selected_device.getAddressName();
                // Three model labels are chosen by substring, and the first match wins. A null
                // name, or one matching neither marker, gets the default label.
                if (null != addressName && addressName.contains("LGBLE_E3038")) {
                    deviceModelText.setText("JM1B");
                    deviceIcon.setImageResource(R.drawable.jm1a);
                } else if (null != addressName && addressName.contains("K2")) {
                    deviceModelText.setText("K2");
                    deviceIcon.setImageResource(R.drawable.k2);
                } else {
                    deviceModelText.setText("JM1A");
                    deviceIcon.setImageResource(R.drawable.jm1a);
                }
            }
        }
        // This runs whether or not the card is visible. When notActivated is true, it overrides
        // the OK state set just above.
        if (!notActivated) {
            stateImage.setImageResource(R.drawable.tab_1_true);
            connectionIcon.setImageResource(R.drawable.conn_into);
            stateText.setText(MyApplication.getInstance().getResources().getString(R.string.text_state_ok));
            stateText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
        } else {
            stateImage.setImageResource(R.drawable.tab_no_stu);
            connectionIcon.setImageResource(R.drawable.conn);
            stateText.setText(MyApplication.getInstance().getResources().getString(R.string.text_no_stu));
            stateText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.textred));
        }
        // The adapter is reattached, given the new list and then notified, so the list view shows
        // the reloaded records.
        deviceListView.setAdapter(deviceAdapter);
        deviceAdapter.setDevices(deviceList);
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Performs the same callback install that onResume does, usable with only an activity
     * reference.
     */
    static void registerStateListener(EquipmentActivity activity) {
        activity.bleManager.setStateListener(new ConnectionResultCallback(activity));
    }

    /**
     * Installs a RefreshCallback bound to the activity through setStatusListener.
     */
    static void runPendingAction(EquipmentActivity activity) {
        activity.setStatusListener(new RefreshCallback(activity));
    }

    /**
     * The dialog is kept in resetPasswordDialog so that code holding the activity can dismiss it.
     * Touching outside does not close it.
     */
    static void showResetPasswordDialog(EquipmentActivity activity) {
        activity.resetPasswordDialog = new AlertDialog.Builder(activity).create();
        activity.resetPasswordDialog.show();
        activity.resetPasswordDialog.getWindow().setContentView(R.layout.dialog_reset_password);
        ImageView deleteIcon = (ImageView) activity.resetPasswordDialog.getWindow().findViewById(R.id.dialog_reset_iv_delete);
        TextView confirmText = (TextView) activity.resetPasswordDialog.getWindow().findViewById(R.id.dialog_reset_tv_confirm);
        activity.resetPasswordDialog.setCanceledOnTouchOutside(false);
        deleteIcon.setOnClickListener(new DismissDeviceDialogListener(activity));
        confirmText.setOnClickListener(new ResetDeviceClickListener(activity));
    }

    // 固件与当前APP不匹配，提示升级固件
    static void showFirmwareUpgradeDialog(EquipmentActivity activity) {
        AlertDialog jhDialog = new AlertDialog.Builder(activity).create();
        jhDialog.show();
        jhDialog.setCanceledOnTouchOutside(false);
        jhDialog.getWindow().setContentView(R.layout.dialog_jihuo);
        // These views are stored in the activity's shared dialog fields, replacing any left there
        // by an earlier dialog.
        activity.cancelButton = (Button) jhDialog.getWindow().findViewById(R.id.button_confirm);
        activity.confirmButton = (Button) jhDialog.getWindow().findViewById(R.id.button_jh_confirm);
        activity.dialogMessageText = (TextView) jhDialog.getWindow().findViewById(R.id.textView_mess);
        activity.dialogMessageText.setText("检测到连接的安芯卫士不适用当前APP,请尝试升级安芯卫士固件。");
        activity.cancelButton.setText("取消");
        activity.confirmButton.setText("确定");
        activity.confirmButton.setOnClickListener(new FirmwareClickListener(activity, jhDialog));
        activity.cancelButton.setOnClickListener(new CancelDialogListener(activity, jhDialog));
    }

    /**
     * Connects only when the client is not ready and a device is selected. The selection's ID and
     * name are copied after the connection attempt has started.
     */
    static void connectSelectedDevice(EquipmentActivity activity) {
        if (!activity.bleManager.isDeviceReady() && activity.selectedDevice != null) {
            activity.connectToDevice(activity.selectedDevice);
            activity.deviceID = activity.selectedDevice.getDeviceID();
            activity.deviceName = activity.selectedDevice.getDeviceName();
        }
    }

    /**
     * Requires equipmentInfo, which onResume loads from MyApplication. The returned data goes to
     * an ActivateCallback bound to the activity.
     */
    static void queryEquipment(EquipmentActivity activity) {
        ServerApi.getActiveDevData(activity.equipmentInfo.getDevID(), new ActivateCallback(activity));
    }

    /**
     * Hands the given bytes to the client's activate call, with the result going to an
     * ActivateResultCallback.
     */
    static void sendToDevice(EquipmentActivity activity, byte[] data) {
        activity.bleManager.activate(data, new ActivateResultCallback(activity));
    }

    /**
     * Gives code outside an instance access to connectToDevice for a specific record.
     */
    static void connectDevice(EquipmentActivity activity, DeviceInfo info) {
        activity.connectToDevice(info);
    }

    // 设备已锁定，提示重置
    static void showResetDeviceDialog(EquipmentActivity activity) {
        // The connecting dialog is dismissed together with its pending timeout, so the timeout
        // does not fire after another outcome has been shown. The same pair of steps appears in
        // showLockedDialog and handleDisconnected.
        if (activity.connectingDialog != null && activity.connectingDialog.isShowing()) {
            activity.connectingDialog.dismiss();
            activity.handler.removeCallbacks(activity.connectTimeoutTask);
        }
        activity.resetSuccessDialog = new AlertDialog.Builder(activity).create();
        activity.resetSuccessDialog.show();
        activity.resetSuccessDialog.getWindow().setContentView(R.layout.dialog_reset_device_success);
        ((TextView) activity.resetSuccessDialog.getWindow().findViewById(R.id.tv_reset_message))
                .setText("当前安芯卫士已锁定，请点击确定进行重置");
        TextView confirmText = (TextView) activity.resetSuccessDialog.getWindow().findViewById(R.id.tv_reset_confirm);
        confirmText.setText("确定");
        confirmText.setOnClickListener(new ActivityCloseClickListener(activity));
    }

    /**
     * Closes any connecting dialog, redraws the views, then shows the unlock prompt.
     */
    static void showLockedDialog(EquipmentActivity activity) {
        if (activity.connectingDialog != null && activity.connectingDialog.isShowing()) {
            activity.connectingDialog.dismiss();
            activity.handler.removeCallbacks(activity.connectTimeoutTask);
        }
        activity.refreshDeviceView();
        // Storing this prompt in activationDialog lets handleDisconnected close it when the link
        // drops.
        activity.activationDialog = new AlertDialog.Builder(activity).create();
        activity.activationDialog.show();
        activity.activationDialog.setCanceledOnTouchOutside(false);
        activity.activationDialog.getWindow().setContentView(R.layout.dialog_jihuo);
        activity.cancelButton = (Button) activity.activationDialog.getWindow().findViewById(R.id.button_confirm);
        activity.confirmButton = (Button) activity.activationDialog.getWindow().findViewById(R.id.button_jh_confirm);
        activity.dialogMessageText = (TextView) activity.activationDialog.getWindow().findViewById(R.id.textView_mess);
        activity.cancelButton.setText(R.string.text_cancel);
        activity.confirmButton.setText(R.string.goto_inlock);
        activity.dialogMessageText.setText(R.string.locked_notice);
        activity.cancelButton.setOnClickListener(new DismissProgressListener(activity));
        activity.confirmButton.setOnClickListener(new UnlockClickListener(activity));
    }

    // 删除设备记录并清除密钥后刷新列表
    static void removeDevice(EquipmentActivity activity, String address) {
        MyApplication.account = address;
        MyApplication.saveBToken((byte[]) null);
        MyApplication.storeMappedToken((byte[]) null);
        SecureChannel.getInstance().clearListeners();
        activity.deviceDatabase.deleteDevice(address);
        activity.deviceList.clear();
        activity.deviceList = activity.deviceDatabase.listDevices();
        // Detaching and then reattaching the adapter forces the list view to rebind to the
        // reloaded list.
        activity.deviceListView.setAdapter(null);
        activity.deviceAdapter.setDevices(activity.deviceList);
        activity.deviceListView.setAdapter(activity.deviceAdapter);
        activity.deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for confirmation before removal. Touching outside does not close it, and the address
     * travels with the confirm listener.
     */
    static void showDeleteRecordDialog(EquipmentActivity activity, String address) {
        AlertDialog jhDialog = new AlertDialog.Builder(activity).create();
        jhDialog.show();
        jhDialog.setCanceledOnTouchOutside(false);
        jhDialog.getWindow().setContentView(R.layout.dialog_jihuo);
        TextView messageView = (TextView) jhDialog.getWindow().findViewById(R.id.textView_mess);
        Button cancelBtn = (Button) jhDialog.getWindow().findViewById(R.id.button_confirm);
        Button confirmBtn = (Button) jhDialog.getWindow().findViewById(R.id.button_jh_confirm);
        messageView.setText("是否删除连接记录？");
        cancelBtn.setText(R.string.text_cancel);
        confirmBtn.setText(R.string.btn_ok);
        cancelBtn.setOnClickListener(new DialogDismissListener(activity, jhDialog));
        confirmBtn.setOnClickListener(new ArmSelectListener(activity, address, jhDialog));
    }

    /**
     * Sends appVersion, which initViews sets, together with the account name and password fields.
     * The reply goes to a VersionCallback bound to the activity.
     */
    static void activateDevice(EquipmentActivity activity) {
        ServerApi.getAppArmRelease(activity.appVersion, activity.accountName, activity.accountPassword, new VersionCallback(activity));
    }

    /**
     * Besides the buttons and message, the title, progress bar and bottom area are looked up and
     * kept in activity fields. That way code holding the activity can update them while the dialog
     * is open.
     */
    static void showActivationDialog(EquipmentActivity activity) {
        activity.activationDialog = new AlertDialog.Builder(activity).create();
        activity.activationDialog.show();
        activity.activationDialog.setCanceledOnTouchOutside(false);
        activity.activationDialog.getWindow().setContentView(R.layout.dialog_jihuo);
        // The buttons are cast to TextView, their superclass, because the shared fields are typed
        // TextView.
        activity.cancelButton = (TextView) activity.activationDialog.getWindow().findViewById(R.id.button_confirm);
        activity.confirmButton = (TextView) activity.activationDialog.getWindow().findViewById(R.id.button_jh_confirm);
        activity.messageText = (TextView) activity.activationDialog.getWindow().findViewById(R.id.textView_mess);
        activity.hintTitleText = (TextView) activity.activationDialog.getWindow().findViewById(R.id.textView_tishi);
        activity.loadingProgress = (ProgressBar) activity.activationDialog.getWindow().findViewById(R.id.progressBar);
        activity.bottomLayout = (LinearLayout) activity.activationDialog.getWindow().findViewById(R.id.ll_bottom);
        activity.bottomText = (TextView) activity.activationDialog.getWindow().findViewById(R.id.tv_bottom);
        activity.hintTitleText.setText(R.string.text_hint_title);
        activity.messageText.setText(R.string.no_activation);
        activity.cancelButton.setText(R.string.text_cancel);
        activity.confirmButton.setText(R.string.activation);
        activity.confirmButton.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.title_blue));
        activity.cancelButton.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
        activity.cancelButton.setOnClickListener(new DismissProgressClickListener(activity));
        activity.confirmButton.setOnClickListener(new ScanToggleListener(activity));
    }

    /**
     * With setCancelable(false), neither the back key nor touching outside closes the dialog, so
     * one of its two buttons must be used.
     */
    static void showDisconnectDialog(EquipmentActivity activity) {
        AlertDialog jhDialog = new AlertDialog.Builder(activity).create();
        jhDialog.show();
        jhDialog.setCanceledOnTouchOutside(false);
        jhDialog.setCancelable(false);
        jhDialog.getWindow().setContentView(R.layout.dialog_jihuo);
        TextView messageView = (TextView) jhDialog.getWindow().findViewById(R.id.textView_mess);
        Button cancelBtn = (Button) jhDialog.getWindow().findViewById(R.id.button_confirm);
        Button confirmBtn = (Button) jhDialog.getWindow().findViewById(R.id.button_jh_confirm);
        messageView.setText(R.string.soft_equ_discon);
        cancelBtn.setText(R.string.text_cancel);
        confirmBtn.setText(R.string.btn_ok);
        cancelBtn.setOnClickListener(new DisconnectCancelListener(activity, jhDialog));
        confirmBtn.setOnClickListener(new ControlDisconnectListener(activity, jhDialog));
    }

    /**
     * The retry notice appears only if a connecting dialog was showing, that is, if the link
     * dropped during an attempt. An open activation or lock prompt is closed in all cases, and the
     * views are redrawn last.
     */
    static void handleDisconnected(EquipmentActivity activity) {
        if (activity.connectingDialog != null && activity.connectingDialog.isShowing()) {
            activity.connectingDialog.dismiss();
            activity.handler.removeCallbacks(activity.connectTimeoutTask);
            AlertDialog scanDialog = new AlertDialog.Builder(activity).create();
            scanDialog.show();
            scanDialog.setCanceledOnTouchOutside(false);
            scanDialog.getWindow().setContentView(R.layout.dialog_scan);
            TextView messageView = (TextView) scanDialog.getWindow().findViewById(R.id.tv_message);
            TextView confirmText = (TextView) scanDialog.getWindow().findViewById(R.id.tv_eqconfirm);
            messageView.setText(MyApplication.getInstance().getResources().getString(R.string.show_exitapp));
            confirmText.setOnClickListener(new CancelRetryListener(activity, scanDialog));
        }
        if (activity.activationDialog != null && activity.activationDialog.isShowing()) {
            activity.activationDialog.dismiss();
        }
        activity.refreshDeviceView();
    }

    /**
     * Asks the client for the device status, with the result going to a callback bound to the
     * activity.
     */
    static void readStatus(EquipmentActivity activity) {
        activity.bleManager.getDeviceStatus(new EquipmentDeviceStatusCallback(activity));
    }

    /**
     * Asks the client for the device ID, answered asynchronously through a DeviceIdCallback.
     */
    static void readDeviceId(EquipmentActivity activity) {
        activity.bleManager.requestDeviceId(new DeviceIdCallback(activity));
    }

    /**
     * Asks the client for the device information, with the reply going to a DeviceInfoCallback.
     */
    static void readDeviceInfo(EquipmentActivity activity) {
        activity.bleManager.getDeviceInformation(new DeviceInfoCallback(activity));
    }
}
