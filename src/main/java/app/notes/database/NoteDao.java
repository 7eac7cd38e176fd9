/*
 * Declares the read, delete, update and insert operations on stored Note records.
 */
package app.notes.database;

import java.util.List;

import model.Note;

public interface NoteDao {
    public List<Note> getAll();

    public Note getById(int ID);

    public void deleteById(int ID);

    void update(Note note);

    void insert(Note note);
}
