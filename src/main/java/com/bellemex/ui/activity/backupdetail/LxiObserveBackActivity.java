/*
 * Collects user feedback and sends it to the server. initViews pre-fills the contact field from
 * the stored device record for MyApplication.account. It gathers the device version and model, the
 * saved "mCode", the app version and the phone's OS version and model. Then it wires the arrows,
 * the detail image, the text watchers and the submit button. submitFeedback sends these fields
 * through ServerApi with a FeedbackResponseCallback; enableSubmit restyles the submit text as an
 * active button.
 */
package com.bellemex.ui.activity.backupdetail;

import android.os.Build;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.DeviceInfo;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.ServerApi;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.AppUtils;
import com.bellemex.util.ConfigStore;

/**
 * 功能说明：  反馈页面
 */

public class LxiObserveBackActivity extends BaseActivity {

    // 取消按钮
    private LinearLayout cancelLayout;
    // 反馈内容输入框
    EditText messageInput;
    //  联系方式输入框
    EditText contactInput;
    // 左箭头、右箭头
    ImageView leftArrow;
    ImageView rightArrow;
    private ImageView detailImage;
    AppDatabaseDao userDao;
    DeviceInfo deviceInfo;
    // 发送按钮
    TextView submitText;

    /**
     * Limits of 500 characters for feedback and 50 for contact details, used by the two text
     * watchers.
     */
    int maxMessageLength = 500;//最大反馈字符
    int maxContactLength = 50;//最大联系方式字符
    int count;
    int lastLength;
    /**
     * Always "1" in the shown code and passed as is to submitFeedback.
     */
    String type = "1";
    // 设备信息
    private EquipmentInfo equipmentInfo;
    // 版本号
    String appVersion;
    // 设备版本号
    String devVersion;
    // 型号
    String devModel;
    // 安全码
    String mCode;
    // 手机 系统版本号
    String osVersion;
    // 手机型号
    String phoneModel;
    String remark;
    /**
     * Neither field is set in initViews; submitFeedback sends whatever the watchers or listeners
     * left in them, possibly null.
     */
    String feedbackTag;
    String feedbackExtra;

    static void submitFeedback(LxiObserveBackActivity activity) {
        // Argument order matters: code, app version, device version, device model, phone model, OS
        // version, type, then the two feedback fields.
        ServerApi.submitFeedback(activity.mCode, activity.appVersion, activity.devVersion, activity.devModel,
                activity.phoneModel, activity.osVersion, activity.type, activity.feedbackTag, activity.feedbackExtra,
                new FeedbackResponseCallback(activity));
    }

    static void enableSubmit(LxiObserveBackActivity activity) {
        // Switches the button to the blue background, white text and the submit label, and makes
        // it focusable.
        activity.submitText.setBackgroundResource(R.drawable.login_long_blue);
        activity.submitText.setText("提交");
        activity.submitText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.whiteColor));
        activity.submitText.setFocusable(true);
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lxi_observe_back);

        cancelLayout = (LinearLayout) findViewById(R.id.ob_cancel);
        messageInput = (EditText) findViewById(R.id.et_message_back);
        contactInput = (EditText) findViewById(R.id.et_contact_infor);
        submitText = (TextView) findViewById(R.id.tv_submit);
        leftArrow = (ImageView) findViewById(R.id.tv_one_left);
        rightArrow = (ImageView) findViewById(R.id.tv_one_right);
        detailImage = (ImageView) findViewById(R.id.iv_feed_detail);
        userDao = new AppDatabaseDao();
        // The contact field is pre-filled only if a device record exists for the current account.
        deviceInfo = userDao.findDevice(MyApplication.account);
        if (deviceInfo != null) {
            contactInput.setText(deviceInfo.getUserName());
        }

        // 获取设备信息
        equipmentInfo = MyApplication.getEquipmentInfo();
        // With no equipment info, devVersion and devModel stay null and are sent that way.
        if (equipmentInfo != null) {
            devVersion = equipmentInfo.getDevVer();
            devModel = equipmentInfo.getDevModel();
        }
        // 安全码
        mCode = (String) ConfigStore.getConfig("mCode", "");
        // 版本名
        appVersion = AppUtils.getVersionName(getApplicationContext());
        // 手机 系统版本号
        osVersion = Build.VERSION.RELEASE;
        // 手机型号
        phoneModel = Build.MODEL;

        cancelLayout.setOnClickListener(new BackClickListener(this));
        submitText.setOnClickListener(new SubmitFeedbackClickListener(this));
        leftArrow.setOnClickListener(new ImageOneClickListener(this));
        rightArrow.setOnClickListener(new ImageTwoClickListener(this));
        detailImage.setOnClickListener(new OpenFeedBackDetailListener(this));
        messageInput.addTextChangedListener(new FeedbackContentWatcher(this));
        contactInput.addTextChangedListener(new FeedbackContactWatcher(this));

        // Called last, after every listener is in place.
        connectDevice();
    }
}
