package com.bellemex.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class StringUtils {
  /**
   * Both charsets are looked up once and shared. Charset instances are thread-safe.
   */
  private static final Charset GBK = Charset.forName("GBK");
  private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();
  private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();
  private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
  private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

  // 文字按GBK编码的字节数（汉字计2）
  public static int gbkLength(String text) {
    // Characters GBK cannot encode count as one byte each, since getBytes writes a replacement
    // byte.
    return text.getBytes(GBK).length;
  }

  // 截取为GBK字节数不超过maxBytes的最长前缀
  public static String truncateGbk(String text, int maxBytes) {
    int end = 0;
    int bytes = 0;
    while (end < text.length()) {
      // Steps by code point, so a surrogate pair is never cut in half.
      int next = text.offsetByCodePoints(end, 1);
      // Adds the next character's bytes first and stops before it if the sum passes maxBytes. For
      // "中a文" with maxBytes 3, the result is "中a" (2+1 bytes).
      bytes += text.substring(end, next).getBytes(GBK).length;
      if (bytes > maxBytes) {
        break;
      }
      end = next;
    }
    // maxBytes 0 or less gives "", and a text that fits is returned whole.
    return text.substring(0, end);
  }

  public static boolean isChinese(char c) {
    return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
  }

  // 无换行，结果用于文件名和云端key
  public static String encodeBase64(byte[] data) {
    return Base64.encodeToString(data, Base64.NO_WRAP);
  }

  public static byte[] decodeBase64(String text) {
    // DEFAULT accepts input with or without line breaks, so it also reads what encodeBase64
    // writes.
    return Base64.decode(text, Base64.DEFAULT);
  }

  // null时返回""，这样保存后即清除原值
  public static String bytesToHexUpper(byte[] data) {
    return toHex(data, HEX_UPPER);
  }

  public static String bytesToHexLower(byte[] data) {
    return toHex(data, HEX_LOWER);
  }

  private static String toHex(byte[] data, char[] digits) {
    // toHex is shared, so both cases give "" for null.
    if (data == null) {
      return "";
    }
    StringBuilder sb = new StringBuilder(data.length * 2);
    for (byte b : data) {
      // The & 0xFF is needed because a byte is sign-extended. Without it, (byte) 0xAB >> 4 would
      // be -6 and index outside digits. With it, 0xAB gives "AB" or "ab".
      sb.append(digits[(b & 0xFF) >> 4]).append(digits[b & 0x0F]);
    }
    return sb.toString();
  }

  /**
   * Hex text (either case) to bytes; null or "" gives null. The text the app sends to the device
   * (PassGuardEdit.getPlaintext, user key, unlock command) is hex, so this is its "to bytes" step.
   */
  public static byte[] hexToBytes(String hex) {
    if (hex == null || hex.length() == 0) {
      return null;
    }
    byte[] out = new byte[hex.length() / 2];
    for (int i = 0; i < out.length; i++) {
      // Radix 16 takes either case, and a non-hex pair throws NumberFormatException. The byte cast
      // wraps, so "FF" gives -1.
      out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
    }
    return out;
  }

  // PIN hash sent to the device: SHA-1 over the bytes of the (hex) PIN string, as the device stand-in computes it.
  public static byte[] sha1Digest(String text) {
    return digest("SHA-1", text.getBytes(StandardCharsets.UTF_8));
  }

  // Password hash sent to the server: SHA-256 over UTF-8 of password+salt, as lowercase hex (the server stand-in stores and compares this form).
  public static String hashString(String password, String salt) {
    // Password and salt are joined with no separator. With an empty salt, the hash covers the
    // password alone.
    return bytesToHexLower(digest("SHA-256", (password + salt).getBytes(StandardCharsets.UTF_8)));
  }

  private static byte[] digest(String algorithm, byte[] data) {
    try {
      return MessageDigest.getInstance(algorithm).digest(data);
    } catch (NoSuchAlgorithmException e) {
      // Every Java platform provides SHA-1 and SHA-256, so this is not expected for the two names
      // used here.
      throw new IllegalStateException(e);
    }
  }

  // 拼接两个字节数组，任一为null时按空数组处理
  public static byte[] concatBytes(byte[] a, byte[] b) {
    if (a == null) {
      a = new byte[0];
    }
    if (b == null) {
      b = new byte[0];
    }
    // Always a new array, even when one side is empty.
    byte[] out = new byte[a.length + b.length];
    System.arraycopy(a, 0, out, 0, a.length);
    System.arraycopy(b, 0, out, a.length, b.length);
    return out;
  }

  // 按size切分，最后一段可能较短
  public static List<byte[]> splitBytes(byte[] data, int size) {
    List<byte[]> chunks = new ArrayList<>();
    // size must be positive. For example, 10 bytes with size 4 give chunks of 4, 4 and 2.
    for (int off = 0; off < data.length; off += size) {
      byte[] chunk = new byte[Math.min(size, data.length - off)];
      System.arraycopy(data, off, chunk, 0, chunk.length);
      chunks.add(chunk);
    }
    return chunks;
  }

  public static String formatHexByte(int value) {
    // 10 gives "0x0A". Values over 255 print more digits, such as 300 giving "0x12C".
    return String.format("0x%02X", value);
  }

  // 秒级时间戳按日显示，用于和"今天"比较
  public static String formatDate(long epochSeconds) {
    // Uses the phone's default time zone, unlike formatTimestampChina. A new formatter is made per
    // call because SimpleDateFormat is not thread-safe.
    return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(epochSeconds * 1000L));
  }

  // 秒级时间戳按北京时间显示到秒
  public static String formatTimestampChina(long epochSeconds) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    // Fixed at +08:00 whatever the phone's zone, so 0 gives "1970-01-01 08:00:00".
    format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
    return format.format(new Date(epochSeconds * 1000L));
  }

  public static boolean isPhoneNumber(String text) {
    // 11 digits, starting with 1 and then 3 to 9: "13800000000" matches, "12800000000" does not.
    return text != null && PHONE.matcher(text).matches();
  }

  public static boolean isEmail(String text) {
    return text != null && EMAIL.matcher(text).matches();
  }
}
