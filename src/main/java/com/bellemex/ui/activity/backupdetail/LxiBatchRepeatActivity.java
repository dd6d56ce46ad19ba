/*
 * Shows the entries of a batch import that duplicate existing data, then imports the rest onto the
 * Bluetooth device. initViews reads three serialized maps from the intent extras: the duplicates,
 * all entries and pictures keyed by title. It builds one grid item per duplicate, holding its
 * title and picture. startImport shows a progress dialog and starts BatchRepeatImportRunnable on a
 * new thread, but only when allBooks is not empty. removeRepeatBooks drops the duplicate keys from
 * allBooks, and importItem sends a single entry to the device through addSecurityBook.
 */
package com.bellemex.ui.activity.backupdetail;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.BatchImportMap;
import com.bellemex.constants.EquipmentInfo;
import com.bellemex.constants.PictureBatchMap;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.activity.BaseActivity;
import com.bellemex.ui.adapter.ShoppingGridAdapter;
import com.bellemex.ui.view.CircleProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@description 批量导入的重复数据编辑
 */
public class LxiBatchRepeatActivity extends BaseActivity{

	private GridView	repeatGrid;
	private TextView	nextText,messageText,cancelText;
	private ShoppingGridAdapter	repeatAdapter;
	private List<String> repeatTitles = new ArrayList<String>();
	private List<Map<String, Object>>	repeatItems = new ArrayList<Map<String,Object>>();
	BluetoothDeviceClient                deviceService;
	/**
	 * Duplicate entries; removeRepeatBooks removes these same keys from allBooks, so both maps
	 * must use the same keys.
	 */
	private Map<String,JMD_SecurityBook> repeatBooks;
	Map<String, JMD_SecurityBook>                allBooks;
	/**
	 * Pictures looked up by item title when the grid items are built.
	 */
	private  Map<String, Object>     pictureMap;
	TextView             reselectButton;
	int pendingCount2;
	TextView continueButton;
	TextView dialogMessage;
	AlertDialog  importDialog;
	CircleProgressBar importProgressBar;
	EquipmentInfo				equipmentInfo;
	/**
	 * Stays false until markImportStarted runs.
	 */
	boolean						importStarted	= false;

	/**
	 * Sends one entry with two empty string fields and the number 1; the device result is reported
	 * to BatchRepeatResultCallback.
	 */
	void importItem(String title, String account, String password) {
		deviceService.addSecurityBook(title, account, "", "", 1, password, new BatchRepeatResultCallback(this));
	}

	/**
	 * show() comes before setContentView because AlertDialog installs its own content when shown,
	 * which would replace the custom layout.
	 */
	void showRepeatConfirmDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setContentView(R.layout.dialog_jihuo);
		reselectButton = (Button) dialog.getWindow().findViewById(R.id.button_confirm);
		continueButton = (Button) dialog.getWindow().findViewById(R.id.button_jh_confirm);
		dialogMessage = (TextView) dialog.getWindow().findViewById(R.id.textView_mess);
		reselectButton.setText("\u91cd\u65b0\u9009\u62e9");
		continueButton.setText("\u7ee7\u7eed");
		dialogMessage.setText("\u68c0\u67e5\u5230\u5bfc\u5165\u7684\u6570\u636e\u548c\u5df2\u6709\u6570\u636e\u5b58\u5728\n\u91cd\u590d,\u70b9\u7ee7\u7eed\u5c06\u4e0d\u4f1a\u5bfc\u5165\u91cd\u590d\u6570\u636e,\u662f\u5426\u7ee7\u7eed\u64cd\u4f5c");
		reselectButton.setOnClickListener(new BatchRepeatToImportListener(this));
		// The continue listener receives the dialog as well as the activity; the reselect listener
		// gets only the activity.
		continueButton.setOnClickListener(new BatchRepeatConfirmDialogListener(this, dialog));
	}

	/**
	 * The dialog and progress bar are kept in fields, not locals, so they stay reachable after
	 * this method returns.
	 */
	void showImportProgressDialog() {
		importDialog = new AlertDialog.Builder(this).create();
		importDialog.show();
		importDialog.setCanceledOnTouchOutside(false);
		importDialog.getWindow().setContentView(R.layout.dialog_batch_import);
		importProgressBar = (CircleProgressBar) importDialog.getWindow().findViewById(R.id.batch_custom_progress);
	}

	void startImport() {
		// A null or empty allBooks does nothing: no dialog appears and no thread starts.
		if (allBooks != null && allBooks.size() > 0) {
			showImportProgressDialog();
			new Thread(new BatchRepeatImportRunnable(this)).start();
		}
	}

	/**
	 * Both maps must be non-null. Keys not present in allBooks are ignored by remove. Example:
	 * allBooks {A, B, C} minus repeatBooks {B} leaves {A, C}.
	 */
	static void removeRepeatBooks(LxiBatchRepeatActivity activity) {
		for (String title : activity.repeatBooks.keySet()) {
			activity.allBooks.remove(title);
		}
	}

	/**
	 * Always returns true after setting the flag.
	 */
	boolean markImportStarted() {
		importStarted = true;
		return true;
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_lxi_batch_repeat);
		deviceService = MyApplication.appController;
		Bundle bundle = getIntent().getExtras();
		// These extra keys must match the ones the launching screen used, including the spelling
		// "batchReapeat". All three extras must be present, because getMap is called on each of
		// them.
		BatchImportMap repeatMap=(BatchImportMap) bundle.getSerializable("batchReapeat");
		BatchImportMap allMap=(BatchImportMap) bundle.getSerializable("batchAll");
		PictureBatchMap pictureBatchMap=(PictureBatchMap) bundle.getSerializable("batchPicture");
		this.repeatBooks=repeatMap.getMap();
		allBooks=allMap.getMap();
		pictureMap=pictureBatchMap.getMap();
		repeatGrid=(GridView)findViewById(R.id.batch_gd_repeat);
		nextText=(TextView) findViewById(R.id.tv_batch_next);
		messageText=(TextView) findViewById(R.id.tv_show_mes);
		cancelText=(TextView) findViewById(R.id.tv_repeat_cancle);
		// The count message and the titles are filled in only when duplicates exist; titles follow
		// the map's iteration order.
		if (this.repeatBooks!=null&&this.repeatBooks.size()>0) {
			messageText.setText("将不会导入以下重复的"+repeatBooks.size()+"条数据");
			for (String keyValue:repeatBooks.keySet()) {
					JMD_SecurityBook securityBook=repeatBooks.get(keyValue);
					repeatTitles.add(securityBook.getItemTitle());
			}
		}
		
		if (repeatTitles!=null&&repeatTitles.size()>0) {
			for (int i = 0; i < repeatTitles.size(); i++) {
				Map<String, Object> item = new HashMap<String,Object>();
				item.put("title", repeatTitles.get(i));
				// The icon is the picture stored under the same title as the entry.
				item.put("icon", pictureMap.get(repeatTitles.get(i)));
				item.put("iv_select", R.drawable.mt_editor_edittext);
				repeatItems.add(item);
			}
		}
        
		// With no duplicates the adapter gets an empty list and the grid stays empty.
		repeatAdapter=new ShoppingGridAdapter(this,repeatItems);
		repeatGrid.setAdapter(repeatAdapter);
		repeatGrid.setOnItemClickListener(new BatchRepeatItemClickListener(this));
		// Replaces any state listener set by an earlier screen, so device state changes now reach
		// this activity.
		deviceService.setStateListener(new BatchRepeatDialogListener(this));
		cancelText.setOnClickListener(new BatchRepeatBackToImportListener(this));
		nextText.setOnClickListener(new BatchRepeatRetryListener(this));
	}
	/**
	 * Created during construction, so it is bound to the thread that builds the activity; the
	 * import thread can post UI work through it.
	 */
	Handler     handler  = new BatchRepeatHandler(this);

}
