/*
 * Auto-backup settings screen that keeps one string per device in ConfigStore, keyed by the device
 * id. The string has the form "days&extra". initViews parses it into days and extraInfo and sets
 * the switch, the interval row and its label from those two values. onBackPressed writes the same
 * format back, or removes the entry when auto-backup is off.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.view.UISwitchButton;
import com.bellemex.util.ConfigStore;
import com.bellemex.util.Logger;

/**
 * 自动备份
 */
public class BackAutoActivity extends BaseActivity{

	private ImageView selectDaysIcon;
	private UISwitchButton switchButton;
	
	TextView timeNumberText;
	
	private LinearLayout backButton;
	
	
	LinearLayout timeNumberLayout;

	LinearLayout showHideLayout;
	
	//设备ID
	String deviceId;
	
	//设备信息
	private EquipmentInfo equipment;
	
	//已有数据
	private String savedSettings;
	
	//备份间隔
	int days;
	
	String extraInfo;
	
	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_auto_upade);
		selectDaysIcon = (ImageView) findViewById(R.id.imageView_select_days);
		timeNumberText = (TextView) findViewById(R.id.textView_time_numb);
		switchButton = (UISwitchButton) findViewById(R.id.switch1);
		backButton =  (LinearLayout) findViewById(R.id.goBack ); 
		timeNumberLayout = (LinearLayout) findViewById(R.id.set_timeNumber );
		showHideLayout = (LinearLayout) findViewById(R.id.line_showhide);
		
		equipment = MyApplication.getEquipmentInfo();
		// getEquipmentInfo must not return null here, or getDevID throws.
		deviceId = equipment.getDevID(); 
		
		// An unsaved device gets the default "", which skips the parsing below.
		savedSettings = (String) ConfigStore.getConfig(deviceId, "");
		
		Logger.logInfo("------->datas", savedSettings);
		
    	if(savedSettings != null && savedSettings.length() > 0){ //已做持久化,有数据
			// The text before the first '&' becomes days and the rest extraInfo, so "30&abc" gives
			// 30 and "abc". A saved value needs a '&' with an integer before it.
			days = Integer.parseInt(savedSettings.substring(0,savedSettings.indexOf("&")));
			extraInfo = savedSettings.substring(savedSettings.indexOf("&")+1);
			
           
			Logger.logInfo("------>",String.valueOf(days));
			Logger.logInfo("------>",extraInfo);
           
       }
    	
    	// The switch is on only when both parts are present; with nothing saved, days stays 0 and
    	// extraInfo null, so everything is hidden.
    	if(days!=0&&extraInfo!=null) {
    		
    		switchButton.setChecked(true);
    		timeNumberLayout.setVisibility(View.VISIBLE);
    		showHideLayout.setVisibility(View.VISIBLE);
    		// 360 days is labelled 一年; any other count shows as the number plus 天, e.g. 90 gives
    		// "90天".
    		if(days == 360) {
    			timeNumberText.setText("一年");
    		}else {
    			timeNumberText.setText(days+"天");
    		}	
    	}else {
    		switchButton.setChecked(false);
    		timeNumberLayout.setVisibility(View.GONE);
    		showHideLayout.setVisibility(View.GONE);
    	}
    	
    	switchButton.setOnCheckedChangeListener(new BackAutoCheckedListener(this));
    	
    	backButton.setOnClickListener(new BackAutoSaveClickListener(this));
    	timeNumberLayout.setOnClickListener(new BackAutoIntervalPickerListener(this));
		
	}
	
	@Override
    public void onBackPressed() {
    	// The same condition that turns the switch off also erases the saved entry; otherwise days
    	// and extraInfo are joined with '&' in the format initViews parses.
    	if(extraInfo==null||days == 0) {
    		ConfigStore.removeConfig(deviceId);		
    	}else {    		
    		ConfigStore.putConfig(deviceId, String.valueOf(days)+"&"+extraInfo);
    		
    	}
    	super.onBackPressed();
    }
	
	/**
	 * Labels for the interval choices; the last one matches the text shown for 360 days.
	 */
	static final String[] timeOptions = {"10天","30天","60天","90天","180天","一年"};
	
	AlertDialog dialog;
	
}
