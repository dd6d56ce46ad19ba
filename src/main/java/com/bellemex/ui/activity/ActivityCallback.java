/*
 * Contract for a screen that reacts to a primary and a secondary action.
 */
package com.bellemex.ui.activity;

public interface ActivityCallback {
	void onPrimaryAction();
	void onSecondaryAction();
}
