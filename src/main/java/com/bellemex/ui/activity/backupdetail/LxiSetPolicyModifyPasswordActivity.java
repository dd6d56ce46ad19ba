/*
 * Lets the user regenerate the password of a security record under adjustable rules and writes the
 * record back to the device. initViews takes the record from the intent, reads the length and the
 * four class flags from ConfigStore into policyMap, produces a password with PasswordPolicyUtil,
 * colors it, and attaches listeners for the length slider, class switches, refresh, shake, close
 * and confirm. The static helpers work on passwordText: colorizePassword updates it from the
 * field, saveSecurityRecord stores it through addSecurityBook, and sendPasswordToDevice sends it
 * as input. Accelerometer updates are received only between onResume and onPause.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.ui.view.UISwitchButton;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LxiSetPolicyModifyPasswordActivity extends BaseActivity {

    private JMD_SecurityBook securityBook;
    // policyNum为密码生成规则的位数
    // numberFlag、symbolFlag、capitalFlag、lowerFlag分别用于数字、字符、大写字母、小写字母的开启，“1”为开启
    private LinearLayout backUp;

    private LinearLayout save;

    private SeekBar seekBar;

    TextView tv_policy_sum;

    UISwitchButton switch_number;

    EditText et_show_pass;
    /**
     * Set once in initViews to StringUtils.gbkLength of the first generated and colored text.
     */
    int passwordHash;

    private TextView update_password;

    TextView modifyPassword;

    UISwitchButton switch_symbol;

    UISwitchButton switch_capital_letter;

    UISwitchButton switch_lower_letter;

    TextView tv_switch_number ;
    TextView tv_switch_symbol;
    private TextView tv_switch_capital_letter;
    private TextView tv_switch_lower_letter;
    BluetoothDeviceClient driveClient;
    private SensorManager sensorManager;
    /**
     * Holds "1" or another value for number, symbol, capital_letter and lower_letter; it is passed
     * with policyNum to PasswordPolicyUtil.generate.
     */
    Map<String, String> policyMap = new HashMap<String, String>();
    Vibrator vibrator;
    String itemTitle = "";
    String itemDesc = "";
    String itemExtra = "";
    private String xURL = "";
    String passwordText = "";

    MediaPlayer mediaPlayer;
    // 用于判断是否处在新增记录内容界面
    private boolean isNewSecurity = false;
    String itemCataName = "";
    int itemCataId = 0;
    int policyNum;
    String lowerFlag;
    String capitalFlag;
    String symbolFlag;
    String numberFlag;

    /**
     * Built with this activity reference during construction, before initViews has run.
     */
    Handler handler = new LxiSetPolicyModifyHandler(this);

    // 手机摇一摇方法
    private SensorEventListener sensorListener = new LxiSetPolicyModifyShakeListener(this);

    /**
     * 对密码进行处理，分别选择不同的颜色显示密码中的字符
     **/
    final void colorizePassword() {
        // Each character becomes its own one-character span; "b7!" gives b in R.color.text, 7 in
        // firstblue and ! in orange_color.
        SpannableStringBuilder stringBulider = new SpannableStringBuilder();
        ForegroundColorSpan foregroundColorSpan = null;
        Spannable snippet = null;
        // Read before coloring, so passwordText keeps the plain characters; an empty field leaves
        // both the builder and passwordText empty.
        passwordText = et_show_pass.getText().toString();
        for (int i = 0; i < passwordText.length(); i++) {
            // The digit test runs before the letter test, and anything that is neither is colored
            // as a symbol, including spaces.
            if (Character.isDigit(passwordText.charAt(i))) {
                // 如果是数字
                snippet = new SpannableString(
                        String.valueOf(passwordText.charAt(i)));
                foregroundColorSpan = new ForegroundColorSpan(MyApplication
                        .getInstance().getResources().getColor(R.color.firstblue));
                snippet.setSpan(foregroundColorSpan, 0, 1,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                // 如果是字母/字符
                if (Character.isLetter(passwordText.charAt(i))) {
                    // 如果是字母
                    snippet = new SpannableString(
                            String.valueOf(passwordText.charAt(i)));
                    foregroundColorSpan = new ForegroundColorSpan(MyApplication
                            .getInstance().getResources().getColor(R.color.text));
                    snippet.setSpan(foregroundColorSpan, 0, 1,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    // 否则就为字符
                    snippet = new SpannableString(
                            String.valueOf(passwordText.charAt(i)));
                    foregroundColorSpan = new ForegroundColorSpan(MyApplication
                            .getInstance().getResources().getColor(R.color.orange_color));
                    snippet.setSpan(foregroundColorSpan, 0, 1,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            stringBulider.append(snippet);
        }
        // setText notifies any attached TextWatcher; the first call in initViews happens before
        // LxiSetPolicyModifyTextWatcher is attached.
        et_show_pass.setText(stringBulider);
    }

    /**
     * Turns off the next_step view and shows the disabled background; enableNextStep restores
     * both.
     */
    static void disableNextStep(LxiSetPolicyModifyPasswordActivity activity) {
        activity.modifyPassword.setEnabled(false);
        activity.modifyPassword.setBackgroundResource(R.drawable.login_long_blue_disable);
    }

    /**
     * Registers a LxiSetPolicyModifyResetListener through setStatusListener, which decides what
     * happens next.
     */
    static void confirmSave(LxiSetPolicyModifyPasswordActivity activity) {
        activity.setStatusListener(new LxiSetPolicyModifyResetListener(activity));
    }

    /**
     * Saves the record fields together with the current passwordText through addSecurityBook;
     * LxiSetPolicyModifyVerifyListener takes the reply.
     */
    static void saveSecurityRecord(LxiSetPolicyModifyPasswordActivity activity) {
        activity.driveClient.addSecurityBook(activity.itemTitle, activity.itemDesc, activity.itemExtra,
                activity.passwordText, activity.itemCataId, activity.itemCataName,
                new LxiSetPolicyModifyVerifyListener(activity));
    }

    /**
     * Encodes passwordText with String.getBytes() and sends it as input;
     * LxiSetPolicyModifySubmitListener takes the result.
     */
    static void sendPasswordToDevice(LxiSetPolicyModifyPasswordActivity activity) {
        activity.driveClient.sendInput(activity.passwordText.getBytes(), new LxiSetPolicyModifySubmitListener(activity));
    }

    static void enableNextStep(LxiSetPolicyModifyPasswordActivity activity) {
        activity.modifyPassword.setEnabled(true);
        activity.modifyPassword.setBackgroundResource(R.drawable.login_long_blue);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while sensorManager is still null, since it is only fetched at the end of
        // initViews.
        if (sensorManager != null) {
            sensorManager.registerListener(sensorListener, sensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume so no shake callbacks arrive while paused.
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }
    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_set_policy);
        driveClient = MyApplication.appController;
        Intent intent = getIntent();
        // Requires a securityBook extra in the intent; its getters are used below without a null
        // check.
        securityBook = (JMD_SecurityBook) intent.getExtras().get("securityBook");
        isNewSecurity = intent.getBooleanExtra("isNewSecurity", false);
        // Loads the default notification sound; a caught exception is only printed, and the player
        // stays unprepared.
        mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                mediaPlayer.prepare();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        backUp = findViewById(R.id.sp_back);
        save = findViewById(R.id.toSave);
        seekBar = findViewById(R.id.seekbar_sum);
        tv_policy_sum = findViewById(R.id.tv_policy_sum);
        switch_number = findViewById(R.id.switch_number);
        et_show_pass = findViewById(R.id.et_show_pass);
        update_password = findViewById(R.id.tv_click_new_ps);
        modifyPassword = findViewById(R.id.next_step);
        switch_symbol = findViewById(R.id.switch_symbol);
        switch_capital_letter = findViewById(R.id.switch_capital_letter);
        switch_lower_letter = findViewById(R.id.switch_lower_letter);
        tv_switch_number = findViewById(R.id.tv_switch_number);
        tv_switch_symbol = findViewById(R.id.tv_switch_symbol);
        tv_switch_capital_letter = findViewById(R.id.tv_switch_capital_letter);
        tv_switch_lower_letter = findViewById(R.id.tv_switch_lower_letter);
        itemTitle = securityBook.getItemTitle();
        itemDesc = securityBook.getItemDesc();
        // Missing description, account name, URL and category name become empty strings.
        if (itemDesc == null) {
            itemDesc = "";
        }
        itemExtra = securityBook.getacctName();
        if (itemExtra == null) {
            itemExtra = "";
        }
        xURL = securityBook.getxURL();
        if (xURL == null) {
            xURL = "";
        }
        itemCataName = securityBook.getItemCataName();
        if (itemCataName == null) {
            itemCataName = "";
        }
        itemCataId = securityBook.getItemCataID();
        // Defaults are length 4 and every class flag "1"; the casts expect an Integer and Strings
        // stored under these keys.
        this.policyNum =  (Integer) ConfigStore.getConfig("policyNum", 4);
        this.numberFlag =  (String) (ConfigStore.getConfig("number", "1")) ;
        this.symbolFlag =  (String) (ConfigStore.getConfig("symbol", "1"));
        this.capitalFlag = (String) (ConfigStore.getConfig("capitalletter", "1"));
        this.lowerFlag =  (String) (ConfigStore.getConfig("lowerletter", "1"));
        // The map uses capital_letter and lower_letter, while ConfigStore uses capitalletter and
        // lowerletter.
        policyMap.put("number", this.numberFlag);
        policyMap.put("symbol", this.symbolFlag);
        policyMap.put("capital_letter", this.capitalFlag);
        policyMap.put("lower_letter", this.lowerFlag);
        // Progress is the length minus 4, so a stored length of 20 shows progress 16 and "20/32".
        seekBar.setProgress(policyNum - 4);
        tv_policy_sum.setText(policyNum + "/32");
        // Only the number and symbol labels get a highlight color when switched on.
        if (this.numberFlag.equals("1")) {
            switch_number.setChecked(true);
            tv_switch_number.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.firstblue));
        } else {
            switch_number.setChecked(false);
        }
        if (this.symbolFlag.equals("1")) {
            switch_symbol.setChecked(true);
            tv_switch_symbol.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.orange_color));
        } else {
            switch_symbol.setChecked(false);
        }
        if (this.capitalFlag.equals("1")) {
            switch_capital_letter.setChecked(true);
        } else {
            switch_capital_letter.setChecked(false);
        }
        if (this.lowerFlag.equals("1")) {
            switch_lower_letter.setChecked(true);
        } else {
            switch_lower_letter.setChecked(false);
        }
        // Generates the text, colors it, then puts the cursor after the last character.
        String textPass = PasswordPolicyUtil.generate(policyNum,policyMap);
        et_show_pass.setText(textPass);
        colorizePassword();
        et_show_pass.setSelection(et_show_pass.getText().length());
        passwordHash = StringUtils.gbkLength( et_show_pass.getText().toString());
        // Listeners are added only now, so the starting setProgress and setChecked calls above
        // reach no handler.
        et_show_pass.addTextChangedListener(new LxiSetPolicyModifyTextWatcher(this));
        backUp.setOnClickListener(new LxiSetPolicyModifyCloseClickListener(this));
        // next_step is the confirm view that enableNextStep and disableNextStep toggle.
        modifyPassword.setOnClickListener(new PolicySaveClickListener(this));
        seekBar.setOnSeekBarChangeListener(new PolicyLengthSeekListener(this));
        switch_number.setOnCheckedChangeListener(new PolicyNumberCheckListener(this));
        switch_symbol.setOnCheckedChangeListener(new PolicySymbolCheckListener(this));
        switch_capital_letter.setOnCheckedChangeListener(new PolicyCapitalCheckListener(this));
        switch_lower_letter.setOnCheckedChangeListener(new PolicyLowerCheckListener(this));
        update_password.setOnClickListener(new LxiSetPolicyModifyRefreshClickListener(this));
        save.setOnClickListener(new LxiSetPolicyModifyBackClickListener(this));
        // Obtained last; the lifecycle methods check it for null.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }
}
