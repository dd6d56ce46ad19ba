package com.bellemex.ui.view;

/**
 * 点击设备行进入下一步
 */
public interface StepListener {
	/**
	 * Called on the main thread, from the row's touch handling, when the row is tapped without
	 * sliding.
	 */
	void onNextStep();
}
