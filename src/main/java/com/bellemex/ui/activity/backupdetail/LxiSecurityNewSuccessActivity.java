/*
 * Shown after a new book or a PIN has been submitted. It asks the device for the result and lets
 * the user go back and enter it again. The "isInputPin" extra picks the mode. In PIN mode the
 * title changes and back returns to LxiInputPinActivity; otherwise the book from the intent is
 * kept so back can reopen LxiSecurityBookNewNextActivity with it. initViews starts an endlessly
 * bouncing arrow animation and calls loadStatus(0). sendPin sends a PIN through the SecureChannel
 * singleton, with PinErrorCallback receiving the outcome.
 */
package com.bellemex.ui.activity.backupdetail;

import android.content.Intent;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.BluetoothDeviceClient;
import com.bellemex.drive.MyApplication;
import com.bellemex.drive.SecureChannel;
import com.bellemex.mobile.JMD_SecurityBook;
import com.bellemex.ui.activity.BaseActivity;

public class LxiSecurityNewSuccessActivity extends BaseActivity {
    private BluetoothDeviceClient apiClient;
    private TextView titleText;
    private TextView resetText;
    private ImageView arrowImage;
    JMD_SecurityBook securityBook;
    String pinCode;
    boolean isInputPin = false;
    SecureChannel repository;

    /**
     * loadCount goes both to fetchResponse and into the callback, so the callback knows which
     * request answered.
     */
    void loadStatus(int loadCount) {
        apiClient.fetchResponse(loadCount, new NewSuccessPinVerifyCallback(this, loadCount));
    }

    static void sendPin(LxiSecurityNewSuccessActivity activity, String pin) {
        activity.repository.verifyPin(pin, new PinErrorCallback(activity));
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_lxi_security_new_success);
        apiClient = MyApplication.appController;
        Intent intent = getIntent();
        isInputPin = intent.getBooleanExtra("isInputPin", false);
        if (!isInputPin) {
            // Read only in book mode; in PIN mode securityBook stays null, and only the non-PIN
            // back branch reads it.
            securityBook = (JMD_SecurityBook) intent.getExtras().get("securityBook");
        }
        // The "pin" extra is null when the intent does not carry it.
        pinCode = intent.getStringExtra("pin");
        repository = SecureChannel.getInstance();
        titleText = (TextView) findViewById(R.id.tv_new_security_title);
        resetText = (TextView) findViewById(R.id.tv_modify_reset);
        resetText.setText(Html.fromHtml("<u>重新输入</u>"));
        arrowImage = (ImageView) findViewById(R.id.iv_indicating_arrows);
        if (isInputPin)
            titleText.setText("开机密码");
        // Moves the arrow from 0 to -120 pixels on the Y axis; with a 1000 ms duration, REVERSE
        // mode and INFINITE repeats it rises for one second, falls for one second, and keeps
        // going.
        TranslateAnimation rotateAnimation = new TranslateAnimation(
                0, 0, 0, -120);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        arrowImage.setAnimation(rotateAnimation);
        rotateAnimation.start();
        loadStatus(0);
        resetText.setOnClickListener(new SuccessClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back leads to the screen the user came from: PIN entry with the tries left, or the
        // new-book page with the same book.
        if (isInputPin) {
            Intent intent = new Intent(LxiSecurityNewSuccessActivity.this, LxiInputPinActivity.class);
            intent.putExtra("LeftTimes", MyApplication.getStatus().getLeftTryTimes());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LxiSecurityBookNewNextActivity.class);
            intent.putExtra("securityBook", securityBook);
            startActivity(intent);
        }
        // finish() is called before the superclass handling, so this screen leaves the stack even
        // though a new activity was just started.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Shared status is reset on destroy only in PIN mode; book mode leaves it as is.
        if (isInputPin) {
            resetStatus();
        }
        isInputPin = false;
        super.onDestroy();
    }
}
