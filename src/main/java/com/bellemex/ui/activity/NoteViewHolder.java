/*
 * Caches one note row's views so NoteListAdapter skips findViewById on reuse.
 */
package com.bellemex.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class NoteViewHolder {
    ImageView icon;
    TextView title;
    ImageView rightIcon;
    TextView description;
    TextView date;
}
