/*
 * Turns a Base64 string into an Android Bitmap, giving null instead of throwing when the text or
 * the image bytes cannot be decoded.
 */
package com.bellemex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public final class Base64Bitmaps {
  // 解码Base64编码的位图
  public static Bitmap decodeBase64Bitmap(String base64String) {
    Bitmap bitmap = null;

    try {
      byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
      bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bitmap;
  }
}
