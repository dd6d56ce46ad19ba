/*
 * Manages files in a backup directory and reads raw bytes from files. getBackupDir builds the
 * directory path, choosing external storage when mounted and the app cache directory otherwise,
 * and creates it on demand. The save, read and delete backup helpers each call it and append a
 * bare file name. Stream copies and reads go through a 1024-byte buffer, and failures are printed
 * or logged rather than thrown.
 */
package com.bellemex.util;

import android.os.Environment;

import com.bellemex.drive.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileStorage {
  // 获取备份目录路径
  public static String getBackupDir() {
    // 声明变量--
    String backupDir = null;
    
    // When external storage is mounted the path ends in bellemex/backup/, otherwise in the app
    // cache dir plus backup/.
    StringBuilder dirBuilder = new StringBuilder();
    // 判断是否挂载
    boolean extStorageAvailable = Environment.MEDIA_MOUNTED
      .equals(Environment.getExternalStorageState());
    // 判断 --
    if (extStorageAvailable) {
      //挂载
      dirBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "bellemex" + File.separator);
    } else {
      // 非挂载
    	File cacheDir = MyApplication.getInstance().getCacheDir();
    	dirBuilder.append(cacheDir == null ? null : cacheDir.getAbsolutePath() + "/");
    	
    }
    dirBuilder.append("backup" + File.separator);
    backupDir = dirBuilder.toString();
    // 获取dir 文件对象
    File dir = new File(backupDir);
    // 判断 --
    if (!dir.exists() || !dir.isDirectory()) {
      // 判断创建目录[递归]结果 --
      if (!dir.mkdirs()) backupDir = null;
    }
    return backupDir;
  }

  // 保存流到备份文件
  public static boolean saveStreamToBackup(InputStream inputStream, String fileName) {
    // 获取备份目录路径
    String backupDir = FileStorage.getBackupDir();
    // The name is appended directly, as the directory path already ends in a separator.
    String filePath = backupDir + fileName;
    // The input stream is closed by the write step whether or not it succeeds.
    return writeStreamToFile(inputStream, filePath);
  }

  // 读取备份文件的字节数据
  public static byte[] readBackupBytes(String fileName) {
    // 获取备份目录路径
    String backupDir = FileStorage.getBackupDir();
    String filePath = backupDir + fileName;
    return readFileBytes(filePath);
  }

  // 读取外部存储目录下的文件
  public static byte[] readExternalFile(String relatePath, String fileName) {
	    byte[] bytes = null;
	    // 实例化字节数组缓冲区
	    byte[] buffer = new byte[1024];
	    // 实例化字节输出流对象--
	    ByteArrayOutputStream bais = new ByteArrayOutputStream();
	    // 获取文件对象
	    File file = new File(Environment.getExternalStorageDirectory().toString() + relatePath, fileName);
	    // 读取流数据--
	    FileInputStream is = null;
	    try {
	      is = new FileInputStream(file);
	      int len = -1;
	      while ((len = is.read(buffer)) != -1) {
	        bais.write(buffer, 0, len);
	      }
	      // 获取字节数组
	      bytes = bais.toByteArray();
	    } catch (FileNotFoundException e) {
	      e.printStackTrace();
	    } catch (IOException e) {
	      e.printStackTrace();
	    } finally {
	      IoUtils.closeQuietly(is);
	      IoUtils.closeQuietly(bais);
	    }
	    // Null when the file is missing or a read fails.
	    return bytes;
	  }

  // 将流写入文件
  private static boolean writeStreamToFile(InputStream inputStream, String filePath) {
    boolean ret = false;
    FileOutputStream fos = null;
    // 实例化文件对象--
    File file = new File(filePath);
    try {
      // 删除已存在的文件
      if (file.exists())
        file.delete();
      // 判断文件是否存在 --
      if (!file.exists() && inputStream != null) {
        // 获取父级文件对象
        File parentFile = new File(file.getParent());
        // 递归创建父级目录
        parentFile.mkdirs();
        // 写入文件--
        byte[] buffer = new byte[1024];
        fos = new FileOutputStream(file);
        int len = -1;
        while ((len = inputStream.read(buffer)) != -1) {
          fos.write(buffer, 0, len);
        }
        // True only after the whole stream was copied without an exception.
        ret = true;
      }
    } catch (Exception e) {
      // 打印日志--
    	Logger.logErrorMessage(FileStorage.class.getSimpleName(), e.getMessage());
    } finally {
      IoUtils.closeQuietly(fos);
      // The caller's stream is closed here too, so callers must not reuse it.
      IoUtils.closeQuietly(inputStream);
    }
    return ret;
  }

  // 读取指定文件的字节数据
  public static byte[] readFileBytes(String filePath) {
    byte[] resultBytes = null;
    FileInputStream fis = null;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    try {
      File file = new File(filePath);
      if (file.exists()) {
        fis = new FileInputStream(file);
      } else {
        // A bare name with no separator falls back to the app's private files directory via
        // openFileInput; a missing full path leaves fis null and the result null.
        if (!filePath.contains(File.separator)) {
          fis = MyApplication.getInstance().openFileInput(filePath);
        }
      }
      if (fis != null) {
        int length = -1;
        while ((length = fis.read(buffer)) != -1) {
          baos.write(buffer, 0, length);
        }
        resultBytes = baos.toByteArray();
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      IoUtils.closeQuietly(fis);
      IoUtils.closeQuietly(baos);
    }
    return resultBytes;
  }

  // 删除备份文件
  public static boolean deleteBackup(String fileName) {
    boolean ret = false;
    String backupDir = FileStorage.getBackupDir();
    String filePath = backupDir + fileName;
    File file = new File(filePath);
    if (file.exists()) {
      // True only when the file existed and was deleted.
      ret = file.delete();
    }
    return ret;
  }
}
