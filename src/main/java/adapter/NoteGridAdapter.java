/*
 * Reuses all the binding, tap and delete handling of NoteListAdapter; only the inflated cell
 * layout differs, passed through the protected constructor.
 */
package adapter;

import android.app.Activity;

import com.qualetix.onenote.notes.R;

import java.util.List;

import model.Note;

/**
 * The notes as grid cells: the list adapter with the grid item layout.
 */
public class NoteGridAdapter extends NoteListAdapter {
    public NoteGridAdapter(Activity activity, List<Note> notes) {
        super(activity, notes, R.layout.item_note_grid);
    }
}
