package com.bellemex.ui.view.histogram;

/**
 * Callback for selected text, passed as a plain String.
 */
public interface TextCallback {
	/**
	 * 文本选中或者选中转到处理
	 * @param text 文本内容
	 */
	public void onTitleSelected( String text ) ;
}
