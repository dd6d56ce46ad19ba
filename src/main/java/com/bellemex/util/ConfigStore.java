/*
 * Stores and reads app settings in the private "JMDConfig" preferences file, plus per-suffix
 * backup counters in separate "BackUpNum" files. putConfig and getConfig pick the
 * SharedPreferences call from the runtime type of the value or default. Any other type goes
 * through Java serialization and Base64 text, written by a background SerializeTask that calls
 * putConfig again with the resulting String. Because that write is asynchronous, a read right
 * after saving an object may not see it yet.
 */
package com.bellemex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellemex.drive.MyApplication;
import com.bellemex.drive.ThreadPools;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

public final class ConfigStore {
  // 声明Application对象
  private static Context appContext = MyApplication.getInstance();

  // 获取备份数量--
  public static int getBackupCount(Context context, String suffix) {
	  // Each suffix has its own file, e.g. suffix "2" reads "BackUpNum2"; a missing count reads as
	  // 0.
	  SharedPreferences shpf = context.getSharedPreferences("BackUpNum"+suffix, Context.MODE_PRIVATE);
	  return shpf.getInt("num", 0);
  }

  // 根据键名存储基本类型的配置值
  public static String putConfig(String key, Object value) {
    // 声明/并实例化基本配置文件对象--
    SharedPreferences sharedPreferences = appContext
      .getSharedPreferences("JMDConfig",Context.MODE_PRIVATE);
    // 获取SharedPreferences.Editor对象
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // 存储配置--
    if (value instanceof String) {
      editor.putString(key, (String)value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer)value);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean)value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float)value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long)value);
    } else {
      // 存序列化配置
      ConfigStore.saveSerializedObject(key, value);
    }
    // 变更提交
    EditorCommitter.applyOrCommit(editor);
    return key;
  }

  // 设置备份数量--
  public static void setBackupCount(Context context, String suffix, int count) {
	  SharedPreferences shpf = context.getSharedPreferences("BackUpNum"+suffix, Context.MODE_PRIVATE);
	  
	  SharedPreferences.Editor editor =  shpf.edit();
	  editor.putInt("num",count);
	  // Written with a synchronous commit, unlike the other writers here.
	  editor.commit();
	  
  }

  // 根据键名移除相应配置值
  public static void removeConfig(String key) {
    // 声明/并实例化基本配置文件对象--
    SharedPreferences sharedPreferences = appContext
      .getSharedPreferences("JMDConfig", Context.MODE_PRIVATE);
    // 获取SharedPreferences.Editor对象
    SharedPreferences.Editor editor = sharedPreferences.edit();
    // 移除配置--
    editor.remove(key);
    
    // 变更提交
    EditorCommitter.applyOrCommit(editor);
  }

  // 读取序列化配置信息
  public static Object readSerializedObject(String key) {
	    Object obj = null;
	    // 获取传入的key对应的Base64
	    String base64 = (String)ConfigStore.getConfig(key, "");
	    // 判断Base64是否为空 --
	    if (!"".equals(base64)) {
	      // 解码Base64
	      byte[] objectBytes = StringUtils.decodeBase64(base64);
	      // 转为字节数据输入流--
	      ByteArrayInputStream bais = new ByteArrayInputStream(objectBytes);
	      // 对象输入流--
	      ObjectInputStream ois = null;
	      // Any read or class-lookup failure is printed and leaves the result null.
	      try {
	        ois = new ObjectInputStream(bais);
	        obj = ois.readObject();
	      } catch (StreamCorruptedException e) {
	        e.printStackTrace();
	      } catch (IOException e) {
	        e.printStackTrace();
	      } catch (ClassNotFoundException e) {
	        e.printStackTrace();
	      } finally {
	        try {
	          bais.close();
	          if (ois != null)
	            ois.close();
	        } catch (IOException e) {
	          e.printStackTrace();
	        }
	      }
	    }
	    return obj;
  }
    

  // 根据键名读取相应配置
  public static Object getConfig(String key, Object defValue) {
    // 声明/并实例化基本配置文件对象--
    SharedPreferences sharedPreferences = appContext
      .getSharedPreferences("JMDConfig", Context.MODE_PRIVATE);
    // The default's type chooses the getter, e.g. passing 0 reads an int. A default of any other
    // type, including null, is ignored and the deserialized object or null is returned.
    return (defValue instanceof String) ? sharedPreferences.getString(key, (String)defValue)
      : (defValue instanceof Integer) ? sharedPreferences.getInt(key, (Integer)defValue)
      : (defValue instanceof Boolean) ? sharedPreferences.getBoolean(key, (Boolean)defValue)
      : (defValue instanceof Float) ? sharedPreferences.getFloat(key, (Float)defValue)
      : (defValue instanceof Long) ? sharedPreferences.getLong(key, (Long)defValue)
      : ConfigStore.readSerializedObject(key);
  }

  // 存储序列化配置信息
  public static void saveSerializedObject(String key, Object object) {
    // 在后台线程中执行序列化任务--
    ThreadPools.getSmallPool()
      .execute(new SerializeTask(object, key));
  }
}
