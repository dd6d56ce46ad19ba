/*
 * Receives the picture-captcha result for the login screen. A network error shows a toast. Result
 * 0 decodes the Base64 image data into a bitmap on the code image view, and result 15 shows the
 * server-error toast.
 */
package com.bellemex.ui.activity.backupdetail;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.PicCaptchaResponse;
import com.bellemex.util.Base64Bitmaps;
import com.bellemex.util.ToastUtils;

final class CaptchaCallback implements ResultCallback { final LxiLoginActivity activity;
    CaptchaCallback(LxiLoginActivity a) { activity = a; }
    @Override
    public final void onError(Exception e) { ToastUtils.showStringResToast(R.string.net_error); }
    @Override
    public final void onSuccess(Object response) {
        PicCaptchaResponse picResponse = (PicCaptchaResponse)response;
        // Any other result code is ignored, so the previous captcha image stays in place.
        switch(picResponse.getResult()) {
            case 0: String imageData = picResponse.getImageData();
                activity.codeImage.setImageBitmap(Base64Bitmaps.decodeBase64Bitmap(imageData));
                break;
            case 15: ToastUtils.showStringResToast(R.string.login_server_error);
                break;
        }
    }
}
