package com.bellemex.ui.activity.backupdetail;

import android.view.View;
import android.widget.AdapterView;

import com.bellemex.drive.MyApplication;

/**
 * Item handler of the type list; the adapter may be null, so the highlight update is guarded.
 */
final class SelectTypeItemClickListener implements AdapterView.OnItemClickListener {
    private final LxiSelectTypeActivity activity;

    SelectTypeItemClickListener(LxiSelectTypeActivity typeActivity) {
        this.activity = typeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.adapter != null) {
            this.activity.adapter.setSelectedCategory((String) this.activity.types.get(position));
            this.activity.adapter.notifyDataSetChanged();
        }
        // Category ids are read only outside local mode, where the older book list has filled
        // cataIds in line with types; the newer list fills none.
        if (!MyApplication.getInstance().localMode && position < this.activity.cataIds.size()) {
            this.activity.cataId = (Integer) this.activity.cataIds.get(position);
        }
        // Outside changed mode any row is accepted; in changed mode a tap on any row but the last
        // only moves the highlight.
        if (!this.activity.changed) {
            LxiSelectTypeActivity.selectCategory(this.activity, position);
        } else if (position == this.activity.types.size() - 1) {
            // In changed mode only the last entry is taken
            MyApplication.setCategoryChanged(true);
            LxiSelectTypeActivity.selectCategory(this.activity, position);
        }
    }
}
