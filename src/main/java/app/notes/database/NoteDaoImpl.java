/*
 * Implements NoteDao on a RoomDatabase by running SQL against the Note table and mapping rows to
 * and from Note objects. The constructor builds one reusable adapter or shared statement per
 * write, each pairing a fixed SQL string with code that binds a Note's fields to its placeholders
 * in column order. Writes run between beginTransaction and endTransaction, so a failure before
 * setTransactionSuccessful rolls the change back. Reads run a one-shot query and copy each cursor
 * row into a new Note through its setters. Each method releases its cursor or statement in a
 * finally block, so they are returned even when the SQL throws.
 */
package app.notes.database;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import model.Note;

@SuppressLint("RestrictedApi")
public final class NoteDaoImpl implements NoteDao {
  /**
   * Database that every statement, query and transaction below goes through.
   */
  private final RoomDatabase __db;

  /**
   * Inserts a whole Note; built once and reused by insert.
   */
  private final EntityInsertionAdapter<Note> __insertAdapterOfNote;

  /**
   * Deletes a Note matched only by its noteId.
   */
  private final EntityDeletionOrUpdateAdapter<Note> __deleteAdapterOfNote;

  /**
   * Rewrites every column of the row whose noteId matches the given Note.
   */
  private final EntityDeletionOrUpdateAdapter<Note> __updateAdapterOfNote;

  /**
   * Compiled once and handed out by acquire, so deleteById must release it after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public NoteDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfNote = new EntityInsertionAdapter<Note>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a noteId of 0 into NULL, letting SQLite assign the key when noteId is an
        // integer primary key. OR ABORT makes a constraint clash, such as an existing noteId,
        // throw instead of replacing the row.
        return "INSERT OR ABORT INTO `Note` (`noteId`,`note_title`,`note_content`,`creation_date`,`modification_date`,`note_bg`,`font_bg`,`font_size`,`font_style`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Note entity) {
        // Positions 1 to 9 follow the column list above in order; changing one without the other
        // would store fields in the wrong columns.
        stmt.bindLong(1, entity.getNoteId());
        // Each String field is checked so that a null value is stored as SQL NULL through bindNull
        // instead of being passed to bindString.
        if (entity.getNoteTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getNoteTitle());
        }
        if (entity.getNoteContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getNoteContent());
        }
        if (entity.getCreationDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getCreationDate());
        }
        if (entity.getModificationDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getModificationDate());
        }
        if (entity.getNoteBg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getNoteBg());
        }
        if (entity.getFontBg() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getFontBg());
        }
        if (entity.getFontSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getFontSize());
        }
        if (entity.getFontStyle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getFontStyle());
        }
      }
    };
    this.__deleteAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Note` WHERE `noteId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Note entity) {
        // Only the id is bound; the other fields of the Note play no part in which row is deleted.
        stmt.bindLong(1, entity.getNoteId());
      }
    };
    this.__updateAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders: nine for the new column values and the last for the WHERE clause.
        return "UPDATE OR ABORT `Note` SET `noteId` = ?,`note_title` = ?,`note_content` = ?,`creation_date` = ?,`modification_date` = ?,`note_bg` = ?,`font_bg` = ?,`font_size` = ?,`font_style` = ? WHERE `noteId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Note entity) {
        // Parameter 1 and the WHERE parameter 10 both get the same id, so noteId is set to its own
        // value and an update never moves a row to another id. A Note whose id has no row changes
        // nothing and raises no error.
        stmt.bindLong(1, entity.getNoteId());
        if (entity.getNoteTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getNoteTitle());
        }
        if (entity.getNoteContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getNoteContent());
        }
        if (entity.getCreationDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getCreationDate());
        }
        if (entity.getModificationDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getModificationDate());
        }
        if (entity.getNoteBg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getNoteBg());
        }
        if (entity.getFontBg() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getFontBg());
        }
        if (entity.getFontSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getFontSize());
        }
        if (entity.getFontStyle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getFontStyle());
        }
        // WHERE clause parameter
        stmt.bindLong(10, entity.getNoteId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so lowercase note matches the Note table.
        return "delete from note where noteId=?";
      }
    };
  }

  @Override
  public void deleteById(final int ID) {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Binding happens after acquire because the shared statement may still hold the id from an
    // earlier call.
    final SupportSQLiteStatement stmt = __preparedStmtOfDeleteById.acquire();
    stmt.bindLong(1, ID);
    __db.beginTransaction();
    try {
      // An id with no matching row deletes zero rows without throwing.
      stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement goes back for
      // reuse even when the delete fails.
      __preparedStmtOfDeleteById.release(stmt);
    }
  }

  @Override
  public List<Note> getAll() {
    final String _sql = "Select * from Note";
    // The 0 is the number of bind arguments this query takes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned rather than a copied one; null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; if any column is missing the
      // lookup throws and no list is returned.
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfNoteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
      final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modification_date");
      final int _cursorIndexOfNoteBg = CursorUtil.getColumnIndexOrThrow(_cursor, "note_bg");
      final int _cursorIndexOfFontBg = CursorUtil.getColumnIndexOrThrow(_cursor, "font_bg");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
      final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font_style");
      // Capacity comes from the row count, so the list does not grow while filling; with no rows
      // an empty list is returned, never null.
      final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Note _item;
        _item = new Note();
        final int _tmpNoteId;
        _tmpNoteId = _cursor.getInt(_cursorIndexOfNoteId);
        _item.setNoteId(_tmpNoteId);
        final String _tmpNote_title;
        // getString yields null for SQL NULL, so fields stored as NULL come back as null on the
        // Note.
        _tmpNote_title = _cursor.getString(_cursorIndexOfNoteTitle);
        _item.setNoteTitle(_tmpNote_title);
        final String _tmpNote_content;
        _tmpNote_content = _cursor.getString(_cursorIndexOfNoteContent);
        _item.setNoteContent(_tmpNote_content);
        final String _tmpCreation_date;
        _tmpCreation_date = _cursor.getString(_cursorIndexOfCreationDate);
        _item.setCreationDate(_tmpCreation_date);
        final String _tmpModification_date;
        _tmpModification_date = _cursor.getString(_cursorIndexOfModificationDate);
        _item.setModificationDate(_tmpModification_date);
        final String _tmpNote_bg;
        _tmpNote_bg = _cursor.getString(_cursorIndexOfNoteBg);
        _item.setNoteBg(_tmpNote_bg);
        final String _tmpFont_bg;
        _tmpFont_bg = _cursor.getString(_cursorIndexOfFontBg);
        _item.setFontBg(_tmpFont_bg);
        final String _tmpFont_size;
        _tmpFont_size = _cursor.getString(_cursorIndexOfFontSize);
        _item.setFontSize(_tmpFont_size);
        final String _tmpFont_style;
        _tmpFont_style = _cursor.getString(_cursorIndexOfFontStyle);
        _item.setFontStyle(_tmpFont_style);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Note getById(final int ID) {
    final String _sql = "Select * from Note where noteId=?";
    // One bind argument, filled at position 1 with the requested id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
      final int _cursorIndexOfNoteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
      final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      final int _cursorIndexOfModificationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modification_date");
      final int _cursorIndexOfNoteBg = CursorUtil.getColumnIndexOrThrow(_cursor, "note_bg");
      final int _cursorIndexOfFontBg = CursorUtil.getColumnIndexOrThrow(_cursor, "font_bg");
      final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
      final int _cursorIndexOfFontStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "font_style");
      final Note _result;
      // Only the first row is read; any further rows with the same id are ignored.
      if (_cursor.moveToFirst()) {
        _result = new Note();
        final int _tmpNoteId;
        _tmpNoteId = _cursor.getInt(_cursorIndexOfNoteId);
        _result.setNoteId(_tmpNoteId);
        final String _tmpNote_title;
        _tmpNote_title = _cursor.getString(_cursorIndexOfNoteTitle);
        _result.setNoteTitle(_tmpNote_title);
        final String _tmpNote_content;
        _tmpNote_content = _cursor.getString(_cursorIndexOfNoteContent);
        _result.setNoteContent(_tmpNote_content);
        final String _tmpCreation_date;
        _tmpCreation_date = _cursor.getString(_cursorIndexOfCreationDate);
        _result.setCreationDate(_tmpCreation_date);
        final String _tmpModification_date;
        _tmpModification_date = _cursor.getString(_cursorIndexOfModificationDate);
        _result.setModificationDate(_tmpModification_date);
        final String _tmpNote_bg;
        _tmpNote_bg = _cursor.getString(_cursorIndexOfNoteBg);
        _result.setNoteBg(_tmpNote_bg);
        final String _tmpFont_bg;
        _tmpFont_bg = _cursor.getString(_cursorIndexOfFontBg);
        _result.setFontBg(_tmpFont_bg);
        final String _tmpFont_size;
        _tmpFont_size = _cursor.getString(_cursorIndexOfFontSize);
        _result.setFontSize(_tmpFont_size);
        final String _tmpFont_style;
        _tmpFont_style = _cursor.getString(_cursorIndexOfFontStyle);
        _result.setFontStyle(_tmpFont_style);
      } else {
        // Callers get null when no note has this id and must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(final Note note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here, so a missing row is
      // silent.
      __updateAdapterOfNote.handle(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Note note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If OR ABORT raises a constraint error, setTransactionSuccessful is skipped and
      // endTransaction rolls the insert back before the exception leaves.
      __insertAdapterOfNote.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
