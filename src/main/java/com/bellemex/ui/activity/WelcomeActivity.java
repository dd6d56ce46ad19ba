/*
 * Splash screen that shows the app version, reads the stored devices from the local database and,
 * after a 2000 ms delay, runs WelcomeNavigateTask with that list.
 */
package com.bellemex.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.constants.DeviceInfo;
import com.bellemex.database.AppDatabaseDao;
import com.bellemex.util.AppUtils;

import java.util.List;

public class WelcomeActivity extends BaseActivity {

	private Runnable postTask;

	@Override
	protected final void initViews() {

		setContentView(R.layout.activity_welcome);

		Handler handler = new Handler();

		TextView versionView = findViewById(R.id.tv_version);
		String version = AppUtils.getVersionName((Context) this);
		// A null version leaves the layout's text in place.
		if (version != null) {
			versionView.setText(version);
		}

		// The list is read once, before the delay, and passed to the task.
		List<DeviceInfo> list = new AppDatabaseDao().listDevices();

		postTask = new WelcomeNavigateTask(this, list);

		// The task runs 2000 ms after setup, on the thread that created this Handler.
		handler.postDelayed(postTask, 2000);
	}

}
