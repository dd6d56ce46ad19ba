/*
 * Shows one password-book entry passed in the starting intent and lets the user step to the
 * previous or next entry by sending one-byte commands to the device. An edit screen can return a
 * changed entry with result code 20, which replaces the shown fields. On each resume a 60-second
 * TimeoutRunnable is posted on the activity's handler, and it is removed on destroy before
 * resetStatus is called.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.AppConstants;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.activity.BaseActivity;

public class LxiSecurityBookDetailActivity extends BaseActivity {
	private LinearLayout backLayout;
	private TextView editorText;
	private TextView titleText;
	private TextView categoryText;
	private TextView accountText;
	private TextView descText;
	private LinearLayout modifyLayout;
	private ImageView upButton;
	private ImageView downButton;
	JMD_SecurityBook book;
	int groupPosition;
	int childPosition;
	/**
	 * Built during construction, so it posts to the thread that created the activity.
	 */
	final Handler handler = new Handler();
	/**
	 * Holds the latest posted timeout so it can be removed before a new one is posted.
	 */
	Runnable hideTask;

	BluetoothDeviceClient deviceApi;
	String itemTitle;
	private String itemCategory;
	private String itemDesc;

	/**
	 * The constant is cast to a byte, so only its low eight bits are sent.
	 */
	static void requestPreviousDetail(LxiSecurityBookDetailActivity activity) {
		activity.deviceApi.sendInput(new byte[] { (byte) AppConstants.DETAIL_UP },
				new UploadResultCallback(activity));
	}

	/**
	 * Same single-byte form as requestPreviousDetail, with DETAIL_DOWN and its own callback.
	 */
	static void requestNextDetail(LxiSecurityBookDetailActivity activity) {
		activity.deviceApi.sendInput(new byte[] { (byte) AppConstants.DETAIL_DOWN },
				new DownloadResultCallback(activity));
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_lxi_sbook_detail);
		deviceApi = MyApplication.appController;

		Intent intent = getIntent();
		// The extras must be present; a missing position defaults to 0 through getInt.
		book = (JMD_SecurityBook) intent.getExtras().get("SecurityBook");
		groupPosition = intent.getExtras().getInt("GroupPosition");
		childPosition = intent.getExtras().getInt("ChildPosition");

		itemTitle = book.getItemTitle();
		itemCategory = book.getItemCataName();
		itemDesc = book.getItemDesc();

		backLayout = (LinearLayout) findViewById(R.id.goBack);
		titleText = (TextView) findViewById(R.id.tv_pw_title);
		categoryText = (TextView) findViewById(R.id.tv_pw_category);
		descText = (TextView) findViewById(R.id.tv_pw_desc);
		editorText = (TextView) findViewById(R.id.tv_editor);
		modifyLayout = (LinearLayout) findViewById(R.id.tv_modify_password);
		upButton = (ImageView) findViewById(R.id.iv_lxi_sbook_detail_up);
		downButton = (ImageView) findViewById(R.id.iv_lxi_sbook_detail_down);
		accountText = (TextView) findViewById(R.id.tv_pw_account);
		editorText.setVisibility(View.VISIBLE);
		titleText.setText(itemTitle);
		categoryText.setText(itemCategory);
		descText.setText(itemDesc);
		descText.setMovementMethod(ScrollingMovementMethod.getInstance());
		// An account of a single space is shown as blank; anything else, null included, is shown
		// as is.
		if ((book.getacctName() != null) && (" ".equals(book.getacctName())))
			accountText.setText("");
		else {
			accountText.setText(book.getacctName());
		}
		deviceApi.setStateListener(new DetailFinishCallback(this));
		backLayout.setOnClickListener(new BookDetailBackClickListener(this));
		editorText.setOnClickListener(new EditClickListener(this));
		modifyLayout.setOnClickListener(new ModifyClickListener(this));
		upButton.setOnClickListener(new DelayedRefreshListener(this));
		downButton.setOnClickListener(new DelayedReloadListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only result code 20 with data replaces the entry; other results keep the current fields.
		if ((20 == resultCode) && (intent != null)) {
			book = (JMD_SecurityBook) intent.getExtras().get("SecurityBook");
			categoryText.setText(book.getItemCataName());
			accountText.setText(book.getacctName());
			descText.setText(book.getItemDesc());
			titleText.setText(book.getItemTitle());
			itemTitle = book.getItemTitle();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(hideTask);
		resetStatus();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// A status listener is set only when the device reports ready.
		if (deviceApi.isDeviceReady()) {
			setStatusListener(new DetailRefreshCallback(this));
		}
		// Each resume starts a new 60-second timeout in place of the one posted before.
		handler.removeCallbacks(hideTask);
		hideTask = new TimeoutRunnable(this);
		handler.postDelayed(hideTask, 60000L);
		super.onResume();
	}
}
