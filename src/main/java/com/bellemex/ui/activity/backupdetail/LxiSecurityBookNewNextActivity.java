/*
 * Collects the password for a new security-book entry on a PassGuard keyboard. The other fields of
 * the entry arrive in a JMD_SecurityBook passed through the intent. initViews copies those fields,
 * replacing a null description, account or category name with an empty string. It then configures
 * and starts the keyboard and registers listener objects built around this activity. The static
 * helpers take the activity as an argument and work on its shared fields: sendKeyboardText pushes
 * plainPassword to the device through apiClient, and saveSecurityBook passes all collected fields
 * to addSecurityBook.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.content.Intent;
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
import com.bellemex.util.Logger;
import com.bellemex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LxiSecurityBookNewNextActivity extends BaseActivity{
    PassGuardEdit passwordEdit;
    private LinearLayout exitLayout;
    private ImageView newPasswordIcon;
    BluetoothDeviceClient apiClient;
    TextView nextStepView;
    JMD_SecurityBook securityBook;
    String itemTitle;
    String itemDesc;
    String acctName;
    String plainPassword;
    String cataName;
    int cataId;
    TextView passwordCountText;
    /**
     * Passed to setMaxLength in initViews, so the editor accepts at most 32 characters.
     */
    int maxLength = 32;
    int errorCount = 0;
    private byte[] buffer = new byte[32];
    private List pinList = new ArrayList();
    private int pinSize = 0;
    private LinearLayout helpLayout;
    AlertDialog dialog;
    boolean isMappingShown = false;
    /**
     * Built during field initialisation with this activity and handed to setIsOpeningMappingkey in
     * initViews, so the keyboard can report when its mapping key is opened.
     */
    IsOpenMappingKey mappingKeyListener = new MappingKeyOpenListener(this);

    /**
     * Registers NextReadyCallback as BaseActivity's status listener; initViews calls it once,
     * after the book fields have been copied.
     */
    final void attachStatusListener() {
        super.setStatusListener(new NextReadyCallback(this));
    }

    /**
     * Enabled state and background change together, the blue drawable when enabled and the
     * disabled variant otherwise, so the button never looks clickable while it is not; resources
     * come from the application instance, not from an activity.
     */
    static void setButtonEnabled(View button, boolean enable) {
        button.setEnabled(enable);
        if (enable)
            button.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue));
        else
            button.setBackground(MyApplication.getInstance().getResources().getDrawable(R.drawable.login_long_blue_disable));
    }

    // Sends the typed text to the device as keyboard input.
    static void sendKeyboardText(LxiSecurityBookNewNextActivity activity) {
        // An empty editor leaves plainPassword as it was, for example the empty string set in
        // initViews, so the value sent below is never null.
        if (!TextUtils.isEmpty(activity.passwordEdit.getText().toString())) {
            activity.plainPassword = activity.passwordEdit.getPlaintext();
        }
        // Only a fixed mask is logged here, not the password.
        Logger.logInfo("-------->\u53d1\u9001\u952e\u76d8\u5b57\u7b26", "***");
        // The password string goes through StringUtils.hexToBytes, and the device receives
        // whatever bytes that conversion yields; NextSendCallback gets the outcome.
        activity.apiClient.sendInput(StringUtils.hexToBytes(activity.plainPassword), new NextSendCallback(activity));
    }

    /**
     * Turns off the next-step button and colours the count text red, the opposite of
     * enableNextStep.
     */
    static void disableNextStep(LxiSecurityBookNewNextActivity activity) {
        setButtonEnabled(activity.nextStepView, false);
        activity.passwordCountText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.textred));
    }

    static void enableNextStep(LxiSecurityBookNewNextActivity activity) {
        setButtonEnabled(activity.nextStepView, true);
        activity.passwordCountText.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.text));
    }

    static void requestShowInput(LxiSecurityBookNewNextActivity activity) {
        // The command constant is cast to byte, so only its low 8 bits are sent as a one-byte
        // message.
        activity.apiClient.sendInput(new byte[] { (byte) AppConstants.SHOW_INPUT }, new SecurityBookSendCallback(activity));
    }

    static void showKeyboardReloadDialog(LxiSecurityBookNewNextActivity activity) {
        // show() comes before setContentView so that the custom layout replaces the dialog's
        // default content rather than being replaced when the dialog is first built; the dialog is
        // kept in activity.dialog so other code can close it.
        activity.dialog = new AlertDialog.Builder(activity).create();
        activity.dialog.show();
        activity.dialog.getWindow().setContentView(R.layout.dialog_reset_device_success);
        ((TextView) activity.dialog.getWindow().findViewById(R.id.tv_reset_message))
                .setText("\u68c0\u6d4b\u5230\u6781\u5bc6\u76fe\u53ef\u80fd\u9000\u51fa\u4e86\u6620\u5c04\u952e\u76d8\u8f93\u5165\uff0c\u5373\u5c06\u4e3a\u60a8\u91cd\u65b0\u52a0\u8f7d\u952e\u76d8\u3002");
        TextView confirmView = (TextView) activity.dialog.getWindow().findViewById(R.id.tv_reset_confirm);
        confirmView.setText("\u6211\u77e5\u9053\u4e86");
        confirmView.setOnClickListener(new KeyboardReloadClickListener(activity));
    }

    static void saveSecurityBook(LxiSecurityBookNewNextActivity activity) {
        // Description, account and category name cannot be null here, because initViews replaced
        // null values with empty strings.
        activity.apiClient.addSecurityBook(activity.itemTitle, activity.itemDesc, activity.acctName, activity.plainPassword,
                activity.cataId, activity.cataName, new NextResultCallback(activity));
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lxi_security_book_new_next);
        apiClient = MyApplication.appController;
        Intent intent = getIntent();
        // The intent must carry a "securityBook" extra; with no extras at all, getExtras() returns
        // null and this line throws.
        securityBook = (JMD_SecurityBook) intent.getExtras().get("securityBook");
        passwordCountText = (TextView) findViewById(R.id.tv_password_num);
        exitLayout = (LinearLayout) findViewById(R.id.goExit);
        newPasswordIcon = (ImageView) findViewById(R.id.iv_click_new_ps);
        passwordEdit = (PassGuardEdit) findViewById(R.id.et_input_security);
        nextStepView = (TextView) findViewById(R.id.next_step);
        helpLayout = (LinearLayout) findViewById(R.id.iv_add_book_help);
        itemTitle = securityBook.getItemTitle();
        itemDesc = securityBook.getItemDesc();
        acctName = securityBook.getacctName();
        cataName = securityBook.getItemCataName();
        // Null optional fields become empty strings so the later addSecurityBook call never
        // receives null for them.
        if (itemDesc == null)
            itemDesc = "";
        if (acctName == null)
            acctName = "";
        if (cataName == null)
            cataName = "";
        cataId = securityBook.getItemCataID();
        // Starts empty so a send with nothing typed still has a non-null value.
        plainPassword ="";
        attachStatusListener();
        String strEncodedLicense = "YOUR_PASSGUARD_LICENSE";
        // The license is set before any other keyboard setting is applied and before the keyboard
        // is initialised and started.
        PassGuardEdit.setLicense(strEncodedLicense);
        // Caps the length and sets the remaining keyboard behaviour flags, including the visible
        // mapping button.
        passwordEdit.setMaxLength(maxLength);
        passwordEdit.setButtonPress(true);
        passwordEdit.setWatchOutside(false);
        passwordEdit.setClip(false);
        passwordEdit.setShowPassword(true);
        passwordEdit.setIsVisibility(false);
        passwordEdit.setIsMappingBtn(PassGuardEdit.MAPPING_VISIBLE );
        passwordEdit.setIsOpeningMappingkey(mappingKeyListener);
        // The keyboard is initialised first and only then started.
        passwordEdit.initPassGuardKeyBoard();
        passwordEdit.StartPassGuardKeyBoard();
        // Replaces apiClient's connection-state listener with one bound to this screen.
        apiClient.setStateListener(new NextConnectionCallback(this));
        exitLayout.setOnClickListener(new NextCancelClickListener(this));
        newPasswordIcon.setOnClickListener(new SetPolicyClickListener(this));
        nextStepView.setOnClickListener(new NextBackClickListener(this));
        helpLayout.setOnClickListener(new AddBookHelpClickListener(this));
        passwordEdit.addTextChangedListener(new PinLengthWatcher(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Shared status is reset before the activity is popped.
        resetStatus();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
