/*
 * Capacity expansion screen built on two shared objects taken from MyApplication in initViews:
 * equipmentInfo and the device client deviceService. submitExpandCode asks the server for a
 * command, applyExpandCmd writes a command to the device, onExpandSuccess reports the used code,
 * refreshUsageInfo rereads the device and loadExpandHistory fetches past expansions. Each of these
 * hands its result to a callback class that holds this activity. expandCode keeps the code between
 * the request and the report. updateDeviceViews, showLoadingState and hideLoadingState are the UI
 * side of the flow.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.ServerApi;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.ui.adapter.ExpandHistoryAdapter;
import com.bellemex.util.StringUtils;

/**
 * 设备扩容：输入扩容码，服务器返回扩容指令后写入设备，成功后向服务器汇报；下方显示扩容记录
 */
public class LxiUpdateLimitActivity extends BaseActivity {

    String logTag = "LxiUpdateLimitActivity";
    private LinearLayout backLayout;
    private TextView pwdLimitText;
    private TextView noteLimitText;
    EditText codeEdit;
    private TextView submitText;
    private ProgressBar submitProgress;
    private TextView buyText;
    ListView logList;
    ExpandHistoryAdapter logAdapter;
    /** 扩容记录为空*/
    View emptyLayout;
    /** 扩容记录加载失败*/
    View timeoutLayout;
    /** 扩容记录加载中*/
    View loadingLayout;
    /** 去掉空格后的扩容码*/
    String expandCode;
    /**
     * Read once in initViews; the labels and every server and device request read it, so it must
     * be non-null before any of them runs.
     */
    EquipmentInfo equipmentInfo;
    BluetoothDeviceClient deviceService;

    /** 显示设备当前容量 */
    void updateDeviceViews() {
        // Shows used over maximum, e.g. 12 passwords stored out of 50 reads "12/50"; the note line
        // works the same way.
        pwdLimitText.setText(equipmentInfo.getCurPwd() + "/" + equipmentInfo.getMaxPwd());
        noteLimitText.setText(equipmentInfo.getCurSecLog() + "/" + equipmentInfo.getMaxSecLog());
    }

    void showLoadingState() {
        // Disables submit while a request is in flight, so that one code is not sent twice.
        submitProgress.setVisibility(View.VISIBLE);
        submitText.setEnabled(false);
    }

    void hideLoadingState() {
        submitProgress.setVisibility(View.GONE);
        submitText.setEnabled(true);
    }

    /** 向服务器申请扩容指令 */
    void submitExpandCode(String code) {
        // Sends the device id, the code, the firmware version and both current maxima as strings,
        // e.g. a password maximum of 50 goes as "50".
        ServerApi.getExpandCmd(equipmentInfo.getDevID(), code, equipmentInfo.getDevVer(),
                String.valueOf(equipmentInfo.getMaxSecLog()), String.valueOf(equipmentInfo.getMaxPwd()),
                new ExpandCmdCallback(this));
    }

    /** 把扩容指令写入设备 */
    void applyExpandCmd(String expandCmd) {
        // The command text goes through StringUtils.hexToBytes before it is written; the callback
        // also receives the device client.
        deviceService.setLicense(StringUtils.hexToBytes(expandCmd), new LimitExpandResultCallback(this, deviceService));
    }

    /** 设备扩容成功后向服务器汇报 */
    void onExpandSuccess() {
        // Reports the stored expandCode, not the field's current text, together with the maxima
        // held in equipmentInfo at report time.
        ServerApi.useExpandCmd(equipmentInfo.getDevID(), expandCode, equipmentInfo.getDevVer(),
                String.valueOf(equipmentInfo.getMaxSecLog()), String.valueOf(equipmentInfo.getMaxPwd()),
                new ReportResultCallback(this));
    }

    /** 重新读取设备信息 */
    void refreshUsageInfo() {
        // Rereads the device so that the capacity counts can be shown again; the callback receives
        // the client as well.
        deviceService.getDeviceInformation(new UpdateLimitDeviceInfoCallback(this, deviceService));
    }

    /** 加载扩容记录 */
    void loadExpandHistory() {
        // History is keyed only by the device id.
        ServerApi.fetchExpandHistory(equipmentInfo.getDevID(), new ExpandHistoryCallback(this));
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lxi_update_limit);
        deviceService = MyApplication.appController;
        equipmentInfo = MyApplication.getEquipmentInfo();
        backLayout = (LinearLayout) findViewById(R.id.ll_limit_back);
        pwdLimitText = (TextView) findViewById(R.id.tv_pwd_limit);
        noteLimitText = (TextView) findViewById(R.id.tv_note_limit);
        codeEdit = (EditText) findViewById(R.id.et_limit_code);
        submitText = (TextView) findViewById(R.id.tv_limit_submit);
        submitProgress = (ProgressBar) findViewById(R.id.pb_limit_submit);
        buyText = (TextView) findViewById(R.id.tv_limit_buy);
        logList = (ListView) findViewById(R.id.lv_limit_log);
        emptyLayout = findViewById(R.id.ll_limit_empty);
        timeoutLayout = findViewById(R.id.ll_limit_timeout);
        loadingLayout = findViewById(R.id.ll_limit_loading);

        // Of the three history states, only the loading view is visible at first.
        submitProgress.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        timeoutLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        updateDeviceViews();

        backLayout.setOnClickListener(new UpdateLimitBackClickListener(this));
        codeEdit.addTextChangedListener(new CardNumberFormatWatcher(this));
        submitText.setOnClickListener(new LimitCodeSubmitListener(this));
        buyText.setOnClickListener(new OpenTaobaoListener(this));
        // Tapping the timeout view is the retry path for loading the history.
        timeoutLayout.setOnClickListener(new UpdateLimitRetryClickListener(this));
        // History is requested last, after every view and listener exists.
        loadExpandHistory();
    }
}
