package com.bellemex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.bellemex.drive.MyApplication;

public final class AppUtils {
  // 已安装的版本名
  public static String getVersionName(Context context) {
    try {
      // Reads this app's own package.
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // An empty name stands for "not found", so callers need no null check.
      return "";
    }
  }

  // 机器码用的设备标识
  public static String getDeviceId(Context context) {
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    // Never returns null: a missing id gives "".
    return id == null ? "" : id;
  }

  public static String getPhoneModel(Context context) {
    // The context is not used.
    return Build.MODEL;
  }

  public static String getScreenWidth(Context context) {
    // Pixel counts as text, taken at call time, so they follow the current orientation.
    return String.valueOf(context.getResources().getDisplayMetrics().widthPixels);
  }

  public static String getScreenHeight(Context context) {
    return String.valueOf(context.getResources().getDisplayMetrics().heightPixels);
  }

  public static boolean isAppInstalled(String packageName) {
    try {
      // Uses the application's PackageManager, so no context is needed from the caller.
      MyApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
