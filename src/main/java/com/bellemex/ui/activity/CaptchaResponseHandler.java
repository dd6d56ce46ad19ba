/*
 * Handles the picture-captcha reply for the login screen. Result 0 decodes the Base64 image data
 * into the code image, result 15 shows a server-error toast, and any other result is ignored
 * without feedback.
 */
package com.bellemex.ui.activity;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.PicCaptchaResponse;
import com.bellemex.util.Base64Bitmaps;
import com.bellemex.util.ToastUtils;

final class CaptchaResponseHandler
    implements ResultCallback
{

    CaptchaResponseHandler(LoginActivity loginactivity)
    {
        activity = loginactivity;
    }

    @Override
    public final void onError(Exception exception)
    {
        // A transport failure only shows the generic network toast, and the image already on
        // screen stays as it was.
        ToastUtils.showStringResToast(R.string.net_error);
    }

    @Override
    public final void onSuccess(Object obj)
    {
        // The cast expects the caller to deliver a PicCaptchaResponse.
        PicCaptchaResponse response = (PicCaptchaResponse)obj;
        switch(response.getResult())
        {
        default:
            return;

        case 0:
            String s = response.getImageData();
            activity.codeImage.setImageBitmap(Base64Bitmaps.decodeBase64Bitmap(s));
            return;

        case 15:
            ToastUtils.showStringResToast(R.string.login_server_error);
            return;
        }
    }

    final LoginActivity activity;
}
