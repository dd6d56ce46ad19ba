/*
 * Thin wrappers over android.util.Log by level, plus a helper that logs a byte array as uppercase
 * hexadecimal at warning level.
 */
package com.bellemex.util;

import android.util.Log;

public final class Logger {
  // 十六进制字符数组
  private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

  // 记录错误日志
  public static void logError(String tag, String msg) {
    Log.e(tag, msg);
  }

  // 记录十六进制日志
  public static void logHex(String tag, byte[] bytes) {
    // A null array logs nothing, while an empty one logs an empty message.
    if (bytes == null)
      return;
    // 声明变量--
    String hex = "";
    // 判断 --
    if (bytes.length > 0) {
      StringBuilder stringBuilder = new StringBuilder("");
      for (int i = 0; i < bytes.length; i++) {
        // Each byte becomes two digits, high nibble first, e.g. 0x3A gives "3" then "A". The 0xFF
        // mask keeps negative bytes from indexing below zero.
        stringBuilder.append(HEX_DIGITS[(bytes[i] & 0xFF) >> 4]);
        stringBuilder.append(HEX_DIGITS[(bytes[i] & 0x0F)]);
      }
      hex = stringBuilder.toString();
    }
    Log.w(tag, hex);
  }

  // 打印详细日志
  public static void logVerbose(String tag, String msg) {
    Log.v(tag, msg);
  }

  // 打印信息日志
  public static void logInfo(String tag, String msg) {
    Log.i(tag, msg);
  }

  // 打印警告日志
  public static void logWarning(String tag, String msg) {
    Log.w(tag, msg);
  }

  // 记录错误日志
  public static void logErrorMessage(String tag, String msg) {
    Log.e(tag, msg);
  }
}
