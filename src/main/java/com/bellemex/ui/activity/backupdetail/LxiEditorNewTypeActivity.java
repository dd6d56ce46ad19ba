/*
 * Lets the user enter a name for a new category. initViews loads the existing category list from
 * the application, focuses the text field and opens the soft keyboard. The text watcher and the
 * save listener then work with the shared fields categoryEdit, countText, category, categories,
 * inputLimit and maxNameLength. hideKeyboard closes the keyboard for a given view.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellemex.R;
import com.bellemex.drive.MyApplication;
import com.bellemex.ui.activity.BaseActivity;

import java.util.List;

/**
 *@description新建密码类型
 */
public class LxiEditorNewTypeActivity extends BaseActivity{
	private LinearLayout cancelLayout;
	private TextView	     saveText;
	EditText             categoryEdit;
	TextView             countText;
	/**
	 * Not set here, so it starts at 0.
	 */
	int                  inputLimit;
	InputMethodManager   inputMethodManager;
	String               category;
	/**
	 * Existing categories from the application, loaded once in initViews.
	 */
	List<String>         categories;
	/**
	 * Length limit of 14 for the category name.
	 */
	int                  maxNameLength = 14;

	void hideKeyboard(View view) {
		// The manager is assigned only in initViews, so the null check covers calls made before
		// that. The view must be attached to a window for its token to be valid.
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_lxi_editor_new_type);
		cancelLayout=(LinearLayout) findViewById(R.id.nt_ll_cancel);
		saveText=(TextView) findViewById(R.id.nt_tv_save);
		categoryEdit=(EditText) findViewById(R.id.nt_et_new_category);
		countText=(TextView) findViewById(R.id.nt_textView_te_number);
		categories = MyApplication.getCategories();
		saveText.setOnClickListener(new NewTypeConfirmClickListener(this));
		// Focus is set before the keyboard calls so the keyboard opens for this field.
		categoryEdit.requestFocus();
		EditText focusEditText = categoryEdit;
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Requests the keyboard for the field, then also calls toggleSoftInput with a forced show.
		inputMethodManager.showSoftInput(focusEditText, InputMethodManager.SHOW_FORCED);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		categoryEdit.addTextChangedListener(new NewTypeNameTextWatcher(this));
		cancelLayout.setOnClickListener(new CloseClickListener(this));
	}
	
	
}
