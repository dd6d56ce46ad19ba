/*
 * Commits SharedPreferences edits with apply() when the method can be found and invoked, falling
 * back to the synchronous commit() otherwise.
 */
package com.bellemex.util;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class EditorCommitter {
  // 获取参数编辑器的变更提交处理方法
  private static final Method applyMethod = EditorCommitter.lookupApplyMethod();

  // 查找变更提交处理方法对象--
  private static Method lookupApplyMethod() {
    Method result = null;
    try {
      result = SharedPreferences.Editor.class.getMethod("apply");
    } catch (NoSuchMethodException ignore) {
    }
    return result;
  }

  public static void applyOrCommit(SharedPreferences.Editor editor) {
    boolean committed = false;

    if (applyMethod != null) {
      try {
        applyMethod.invoke(editor);
        committed = true;
      } catch (InvocationTargetException ignore) {
        // ignored; will invoke commit()
      } catch (IllegalArgumentException ignore) {
        // ignored; will invoke commit()
      } catch (IllegalAccessException ignore) {
        // ignored; will invoke commit()
      }
    }
    // Reached when apply() is unavailable or its reflective call threw, so the edits are still
    // saved.
    if (!committed) {
      editor.commit();
    }
  }
}
