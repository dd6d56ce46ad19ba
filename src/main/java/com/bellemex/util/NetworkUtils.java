package com.bellemex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public final class NetworkUtils {
  public static boolean isWifiConnected(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();
    // False with no active network. Only a Wi-Fi network counts, so a phone online over mobile
    // data gives false.
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
  }

  // 打开系统的网络设置
  public static void openNetworkSettings(Activity activity) {
    // Started from the activity, so it opens in that task.
    activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
  }
}
