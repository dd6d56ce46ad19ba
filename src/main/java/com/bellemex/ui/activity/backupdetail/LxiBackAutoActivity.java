/*
 * Settings screen for automatic backup of the current device. The setting is kept in ConfigStore
 * under the device id as text of the form days&extra. initViews parses it into backupDays and
 * backupExtra and sets the switch and the period rows from them. Listener classes built with this
 * activity act on those fields, and onBackPressed writes them back or removes the entry.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.ui.view.UISwitchButton;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.Logger;

public class LxiBackAutoActivity extends BaseActivity {
    TextView timeNumberView;
    private UISwitchButton autoSwitch;
    private LinearLayout goBackLayout;
    LinearLayout timeNumberLayout;
    private String savedSetting;
    private EquipmentInfo equipmentInfo;
    String deviceId;
    int backupDays;
    String backupExtra;
    LinearLayout expandLayout;
    AlertDialog positionDialog;
    static final String[] periodLabels = {"10天", "30天", "60天", "90天", "180天", "一年"};

    /**
     * setContentView comes after show() because AlertDialog installs its own layout when first
     * shown, which would replace earlier content.
     */
    static void showPositionDialog(LxiBackAutoActivity activity, View view) {
        activity.positionDialog = new AlertDialog.Builder(activity).create();
        activity.positionDialog.show();
        activity.positionDialog.getWindow().setContentView(view);
        TextView positionView = (TextView) activity.positionDialog.getWindow().findViewById(R.id.tv_position);
        activity.positionDialog.setCanceledOnTouchOutside(false);
        positionView.setOnClickListener(new TimestampClickListener(activity));
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_auto_upade);
        timeNumberView = (TextView) findViewById(R.id.textView_time_numb);
        autoSwitch = (UISwitchButton) findViewById(R.id.switch1);
        goBackLayout = (LinearLayout) findViewById(R.id.goBack);
        timeNumberLayout = (LinearLayout) findViewById(R.id.set_timeNumber);
        expandLayout = (LinearLayout) findViewById(R.id.line_showhide);
        equipmentInfo = MyApplication.getEquipmentInfo();
        deviceId = equipmentInfo.getDevID();
        savedSetting = (String) ConfigStore.getConfig(deviceId, "");
        Logger.logInfo("------->datas",savedSetting);

      if(savedSetting!=null){
          if(savedSetting.length()>0){
              // Text before the first & is the day count and the rest is the extra part: 30&abc
              // gives 30 and abc. Text without & makes substring(0, -1) throw.
              backupDays = Integer.parseInt(savedSetting.substring(0,savedSetting.indexOf("&")));
              backupExtra = savedSetting.substring(savedSetting.indexOf("&")+1);
              Logger.logInfo("------>",String.valueOf(backupDays));
              Logger.logInfo("------>",backupExtra);
          }
      }
        // Zero days or no extra part counts as off: the switch is cleared and both period rows are
        // hidden.
        if (backupDays == 0 || backupExtra == null) {
            autoSwitch.setChecked(false);
            timeNumberLayout.setVisibility(View.GONE);
            expandLayout.setVisibility(View.GONE);
        } else {
            autoSwitch.setChecked(true);
            timeNumberLayout.setVisibility(View.VISIBLE);
            expandLayout.setVisibility(View.VISIBLE);
            if (backupDays == 360) {
                timeNumberView.setText("一年");
            } else {
                timeNumberView.setText(backupDays + "天");
            }
        }
        autoSwitch.setOnCheckedChangeListener(new AutoBackupCheckedListener(this));
        goBackLayout.setOnClickListener(new LxiBackAutoToolBoxClickListener(this));
        timeNumberLayout.setOnClickListener(new BackAutoWheelClickListener(this));
    }
    @Override
    public void onBackPressed() {
        // Saves the pair in the same form, so 90 and abc become 90&abc; if either is unset, the
        // entry is removed instead.
        if(backupExtra != null && backupDays != 0){
            ConfigStore.putConfig(deviceId,String.valueOf(backupDays)+'&'+backupExtra);
        }else {
            ConfigStore.removeConfig(deviceId);
        }
        super.onBackPressed();
    }
}
