/*
 * Room database declaration whose only entry point is the note DAO.
 */
package com.qualetix.onenote.notes.Database;

import androidx.room.RoomDatabase;

import app.notes.database.NoteDao;

public abstract class NoteAppDatabase extends RoomDatabase {
    public abstract NoteDao noteDao();
}
