/*
 * Implements the Room database for a single Note table. It lazily creates one shared NoteDaoImpl,
 * empties the table on clearAllTables, and builds the SQLite open helper through the configured
 * factory. The RoomOpenHelper delegate creates the schema at version 1 and runs the registered
 * callbacks on create, open and destructive migration. It also checks the on-disk Note table
 * against the expected columns before use. createInvalidationTracker registers Note as the only
 * observed table, so change notifications reach observers of that table.
 */
package com.qualetix.onenote.notes.Database;

import android.annotation.SuppressLint;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.notes.database.NoteDao;
import app.notes.database.NoteDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressLint("RestrictedApi")
public final class NoteAppDatabase_Impl extends NoteAppDatabase {
    /**
     * volatile so that the unlocked null check in noteDao sees a fully constructed instance
     * published by another thread.
     */
    private volatile NoteDao noteDaoInstance;

    @Override
    public NoteDao noteDao() {
        // Fast path with no locking once the DAO exists; the second check inside the lock stops
        // two threads that both saw null from creating two DAOs.
        if (this.noteDaoInstance != null) {
            return this.noteDaoInstance;
        } else {
            synchronized(this) {
                if(this.noteDaoInstance == null) {
                    this.noteDaoInstance = new NoteDaoImpl(this);
                }

                return this.noteDaoInstance;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Room's assertNotMainThread throws when this runs on the main thread, unless the
        // configuration allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // endTransaction in the finally block commits only if setTransactionSuccessful was
            // reached; an exception from the DELETE rolls the transaction back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Note`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Both maps are empty because Note has no full-text-search shadow tables and no views
        // built on it.
        return  new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Note");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @SuppressLint("RestrictedApi")
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Guarded because mCallbacks may be null, in which case no callbacks are run.
                if (NoteAppDatabase_Impl.this.mCallbacks != null) {
                    int size = NoteAppDatabase_Impl.this.mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        NoteAppDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
                    }
                }

            }

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Only noteId is NOT NULL and it is the autoincrementing primary key; the other
                // eight columns are nullable TEXT, matching the expectations in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Note` (`noteId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_title` TEXT, `note_content` TEXT, `creation_date` TEXT, `modification_date` TEXT,`note_bg` TEXT,`font_bg` TEXT,`font_size` TEXT,`font_style` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 together with INSERT OR REPLACE keeps exactly one identity row.
                // Its hash equals the first hash passed to RoomOpenHelper below, so later opens
                // accept this file.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e690a3a73aca99e45fc50520f85d259e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on destructive migration: the table and its rows are dropped first, then
                // the callbacks are told.
                _db.execSQL("DROP TABLE IF EXISTS `Note`");
                if (NoteAppDatabase_Impl.this.mCallbacks != null) {
                    int size = NoteAppDatabase_Impl.this.mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        NoteAppDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(_db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before the invalidation tracker is initialised and before
                // user callbacks run, so both see the open database.
                NoteAppDatabase_Impl.this.mDatabase = _db;
                NoteAppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (NoteAppDatabase_Impl.this.mCallbacks != null) {
                    int size = NoteAppDatabase_Impl.this.mCallbacks.size();

                    for(int i = 0; i < size; ++i) {
                        NoteAppDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
                    }
                }

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Runs after a migration to drop any full-text-search sync triggers left in the
                // file.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares the expected Note table with the one found in the database.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsNote = new HashMap<String, TableInfo.Column>(5);
                // The arguments are the name, the SQL type, the not-null flag, the primary-key
                // position (1 for noteId, 0 for the rest), the default value and the definition
                // source.
                _columnsNote.put("noteId", new TableInfo.Column("noteId", "INTEGER", true, 1, null, 1));
                _columnsNote.put("note_title", new TableInfo.Column("note_title", "TEXT", false, 0, null, 1));
                _columnsNote.put("note_content", new TableInfo.Column("note_content", "TEXT", false, 0, null, 1));
                _columnsNote.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, 1));
                _columnsNote.put("modification_date", new TableInfo.Column("modification_date", "TEXT", false, 0, null, 1));
                _columnsNote.put("note_bg", new TableInfo.Column("note_bg", "TEXT", false, 0, null, 1));
                _columnsNote.put("font_bg", new TableInfo.Column("font_bg", "TEXT", false, 0, null, 1));
                _columnsNote.put("font_size", new TableInfo.Column("font_size", "TEXT", false, 0, null, 1));
                _columnsNote.put("font_style", new TableInfo.Column("font_style", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysNote = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesNote = new HashSet<TableInfo.Index>(0);
                TableInfo _infoNote = new TableInfo("Note", _columnsNote, _foreignKeysNote, _indicesNote);
                TableInfo _existingNote = TableInfo.read(_db, "Note");
                // Any difference in column names, types, nullability or key position fails
                // validation, and the helper then raises an error carrying this
                // expected-versus-found text.
                if (!_infoNote.equals(_existingNote)) {
                    return new RoomOpenHelper.ValidationResult(false, "Note(com.calculator.vault.Notes.Model.Note).\n Expected:\n" + _infoNote + "\n Found:\n" + _existingNote);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "e690a3a73aca99e45fc50520f85d259e", "5938981beb93a04385c9edd589078b0e")).build());
    }
}
