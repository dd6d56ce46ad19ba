/*
 * Shows a generated password for a security record, lets the user tune the generation rules, and
 * saves the record to the device. initViews reads the record from the intent extra, loads the
 * length and four character-class flags from ConfigStore into policyMap, generates a password with
 * PasswordPolicyUtil, colors it, and wires the slider, switches, refresh, shake, close and confirm
 * listeners. passwordText is the state shared with the static helpers: colorizePassword refreshes
 * it from the field, saveSecurityRecord stores it in the record, and sendPasswordToDevice sends it
 * as input. The accelerometer listener is registered only between onResume and onPause.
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

public class LxiSetPolicyActivity extends BaseActivity {

    JMD_SecurityBook securityBook;
    // policyNum为密码生成规则的位数
    // numberFlag、symbolFlag、capitalFlag、lowerFlag分别用于数字、字符、大写字母、小写字母的开启，“1”为开启
    private LinearLayout backUp;

    private LinearLayout save;

    private SeekBar seekBar;

    TextView tv_policy_sum;

    UISwitchButton switch_number;

    EditText et_show_pass;
    /**
     * Holds StringUtils.gbkLength of the text shown right after the first generation in initViews.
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
     * Rule flags keyed number, symbol, capital_letter and lower_letter, each "1" when enabled; the
     * map is passed with policyNum to PasswordPolicyUtil.generate.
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
     * Created with a reference to this activity when the object is constructed, before initViews
     * runs.
     */
    Handler handler = new LxiSetPolicyHandler(this);

    // 手机摇一摇方法
    private SensorEventListener sensorListener = new LxiSetPolicyShakeListener(this);

    /**
     * 对密码进行处理，分别选择不同的颜色显示密码中的字符
     **/
    final void colorizePassword() {
        // Builds a new spannable from one-character snippets; for "a1#" the result colors a with
        // R.color.text, 1 with firstblue and # with orange_color.
        SpannableStringBuilder stringBulider = new SpannableStringBuilder();
        ForegroundColorSpan foregroundColorSpan = null;
        Spannable snippet = null;
        // passwordText is read before any spans are added, so it holds the plain characters; empty
        // text gives an empty builder and an empty passwordText.
        passwordText = et_show_pass.getText().toString();
        for (int i = 0; i < passwordText.length(); i++) {
            // Digits are tested first, so only a non-digit can be colored as a letter;
            // Character.isLetter also accepts non-Latin letters.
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
        // Replacing the text fires any TextWatcher already on the field; in initViews this runs
        // before LxiSetPolicyTextWatcher is added, so the first coloring does not reach it.
        et_show_pass.setText(stringBulider);
    }

    /**
     * Disables the next_step view and swaps in the disabled background; enableNextStep reverses
     * both.
     */
    static void disableNextStep(LxiSetPolicyActivity activity) {
        activity.modifyPassword.setEnabled(false);
        activity.modifyPassword.setBackgroundResource(R.drawable.login_long_blue_disable);
    }

    /**
     * Hands a LxiSetPolicyResetListener to setStatusListener; the steps that follow are decided by
     * that listener.
     */
    static void confirmSave(LxiSetPolicyActivity activity) {
        activity.setStatusListener(new LxiSetPolicyResetListener(activity));
    }

    static void saveSecurityRecord(LxiSetPolicyActivity activity) {
        // The save sends passwordText, so colorizePassword or the text watcher must have set it
        // first.
        activity.driveClient.addSecurityBook(activity.itemTitle, activity.itemDesc, activity.itemExtra,
                activity.passwordText, activity.itemCataId, activity.itemCataName,
                new LxiSetPolicyVerifyListener(activity));
    }

    static void sendPasswordToDevice(LxiSetPolicyActivity activity) {
        // Uses the platform default charset, unlike the pin screen which uses StringUtils.hexToBytes.
        activity.driveClient.sendInput(activity.passwordText.getBytes(), new LxiSetPolicySubmitListener(activity));
    }

    static void enableNextStep(LxiSetPolicyActivity activity) {
        activity.modifyPassword.setEnabled(true);
        activity.modifyPassword.setBackgroundResource(R.drawable.login_long_blue);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // sensorManager is assigned at the end of initViews, so this check skips registration
        // while it is still null.
        if (sensorManager != null) {
            sensorManager.registerListener(sensorListener, sensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null) {
            // Pairs with the registration in onResume, so shake events stop arriving while the
            // screen is paused.
            sensorManager.unregisterListener(sensorListener);
        }
    }
    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_set_policy);
        driveClient = MyApplication.appController;
        Intent intent = getIntent();
        // The intent must carry a securityBook extra, because its getters are called below without
        // a null check.
        securityBook = (JMD_SecurityBook) intent.getExtras().get("securityBook");
        isNewSecurity = intent.getBooleanExtra("isNewSecurity", false);
        // Prepares the default notification sound; each of the four caught exceptions is only
        // printed, and the player is then left unprepared.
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
        // Description, account name, URL and category name are set to empty strings when the
        // record has none.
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
        // The stored defaults are length 4 with all four classes on ("1"); the casts need
        // ConfigStore to hold an Integer and Strings under these keys.
        this.policyNum =  (Integer) ConfigStore.getConfig("policyNum", 4);
        this.numberFlag =  (String) (ConfigStore.getConfig("number", "1")) ;
        this.symbolFlag =  (String) (ConfigStore.getConfig("symbol", "1"));
        this.capitalFlag = (String) (ConfigStore.getConfig("capitalletter", "1"));
        this.lowerFlag =  (String) (ConfigStore.getConfig("lowerletter", "1"));
        // The map keys capital_letter and lower_letter differ from the ConfigStore keys
        // capitalletter and lowerletter.
        policyMap.put("number", this.numberFlag);
        policyMap.put("symbol", this.symbolFlag);
        policyMap.put("capital_letter", this.capitalFlag);
        policyMap.put("lower_letter", this.lowerFlag);
        // The slider's 0 stands for length 4, so policyNum 12 gives progress 8 and the label
        // "12/32".
        seekBar.setProgress(policyNum - 4);
        tv_policy_sum.setText(policyNum + "/32");
        // Only the number and symbol labels are recolored when their switches are on; the capital
        // and lower labels keep their layout color.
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
        // The text is set, then colored, and only then is the cursor moved to the end of the
        // colored text.
        String textPass = PasswordPolicyUtil.generate(policyNum,policyMap);
        et_show_pass.setText(textPass);
        colorizePassword();
        et_show_pass.setSelection(et_show_pass.getText().length());
        passwordHash = StringUtils.gbkLength( et_show_pass.getText().toString());
        // Every listener is attached after the text, slider and switches have their starting
        // values, so those setup calls do not trigger the handlers.
        et_show_pass.addTextChangedListener(new LxiSetPolicyTextWatcher(this));
        backUp.setOnClickListener(new LxiSetPolicyCloseClickListener(this));
        // next_step is the view that enableNextStep and disableNextStep switch on and off.
        modifyPassword.setOnClickListener(new LxiSetPolicyConfirmClickListener(this));
        seekBar.setOnSeekBarChangeListener(new LxiSetPolicySeekBarListener(this));
        switch_number.setOnCheckedChangeListener(new LxiSetPolicyNumberCheckListener(this));
        switch_symbol.setOnCheckedChangeListener(new LxiSetPolicySymbolCheckListener(this));
        switch_capital_letter.setOnCheckedChangeListener(new LxiSetPolicyCapitalCheckListener(this));
        switch_lower_letter.setOnCheckedChangeListener(new LxiSetPolicyLowerCheckListener(this));
        update_password.setOnClickListener(new LxiSetPolicyRefreshClickListener(this));
        save.setOnClickListener(new LxiSetPolicyBackClickListener(this));
        // Fetched last; onResume and onPause test it for null before use.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }
}
