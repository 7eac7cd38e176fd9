/*
 * Binds a list of notes to cards in a RecyclerView, each row showing the title, content, creation
 * date and a background colour. The same list object backs getItemCount, binding and the delete
 * path. That path removes a note from the database in a background task and then from the list on
 * the main thread. Subclasses choose the row layout through the protected constructor.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetix.onenote.notes.R;
import com.qualetix.onenote.notes.controller.NewNote;
import com.qualetix.onenote.notes.controller.Note_Activity;

import java.util.List;

import app.notes.database.NoteDatabaseHolder;
import model.Note;

/**
 * Shows the notes one per row; a tap opens the note in NewNote, the delete control removes it after
 * a confirmation.
 */
public class NoteListAdapter extends RecyclerView.Adapter<NoteListAdapter.NoteHolder> {
    private final Activity activity;
    private final int itemLayout;
    /**
     * Replaced whole by updateNotes; deleteNote removes from whichever list is current, so that
     * list must be mutable.
     */
    private List<Note> notes;

    public class NoteHolder extends RecyclerView.ViewHolder {
        CardView card;
        TextView titleText;
        TextView contentText;
        TextView dateText;
        ImageView deleteButton;

        public NoteHolder(View v) {
            super(v);
            this.card = v.findViewById(R.id.noteCard);
            this.titleText = v.findViewById(R.id.tvTitle);
            this.contentText = v.findViewById(R.id.tvContent);
            this.dateText = v.findViewById(R.id.tvDate);
            this.deleteButton = v.findViewById(R.id.ivDelete);
        }
    }

    public NoteListAdapter(Activity activity, List<Note> notes) {
        this(activity, notes, R.layout.item_note_list);
    }

    protected NoteListAdapter(Activity activity, List<Note> notes, int itemLayout) {
        this.activity = activity;
        this.notes = notes;
        this.itemLayout = itemLayout;
    }

    public void updateNotes(List<Note> notes) {
        this.notes = notes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public NoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return new NoteHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(NoteHolder holder, int position) {
        // The note is captured per bind, so the listeners below act on this note even if rows
        // later shift position.
        final Note note = notes.get(position);
        holder.titleText.setText(note.getNoteTitle());
        holder.contentText.setText(note.getNoteContent());
        holder.dateText.setText(note.getCreationDate());
        // A null or empty colour means white; any other value must be a string Color.parseColor
        // accepts, such as #bbdefb, or binding throws.
        if (note.getNoteBg() != null && !note.getNoteBg().isEmpty()) {
            holder.card.setCardBackgroundColor(Color.parseColor(note.getNoteBg()));
        } else {
            holder.card.setCardBackgroundColor(Color.WHITE);
        }
        // Listeners are set again on every bind because holders are reused for other notes.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, NewNote.class);
            intent.putExtra("action", "edit");
            intent.putExtra("id", note.getNoteId());
            activity.startActivity(intent);
        });
        holder.deleteButton.setOnClickListener(v -> showDeleteDialog(note));
    }

    private void showDeleteDialog(final Note note) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Deleting Note");
        builder.setMessage("Do you want to delete this Note?");
        builder.setPositiveButton(android.R.string.yes, (dialog, which) -> deleteNote(note));
        builder.setNegativeButton(android.R.string.no, (dialog, which) -> dialog.cancel());
        builder.show();
    }

    private void deleteNote(final Note note) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                NoteDatabaseHolder.getDatabase().noteDao().deleteById(note.getNoteId());
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                // Note does not override equals, so this finds the very object captured at bind
                // time; after updateNotes swaps the list it is gone, and the method returns
                // without touching the view.
                int position = notes.indexOf(note);
                if (position < 0) {
                    return;
                }
                notes.remove(position);
                // The removal is announced to the RecyclerView before the activity is told, and
                // the activity gets the old position.
                notifyItemRemoved(position);
                ((Note_Activity) activity).refreshVisibility(position);
            }
        }.execute();
    }
}
