/*
 * Reformats codeEdit's text into groups of four characters separated by single spaces while the
 * user types. For each edit, beforeTextChanged records the old length and space count and empties
 * the buffer. onTextChanged then copies the new text into the buffer and decides whether a pass is
 * due. Finally, afterTextChanged strips and reinserts the spaces, writes the text back and moves
 * the cursor past any added spaces. The callbacks share the buffer and counters, so they depend on
 * this before, on, after order for each edit.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

final class CardNumberFormatWatcher implements TextWatcher {
    // 追踪外部类引用
    final LxiUpdateLimitActivity activity;
    
    // 上一次文本长度
    int previousLength;
    
    // 当前文本长度
    int currentLength;
    
    // 是否需要进行格式化
    boolean formatPending;
    
    // 光标位置
    int cursorPosition;
    
    // 文本缓冲区
    private StringBuffer textBuffer;
    
    // 格式化后的字符数组
    private char[] formattedChars;
    
    // 空格数量
    int spaceCount;
    
    /**
     * 构造函数
     * 
     * @param activity 所属Activity
     */
    CardNumberFormatWatcher(LxiUpdateLimitActivity activity) {
        this.activity = activity;
        // 初始化变量
        previousLength = 0;
        currentLength = 0;
        formatPending = false;
        cursorPosition = 0;
        textBuffer = new StringBuffer();
        spaceCount = 0;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.text.TextWatcher#afterTextChanged(android.text. Editable)
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        // 如果标记需要格式化
        if (formatPending) {
            // 获取当前光标位置
            cursorPosition = activity.codeEdit.getSelectionEnd();
            // The index advances only past characters that are not spaces, so consecutive spaces
            // are all removed; for example, "12  34" becomes "1234".
            int i = 0;
            
            // 移除所有空格
            while (i < textBuffer.length()) {
                if (textBuffer.charAt(i) == ' ') {
                    textBuffer.deleteCharAt(i);
                } else {
                    ++i;
                }
            }
            
            // 重新添加空格
            int spacesAdded = 0;
            // The indices 4, 9, 14 and 19 refer to positions in the growing buffer, so each insert
            // lands after the next four characters: "123456789" becomes "1234 5678 9". The loop
            // bound is rechecked on every pass, so "12345678" ends as "1234 5678" with no trailing
            // space.
            for (int j = 0; j < textBuffer.length(); ++j) {
                if (j == 4 || j == 9 || j == 14 || j == 19) {
                    textBuffer.insert(j, ' ');
                    ++spacesAdded;
                }
            }
            
            // 更新光标位置
            if (spacesAdded > spaceCount) {
                // Typing a fifth digit into "1234" gives spaceCount 0 and spacesAdded 1, so the
                // cursor moves from 5 to 6, past the new space.
                cursorPosition += spacesAdded - spaceCount;
            }
            
            // 复制格式化后的字符数组
            formattedChars = new char[textBuffer.length()];
            textBuffer.getChars(0, textBuffer.length(), formattedChars, 0);
            
            // 设置格式化后的文本
            String formattedText = textBuffer.toString();
            
            // 边界检查
            if (cursorPosition > formattedText.length()) {
                // The clamp keeps the selection inside the new text's bounds.
                cursorPosition = formattedText.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }
            
            // 更新EditText文本
            activity.codeEdit.setText(formattedText);
            // formatPending is still true while setText runs. If that call re-enters this watcher,
            // onTextChanged takes its clearing branch instead of scheduling a second pass.
            Editable newEditable = activity.codeEdit.getText();
            Selection.setSelection(newEditable, cursorPosition);
            
            // 重置格式化标记
            formatPending = false;
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
     * int, int, int)
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 记录文本变化前的长度
        previousLength = s.length();
        
        // 清空文本缓冲区
        if (textBuffer.length() > 0) {
            textBuffer.delete(0, textBuffer.length());
        }
        
        // 统计空格数量
        spaceCount = 0;
        for (int k = 0; k < s.length(); ++k) {
            if (s.charAt(k) == ' ') {
                ++spaceCount;
            }
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
     * int, int)
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 记录当前文本长度
        currentLength = s.length();
        
        // 将新文本添加到缓冲区
        textBuffer.append(s.toString());
        
        // 判断是否需要格式化
        if (currentLength == previousLength || currentLength <= 3 || formatPending) {
            // No pass is scheduled when the length is unchanged, when the text is three characters
            // or shorter, or when a pass is already pending. Going from 3 to 4 characters does
            // schedule a pass, but it adds no space because index 4 is not below length 4.
            formatPending = false;
        } else {
            formatPending = true;
        }
    }
}
