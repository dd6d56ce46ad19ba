/*
 * Shows short toasts and inflates layouts with the application context. Both toast methods hand
 * their Toast call to runOnUiThread, which runs it at once when the calling thread's id equals
 * MyApplication's main-thread id, and otherwise posts it to MyApplication's handler.
 */
package com.bellemex.util;

import android.view.View;
import android.widget.Toast;

import com.bellemex.drive.MyApplication;

public final class ToastUtils {
  // 显示字符串资源的提示，可在任意线程调用
  public static void showStringResToast(final int resId) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(MyApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
      }
    });
  }

  // 显示文字提示，可在任意线程调用
  public static void showToastOnUiThread(final String msg) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
      }
    });
  }

  // 在主线程执行：已在主线程时直接执行
  public static void runOnUiThread(Runnable runnable) {
    if (android.os.Process.myTid() == MyApplication.getMainThreadId()) {
      runnable.run();
    } else {
      // Posting returns before the toast shows, so a caller on another thread gets no ordering
      // between the toast and its own next step.
      MyApplication.getHandler().post(runnable);
    }
  }

  // 用应用上下文加载布局
  public static View inflateLayout(int layoutId) {
    return View.inflate(MyApplication.getInstance(), layoutId, null);
  }
}
