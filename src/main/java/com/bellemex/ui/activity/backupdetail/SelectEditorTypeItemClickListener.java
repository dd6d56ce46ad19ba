/*
 * Handles a tap in the editor category list. The adapter first marks the tapped type as selected
 * and redraws, and then selectCategory is called for that position. When the activity's changed
 * flag is set, this second step and the application-wide category-changed flag apply to the last
 * entry alone.
 */
package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.widget.AdapterView;

import com.bellemex.drive.MyApplication;

final class SelectEditorTypeItemClickListener implements AdapterView.OnItemClickListener {
    private final LxiSelectEditorTypeActivity activity;

    SelectEditorTypeItemClickListener(LxiSelectEditorTypeActivity lxiSelectEditorTypeActivity) {
        this.activity = lxiSelectEditorTypeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entries of types are cast to String; the highlight is refreshed before any
        // selection, so it moves even when no selection follows.
        this.activity.adapter.setSelectedCategory((String) this.activity.types.get(position));
        this.activity.adapter.notifyDataSetChanged();
        // Example with five types and changed set: tapping position 2 just moves the highlight,
        // while tapping position 4 also marks the category changed and selects it.
        if (!this.activity.changed) {
            LxiSelectEditorTypeActivity.selectCategory(this.activity, position);
        } else if (position == this.activity.types.size() - 1) {
            // In changed mode only the last entry is taken
            MyApplication.setCategoryChanged(true);
            LxiSelectEditorTypeActivity.selectCategory(this.activity, position);
        }
    }
}
