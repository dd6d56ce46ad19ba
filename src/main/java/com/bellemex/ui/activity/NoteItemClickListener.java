/*
 * Opens the detail screen for the tapped note and remembers where the list was.
 */
package com.bellemex.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class NoteItemClickListener implements AdapterView.OnItemClickListener {
    final SecurityNoteActivity note;

    NoteItemClickListener(SecurityNoteActivity securityNoteActivity) {
        note = securityNoteActivity;
    }

    // ItemClick
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(note, SecurityNoteDetailActivity.class);
        // List positions are one ahead of notes indexes, so position 1 maps to notes.get(0); the
        // cast assumes note entries are Serializable.
        intent.putExtra("SecurityNote", (Serializable) note.notes.get(position - 1));
        intent.putExtra("Position", position - 1);
        // scrollPosition keeps the same index so the list can return to it after the detail
        // screen.
        note.scrollPosition = position - 1;
        // Request code 0 lets the activity tell this detail result apart in onActivityResult.
        note.startActivityForResult(intent, 0);
    }
}
