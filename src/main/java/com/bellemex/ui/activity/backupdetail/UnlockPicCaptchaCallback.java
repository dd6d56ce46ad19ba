/*
 * Handles the picture captcha request of the unlock screen. Errors show a network toast, result 0
 * shows the Base64-decoded image in picCodeImage, and result 15 shows a server-error toast.
 */
package com.bellemex.ui.activity.backupdetail;

import android.graphics.Bitmap;

import com.bellemex.R;
import com.bellemex.callback.ResultCallback;
import com.bellemex.constants.PicCaptchaResponse;
import com.bellemex.util.Base64Bitmaps;
import com.bellemex.util.ToastUtils;

final class UnlockPicCaptchaCallback implements ResultCallback {
    // 追踪外部类引用
    final LxiUnlockDevicesActivity activity;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     */
    UnlockPicCaptchaCallback(LxiUnlockDevicesActivity activity) {
        // The activity supplies picCodeImage, the only view this callback changes.
        this.activity = activity;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.bellemex.callback.ResultCallback#onError(java.lang.Exception)
     */
    @Override
    public final void onError(Exception e) {
        // 显示网络错误提示
        ToastUtils.showStringResToast(R.string.net_error);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.bellemex.callback.ResultCallback#onSuccess(java.lang.Object)
     */
    @Override
    public final void onSuccess(Object data) {
        // 解析返回的图形验证码响应
        PicCaptchaResponse response = ((PicCaptchaResponse) data);
        
        // 根据结果码处理
        switch (response.getResult()) {
            case 0 :
                // 获取图形验证码数据
                String captchaData = response.getImageData();
                
                // 解码并显示图形验证码
                Bitmap bitmap = Base64Bitmaps.decodeBase64Bitmap(captchaData);
                // The decoded bitmap is set directly on picCodeImage; this callback itself does
                // not switch threads.
                activity.picCodeImage.setImageBitmap(bitmap);
                break;
            
            // Codes other than 0 and 15 do nothing, so the old image stays visible.
            case 15 :
                // 显示服务器错误提示
                ToastUtils.showStringResToast(R.string.login_server_error);
                break;
        }
    }
}
