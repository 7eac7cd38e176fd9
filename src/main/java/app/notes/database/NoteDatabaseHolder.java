/*
 * Lazily builds one Room database named "note_db" for NoteAppDatabase and keeps it in a static
 * field shared process-wide. getInstance must run first; until then getDatabase returns null, and
 * contexts passed on later calls are ignored.
 */
package app.notes.database;

import android.content.Context;

import androidx.room.Room;

import com.qualetix.onenote.notes.Database.NoteAppDatabase;

public class NoteDatabaseHolder {
    private Context context;
    private static NoteAppDatabase database;
    private static NoteDatabaseHolder instance; // Singleton instance

    private NoteDatabaseHolder(Context context) {
        this.context = context;
        database = Room.databaseBuilder(context, NoteAppDatabase.class, "note_db").build();
    }

    public static NoteAppDatabase getDatabase() {
        return database;
    }

    // Singleton pattern to ensure only one instance of NoteDatabaseHolder
    public static synchronized NoteDatabaseHolder getInstance(Context context) {
        if (instance == null) {
            instance = new NoteDatabaseHolder(context);
        }
        return instance;
    }


}
