/*
 * Shows the safety-code success screen with a bouncing arrow and an underlined re-enter link. On
 * opening, it calls fetchResponse on the shared device client with 0 and a PasswordPollCallback
 * carrying that same number. requestSubmitCode lets other classes in the package repeat that call
 * with another number.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.BaseActivity;

/**
 * 功能说明：  重置安全码成功界面
 */

public class LxiModifyPasswordSuccessActivity extends BaseActivity {
    // 重新输入
    private TextView resetText;
    // 标题
    private TextView titleText;
    // 动画(箭头指示图片)
    private ImageView arrowImage;
    // 设备连接服务
    private BluetoothDeviceClient deviceService;

    private void submitCode(int secNumber) {
        deviceService.fetchResponse(secNumber, new PasswordPollCallback(this, secNumber));
    }

    /**
     * Static bridge so helpers given this activity can reach the private submitCode.
     */
    static void requestSubmitCode(LxiModifyPasswordSuccessActivity activity, int secNumber) {
        activity.submitCode(secNumber);
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lxi_security_new_success);
        deviceService = MyApplication.appController;
        titleText = (TextView) findViewById(R.id.tv_new_security_title);
        resetText = (TextView) findViewById(R.id.tv_modify_reset);
        resetText.setText(Html.fromHtml("<u>重新输入</u>"));
        arrowImage = (ImageView) findViewById(R.id.iv_indicating_arrows);

        // Moves the arrow from its place to 120 px up over one second; a repeat count of -1 with
        // REVERSE mode makes it bob up and down indefinitely.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -120);
        animation.setDuration(1000);
        animation.setRepeatCount(-1);//Animation.INFINITE
        animation.setRepeatMode(Animation.REVERSE);

        arrowImage.setAnimation(animation);
        animation.start();

        // The first request is sent right after the views are set up, with 0 as the number.
        submitCode(0);

        resetText.setOnClickListener(new PasswordSuccessFinishListener(this));
    }

    @Override
    public void onBackPressed() {
        // finish() is called before the default back handling.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
