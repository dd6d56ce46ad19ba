/*
 * Drives the new-book account field. It shows the gbkLength-measured length against
 * maxAccountLength, cuts text that is too long, and filters accountNames by the typed text into
 * pendingNames. pendingNames backs the suggestion list and its adapter, and
 * NewBookSuggestItemListener reads it by tapped position. The raw text is kept in pendingCategory.
 */
package com.bellemex.ui.activity.backupdetail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bellemex.ui.adapter.PasswordSearchAdapter;
import com.bellemex.util.StringUtils;

/** 账号搜索提示监听器 */
final class NewBookSuggestWatcher implements TextWatcher {
    final LxiSecurityBookNewActivity activity;

    NewBookSuggestWatcher(LxiSecurityBookNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int accountLength = StringUtils.gbkLength(s.toString());
        // Example: a measured length of 9 with a maxAccountLength of 40 shows "9/40".
        activity.accountCountView.setText(accountLength + "/" + activity.maxAccountLength);

        if (accountLength > activity.maxAccountLength) {
            String trimmedAccount = StringUtils.truncateGbk(s.toString(), activity.maxAccountLength);
            // Shortens the field to the limit and puts the cursor at the end, since setText would
            // otherwise move it.
            activity.accountEdit.setText(trimmedAccount);
            activity.accountEdit.setSelection(trimmedAccount.length());
        }
        // pendingCategory holds the untrimmed text; only the emptiness test below trims it.
        activity.pendingCategory = s.toString();
        // Whitespace-only input counts as empty and takes the else branch, hiding the list.
        if (activity.pendingCategory.trim().length() > 0) {
            if (activity.pendingNames != null) {
                activity.pendingNames.clear();
            }
            // filterList may return null or an empty list; either case leads to the hiding branch
            // below.
            activity.pendingNames = LxiSecurityBookNewActivity.filterList(
                    activity.pendingCategory, activity.accountNames);
            if (activity.pendingNames != null
                    && activity.pendingNames.size() > 0) {
                // The first match creates the adapter and attaches it; later matches reuse it
                // through setItems and notifyDataSetChanged.
                if (activity.accountAdapter == null) {
                    activity.accountSearchList.setVisibility(View.VISIBLE);
                    activity.accountAdapter = new PasswordSearchAdapter(
                            activity, activity.pendingNames);
                    activity.accountSearchList.setAdapter(activity.accountAdapter);
                } else {
                    activity.accountSearchList.setVisibility(View.VISIBLE);
                    activity.accountAdapter.setItems(activity.pendingNames);
                    activity.accountAdapter.notifyDataSetChanged();
                }
            } else {
                // With no matches the adapter is only notified and the list is hidden; its items
                // are not replaced.
                if (activity.accountAdapter != null) {
                    activity.accountAdapter.notifyDataSetChanged();
                }
                activity.accountSearchList.setVisibility(View.GONE);
            }
        } else {
            // With empty text, nothing happens until a filter has run once. After that the list is
            // hidden, pendingNames is cleared, and the adapter is set again and notified so no
            // stale rows stay.
            if (activity.pendingNames != null) {
                activity.accountSearchList.setVisibility(View.GONE);
                activity.pendingNames.clear();
                if (activity.accountAdapter != null) {
                    activity.accountSearchList.setAdapter(activity.accountAdapter);
                    activity.accountAdapter.notifyDataSetChanged();
                }
            }
        }

    }
}
