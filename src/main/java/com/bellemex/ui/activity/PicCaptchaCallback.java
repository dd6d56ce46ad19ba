/*
 * Shows the server's picture captcha in BindActivity; a network error shows the net_error toast.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.constants.PicCaptchaResponse;

// Picture captcha callback for the bind flow.
final class PicCaptchaCallback implements com.bellemex.callback.ResultCallback {
    final BindActivity activity;

    PicCaptchaCallback(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Exception e) {
        com.bellemex.util.ToastUtils.showStringResToast(R.string.net_error);
    }

    @Override
    public final void onSuccess(Object data) {
        PicCaptchaResponse resp = (PicCaptchaResponse) data;
        int code = resp.getResult();
        switch (code) {
            case 0:
                // Result 0 carries the image as Base64 text, which is decoded to a bitmap and put
                // into captchaImage; 15 shows a server-error toast, and other codes leave the old
                // image in place.
                String imageData = resp.getImageData();
                activity.captchaImage.setImageBitmap(com.bellemex.util.Base64Bitmaps.decodeBase64Bitmap(imageData));
                break;
            case 15:
                com.bellemex.util.ToastUtils.showStringResToast(R.string.login_server_error);
                break;
        }
    }
}
