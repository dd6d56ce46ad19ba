/*
 * Re-enables a view of the forgot-password screen. When that view is the next button, it also
 * restores the "next" label and active background that VerifyCodeClickListener replaced with its
 * checking state.
 */
package com.bellemex.ui.activity;

import android.view.View;

import com.bellemex.R;

 final class ResetButtonRunnable implements Runnable {
     final ForgetPasswordActivity activity;
     final View view;

     public final void run() {
         view.setEnabled(true);
         if (view.getId() == activity.nextButton.getId()) {
             activity.nextButton.setText(R.string.btn_next);
             activity.nextButton.setBackgroundResource(R.drawable.login_long_blue);
         }
     }

     ResetButtonRunnable(ForgetPasswordActivity forgetpasswordactivity, View view1) {
         this.activity = forgetpasswordactivity;
         this.view = view1;
     }
 }
