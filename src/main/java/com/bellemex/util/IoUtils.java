package com.bellemex.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Package-private: only helpers in this package use it.
 */
final class IoUtils {
  // 关闭流，忽略null和关闭异常
  static void closeQuietly(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
      // ignored
    }
  }
}
