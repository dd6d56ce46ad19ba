/*
 * Shows the emergency-device screen, which is opened with serial, captcha and account intent
 * extras. initViews formats the serial into four-character groups, wires the cancel, finish and
 * send-code views to listener objects, and forces the soft keyboard up on the code field. Device
 * calls go through networkClient, taken from MyApplication.appController. requestDeviceStatus and
 * requestDeviceInformation hand their results to GetEmergencyStatusCallback and
 * GetEmergencyInfoCallback, which, like the listeners, receive this activity and work through its
 * package-visible fields.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.BluetoothLeManager;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_Status;
import com.bellemex.ui.activity.BaseActivity;

/**
 * 获取应急设备
 */

public class LxiGetEmergencyActivity extends BaseActivity {
    private TextView cancelView;
   /** 序列号*/
    private TextView serialNumView;
    /** 获取应急设备*/
    private TextView finishView;
    /** 接收验证码*/
    private TextView sendCodeView;
    /** 验证码输入框*/
    EditText codeField;
    /** 验证码输入框整个大布局*/
    LinearLayout codeLayout;
    /** 序列号*/
    String serial;
    /** 验证码*/
    String captcha;
    /** 用户名*/
    String account;
    /** 获取应急设备返回过来的*/
    TextView serialCodeView;
    BluetoothLeManager appService;
    BluetoothDeviceClient networkClient;

    AlertDialog noNetworkDialog;
    JMD_Status deviceStatus;
    InputMethodManager inputMethodManager;

    void hideKeyboard(View view) {
        // inputMethodManager is set in initViews; before that, this call does nothing.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    void requestDeviceStatus() {
        networkClient.getDeviceStatus(new GetEmergencyStatusCallback(this));
    }

    void showNoNetworkDialog() {
        noNetworkDialog = new AlertDialog.Builder(this).create();
        noNetworkDialog.show();
        noNetworkDialog.getWindow().setContentView(R.layout.dialog_no_network);
        ((TextView) noNetworkDialog.getWindow().findViewById(R.id.tv_time)).setOnClickListener(new GetEmergencyDismissListener(this));
    }

    /** 验证码至少8位 */
    boolean isCodeComplete() {
        // EditText.length() counts the characters entered, so seven characters give false and
        // eight or more give true.
        return codeField.length() >= 8;
    }

    void requestDeviceInformation() {
        networkClient.getDeviceInformation(new GetEmergencyInfoCallback(this));
    }
    
    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_get_emergency);
        Intent intent = getIntent();
        // Both come from static MyApplication fields, so they hold whatever the application stored
        // there before this screen opened.
        appService = MyApplication.bleManager;
        networkClient = MyApplication.appController;
        serial = intent.getStringExtra("serial");
        captcha = intent.getStringExtra("captcha");
        account = intent.getStringExtra("account");
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        serialNumView = (TextView) findViewById(R.id.tv_seriri_num);
        sendCodeView = (TextView) findViewById(R.id.tv_send_code);
        codeField = (EditText) findViewById(R.id.etge_code);
        codeLayout = (LinearLayout) findViewById(R.id.linear_gone);
        serialCodeView = (TextView) findViewById(R.id.seril_code);
        finishView = (TextView) findViewById(R.id.textView_finish);
        // 显示序列号
        if (serial != null) { serialNumView.setText(serial.replaceAll(".{4}(?!$)", "$0 ")); }
        cancelView.setOnClickListener(new GetEmergencyEquipmentClickListener(this));
        finishView.setOnClickListener(new GetEmergencyRetryClickListener(this));
        // 验证码输入框
        codeField.requestFocus();
        // Focus is requested first so that the forced keyboard attaches to the code field.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(codeField, InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        // 接收验证码提示
        sendCodeView.setOnClickListener(new GetEmergencyRequestClickListener(this));
    }
   
}
