/*
 * Turns sensor readings into shake events for the modify-password policy screen: a strong reading
 * vibrates the phone and posts message 10, which LxiSetPolicyModifyHandler answers with a new
 * password.
 */
package com.bellemex.ui.activity.backupdetail;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;

/**
 * 摇一摇监听器（修改策略页面）
 */
final class LxiSetPolicyModifyShakeListener implements SensorEventListener {

	final LxiSetPolicyModifyPasswordActivity activity;

	LxiSetPolicyModifyShakeListener(LxiSetPolicyModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float[] values = event.values;
		float x = values[0];
		float y = values[1];
		float z = values[2];
		// 任一轴数值超过19即视为摇动
		if (Math.abs(x) > 19 || Math.abs(y) > 19 || Math.abs(z) > 19) {
			// Absolute values are compared, so e.g. x = -20 counts; each qualifying event posts
			// its own message, so one shake may regenerate more than once.
			activity.vibrator.vibrate(200);
			Message msg = new Message();
			msg.what = 10;
			activity.handler.sendMessage(msg);
		}
	}
}
