/*
 * Opens a wheel dialog for picking the backup interval, with the row for the current day count
 * already selected. Scrolling is handled by IntervalSelectedListener and the confirm view by
 * IntervalConfirmListener. Both reach the activity through this listener's field.
 */
package com.bellemex.ui.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.ui.view.WheelView;

import java.util.Arrays;

final class BackAutoIntervalPickerListener implements View.OnClickListener {

	BackAutoIntervalPickerListener(BackAutoActivity backautoactivity) {
		activity = backautoactivity;
	}

	final BackAutoActivity activity;
	
	@Override
	public void onClick(View v) {
		View view = LayoutInflater.from(activity).inflate(R.layout.wheel_view,
				null);
		WheelView wv = (WheelView) view.findViewById(R.id.wheel_view_wv);
		wv.init();
		wv.setItems(Arrays.asList(BackAutoActivity.timeOptions));
		// Maps 10, 30, 60, 90, 180 and 360 days to rows 0 to 5; any other value sets no selection.
		switch (activity.days) {
		case 10:
			wv.setSelection(0);
			break;
		case 30:
			wv.setSelection(1);
			break;
		case 60:
			wv.setSelection(2);
			break;
		case 90:
			wv.setSelection(3);
			break;
		case 180:
			wv.setSelection(4);
			break;
		case 360:
			wv.setSelection(5);
			break;
		default:
			break;
		}
		wv.setOnWheelViewListener(new IntervalSelectedListener(this));

		// Kept on the activity so IntervalConfirmListener can dismiss it.
		activity.dialog = (new android.app.AlertDialog.Builder(activity))
				.create();
		activity.dialog.show();
		// The content is replaced after show() because AlertDialog installs its own layout when it
		// is first shown, so tv_position can only be looked up after that.
		Window window = activity.dialog.getWindow();
		window.setContentView(view);
		TextView textPosition = (TextView) window
				.findViewById(R.id.tv_position);
		activity.dialog.setCanceledOnTouchOutside(false);
		textPosition.setOnClickListener(new IntervalConfirmListener(this));
	}
}
