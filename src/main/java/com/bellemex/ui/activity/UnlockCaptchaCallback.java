/*
 * Loads the picture captcha for the unlock screen. A successful response carries Base64 image
 * data, which is decoded into a bitmap and shown in picCodeImage.
 */
package com.bellemex.ui.activity;

import android.graphics.Bitmap;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.PicCaptchaResponse;
import com.bellemex.util.Base64Bitmaps;
import com.bellemex.util.ToastUtils;

final class UnlockCaptchaCallback implements ResultCallback {

	UnlockCaptchaCallback(UnlockDevicesActivity unlockdevicesactivity) {
		activity = unlockdevicesactivity;
	}

	final UnlockDevicesActivity activity;
	
	@Override
	public void onError(Exception exception) {
		ToastUtils.showStringResToast(R.string.net_error);
	}

	@Override
	public void onSuccess(Object obj) {
		PicCaptchaResponse response = (PicCaptchaResponse) obj;
		// Result 0 shows the image and 15 shows the server error. Any other result changes nothing
		// and leaves the previous image in place.
		switch (response.getResult()) {
		case 0:
			String data = response.getImageData();
			Bitmap bitmap = Base64Bitmaps.decodeBase64Bitmap(data);
			activity.picCodeImage.setImageBitmap(bitmap);
			break;
		case 15:
			ToastUtils.showStringResToast(R.string.login_server_error);
			break;
		}
	}
}
