/*
 * Background job that Java-serializes a value, encodes the bytes as Base64 and stores the text
 * under its key through ConfigStore.putConfig, which keeps it as a String preference.
 */
package com.bellemex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

final class SerializeTask implements Runnable {
  final String key;

  final Object value;

  SerializeTask(Object paramObject, String paramString) {
    this.value = paramObject;
    this.key = paramString;
  }

  @Override
  public final void run() {
    // A null value writes nothing, so any earlier stored value for the key stays.
    if (value == null)
      return;
    // 字节输出流对象
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // 对象输出流对象
    ObjectOutputStream objectOutputStream = null;
    try {
      objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
      objectOutputStream.writeObject(value);
      byte[] objectBytes = byteArrayOutputStream.toByteArray();
      // 字节数组经Base64编码
      String content = StringUtils.encodeBase64(objectBytes);
      // 存储配置
      ConfigStore.putConfig(key, content);
    } catch (IOException e1) {
      e1.printStackTrace();
    } finally {
      try {
        byteArrayOutputStream.close();
        if (objectOutputStream != null) {
          objectOutputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
