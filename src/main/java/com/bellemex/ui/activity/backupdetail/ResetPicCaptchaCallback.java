/*
 * Handles the picture captcha request of the reset screen. Errors show a network toast, result 0
 * puts the Base64-decoded image in codeImage, and result 15 shows a server-error toast.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.PicCaptchaResponse;
import com.bellemex.util.Base64Bitmaps;
import com.bellemex.util.ToastUtils;

final class ResetPicCaptchaCallback implements ResultCallback {
    final LxiResetDeviceActivity activity;

    ResetPicCaptchaCallback(LxiResetDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
        ToastUtils.showStringResToast(R.string.net_error);
    }

    @Override
    public final void onSuccess(Object responseObj) {
        // The response is expected to be a non-null PicCaptchaResponse.
        PicCaptchaResponse picCaptchaResponse = (PicCaptchaResponse) responseObj;
        // Any other result code does nothing, leaving the previous image shown.
        switch (picCaptchaResponse.getResult()) {
            case 0:
                String imageDataString = picCaptchaResponse.getImageData();
                activity.codeImage.setImageBitmap(Base64Bitmaps.decodeBase64Bitmap(imageDataString));
                break;
            case 15:
                ToastUtils.showStringResToast(R.string.login_server_error);
                break;
        }
    }
}
