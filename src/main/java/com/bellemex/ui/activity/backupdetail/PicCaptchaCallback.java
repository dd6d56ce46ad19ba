/*
 * Shows a picture captcha on the bind screen. Result 0 decodes the reply's Base64 image data into
 * a bitmap and sets it on captchaImage. Result 15 shows a server-error toast. Other codes and
 * errors leave the image unchanged.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.PicCaptchaResponse;
import com.bellemex.util.Base64Bitmaps;
import com.bellemex.util.ToastUtils;

/**
 * 图片码回调
 **/
final class PicCaptchaCallback implements ResultCallback {

    PicCaptchaCallback(LxiBindActivity activity) {
        this.activity = activity;
    }

    final LxiBindActivity activity;

    @Override
    public final void onError(Exception ex) {
    }

    @Override
    public final void onSuccess(Object obj) {
        PicCaptchaResponse picCaptchaResponse = (PicCaptchaResponse) obj;
        // The reply is cast and read directly, so obj must be a non-null PicCaptchaResponse.
        switch (picCaptchaResponse.getResult()) {
            case 0:
                String imageData = picCaptchaResponse.getImageData();
                activity.captchaImage.setImageBitmap(Base64Bitmaps.decodeBase64Bitmap(imageData));
                break;

            case 15:
                ToastUtils.showStringResToast(R.string.login_server_error);
                break;
        }
    }
}
