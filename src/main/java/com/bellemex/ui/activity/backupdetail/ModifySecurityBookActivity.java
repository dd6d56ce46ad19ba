/*
 * Screen for changing the password of one security-book entry held on the connected device.
 * initViews reads the entry from the intent and copies its fields into package-visible state. It
 * also configures the PassGuardEdit input with a 32-character limit and mapping-key support, and
 * wires listener objects for device state, buttons and text changes. Static helpers here do the
 * device work: showInputKeyboard asks the device to show its input, sendPassword sends the typed
 * value, and submitModify writes the updated entry through updateSecurityBook. enableNextStep and
 * disableNextStep toggle the next button, and each device call routes its reply to a callback
 * object created on the spot.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.passguard.IsOpenMappingKey;
import cn.passguard.PassGuardEdit;

import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.util.StringUtils;

/**
 * 修改密保本界面
 */
public class ModifySecurityBookActivity extends BaseActivity {


    // 控件
    private LinearLayout exitLayout;
    private ImageView newPasswordIcon;
    private LinearLayout helpLayout;

    PassGuardEdit securityInput;
    TextView nextStepView;
    BluetoothDeviceClient driveManager;

    JMD_SecurityBook securityBook;

    String itemTitle;
    String itemDesc;
    String acctName;
    String cataName;
    int cataId;

    AlertDialog dialog;
    TextView passwordNumView;

    /**
     * Starts empty; sendPassword overwrites it only when the input has text, otherwise the last
     * stored value is sent.
     */
    String password = "";
    /**
     * Passed to PassGuardEdit.setMaxLength in initViews, capping the input at 32 characters.
     */
    int maxLength = 32;
    int currentLength = 0;
    boolean keyboardOpened = false;

    /**
     * Registered with setIsOpeningMappingkey, so the input reports mapping-keyboard open and close
     * events to MappingKeyCallback.
     */
    IsOpenMappingKey mappingKeyListener = new MappingKeyCallback(this);


    /**
     * 通知设备显示输入
     */
    static void showInputKeyboard(ModifySecurityBookActivity activity) {
        // Sends a single byte holding SHOW_INPUT; the device's reply is handled by
        // SecurityBookMappingCallback.
        activity.driveManager.sendInput(new byte[] { (byte) AppConstants.SHOW_INPUT }, new SecurityBookMappingCallback(activity));
    }

    /**
     * Sets the activity's status listener, so the device's ready reply for this screen is routed
     * to SecurityBookActionCallback.
     */
    final void attachStatusListener() {
        setStatusListener(new SecurityBookActionCallback(this));
    }

    /**
     * 设置自定义按钮状态
     */
    static void setButtonEnabled(View view, boolean isEnabled) {
        // The enabled and disabled long blue backgrounds are swapped together with the enabled
        // flag, so look and state always change together.
        view.setEnabled(isEnabled);
        if (isEnabled) {
            view.setBackground(MyApplication.getInstance().getResources()
                    .getDrawable(R.drawable.login_long_blue));
        } else {
            view.setBackground(MyApplication.getInstance().getResources()
                    .getDrawable(R.drawable.login_long_blue_disable));
        }
    }

    /**
     * 提示映射键盘已退出，确认后重新加载键盘
     */
    static void showMappingExitDialog(ModifySecurityBookActivity activity) {
        // The dialog is shown before its window content is replaced, because an AlertDialog builds
        // its own content when first shown and would cover a layout set earlier.
        activity.dialog = new AlertDialog.Builder(activity).create();
        activity.dialog.show();
        activity.dialog.getWindow().setContentView(R.layout.dialog_reset_device_success);
        ((TextView) activity.dialog.getWindow().findViewById(R.id.tv_reset_message))
                .setText("检测到极密盾可能退出了映射键盘输入，即将为您重新加载键盘。");
        TextView confirmView = activity.dialog.getWindow().findViewById(R.id.tv_reset_confirm);
        confirmView.setText("我知道了");
        // Confirming hands control to SecurityBookCancelListener.
        confirmView.setOnClickListener(new SecurityBookCancelListener(activity));
    }

    /**
     * 将输入的密码发送给设备
     */
    static void sendPassword(ModifySecurityBookActivity activity) {
        if (!TextUtils.isEmpty(activity.securityInput.getText().toString())) {
            activity.password = activity.securityInput.getPlaintext();
        }
        // The stored string goes through StringUtils.hexToBytes before sending; the reply goes to
        // ModifyBookSendCallback.
        activity.driveManager.sendInput(StringUtils.hexToBytes(activity.password), new ModifyBookSendCallback(activity));
    }

    static void disableNextStep(ModifySecurityBookActivity activity) {
        // Disables the next button and turns the length counter red.
        setButtonEnabled(activity.nextStepView, false);
        activity.passwordNumView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.textred));
    }

    static void enableNextStep(ModifySecurityBookActivity activity) {
        // Re-enables the next button and restores the counter's normal colour.
        setButtonEnabled(activity.nextStepView, true);
        activity.passwordNumView.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
    }

    /**
     * 提交修改后的密保本条目
     */
    static void submitModify(ModifySecurityBookActivity activity) {
        // Uses the fields read in initViews, where a null description, account or category name
        // has become an empty string, together with the password last stored by sendPassword.
        activity.driveManager.updateSecurityBook(activity.itemTitle, activity.itemDesc, activity.acctName,
                activity.password, activity.cataId, activity.cataName, new SecurityBookResponseCallback(activity));
    }


    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_modify_sbook);
        driveManager = MyApplication.appController;

        // The entry must arrive under the "securityBook" extra; ModifySuccessActivity passes it
        // back under the same key when returning here.
        securityBook = (JMD_SecurityBook) getIntent().getSerializableExtra("securityBook");


        //未输入时密码数量显示
        passwordNumView = findViewById(R.id.tv_password_num);
        exitLayout = findViewById(R.id.goExit); // 返回键
        newPasswordIcon = findViewById(R.id.iv_click_new_ps); // 眼睛
        securityInput = findViewById(R.id.et_input_security); // 密码输入框
        nextStepView = findViewById(R.id.next_step); // 下一步按钮
        helpLayout = findViewById(R.id.iv_add_book_help); // 帮助信息按钮

        // 读取密保本条目信息
        itemTitle = securityBook.getItemTitle();
        itemDesc = securityBook.getItemDesc();
        acctName = securityBook.getacctName();
        cataName = securityBook.getItemCataName();

        // Missing optional fields become empty strings, so updateSecurityBook receives non-null
        // text.
        if (itemDesc == null) {
            itemDesc = "";
        }
        if (acctName == null) {
            acctName = "";
        }
        if (cataName == null) {
            cataName = "";
        }
        cataId = securityBook.getItemCataID();
        // Sleeps 200 ms on the calling thread before attaching the device listener; if the sleep
        // is interrupted, attachStatusListener is skipped and the listener is never set.
        try {
            Thread.sleep(200);
            attachStatusListener();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 检测license合法性
        PassGuardEdit.setLicense("YOUR_PASSGUARD_LICENSE");

        // 最大文本长度--------------------------------------------------
        securityInput.setMaxLength(maxLength);

        //  复制粘贴长按功能设置
        securityInput.setButtonPress(true);

        //是否监听系统输入法
        securityInput.setWatchOutside(false);


        // 针对不同密码控件失去软键盘显示的问题  ------------------------------------
        securityInput.setClip(false);

        // 显示明文
        securityInput.setShowPassword(true);
        securityInput.setIsVisibility(false);
        // 映射按钮控制
        securityInput.setIsMappingBtn(PassGuardEdit.MAPPING_VISIBLE);
        
        /* 获取软键盘打开关闭状态*/
        securityInput.setIsOpeningMappingkey(mappingKeyListener);
        //--------------------------------------------------------

        //软件盘显示
        securityInput.StartPassGuardKeyBoard();
        securityInput.initPassGuardKeyBoard();

        // 监控设备状态
        driveManager.setStateListener(new BleDisconnectCallback(this));

        // 返回按钮监听
        exitLayout.setOnClickListener(new SecurityBookCloseListener(this));

        // 眼睛图标监听
        newPasswordIcon.setOnClickListener(new ModifyBookPolicyClickListener(this));

        // 下一步按钮监听
        nextStepView.setOnClickListener(new SecurityBookFieldClearListener(this));

        // 添加密保本帮助信息监听
        helpLayout.setOnClickListener(new ModifyBookHelpClickListener(this));

        // 密码输入框监听
        securityInput.addTextChangedListener(new SecurityBookNameWatcher(this));

    }


    /**
     * Only delegates to BaseActivity and does no extra work on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

}
