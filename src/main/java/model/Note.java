/*
 * A plain mutable bean with one field per column and a getter and setter for each. The no-argument
 * constructor builds an empty note for the setters to fill. The full constructor takes every
 * column in field order.
 */
package model;

/**
 * One note as stored in the Note table; NoteDaoImpl reads and writes it column by column.
 */
public class Note {
    /**
     * NoteListAdapter sends this id to the editor as the "id" extra and to deleteById.
     */
    private int noteId;
    private String noteTitle;
    private String noteContent;
    /**
     * Dates are kept as strings, so they are shown as given and never parsed here.
     */
    private String creationDate;
    private String modificationDate;
    /**
     * A colour string for Color.parseColor, such as #bbdefb; null or empty makes the card white.
     */
    private String noteBg;
    private String fontBg;
    /**
     * Size and style are strings too, such as 30 and 0 in the tests.
     */
    private String fontSize;
    private String fontStyle;

    /**
     * Leaves every field at its default: the id is zero and all strings are null.
     */
    public Note() {
    }

    public Note(int noteId, String noteTitle, String noteContent, String creationDate, String modificationDate,
                String noteBg, String fontBg, String fontSize, String fontStyle) {
        this.noteId = noteId;
        this.noteTitle = noteTitle;
        this.noteContent = noteContent;
        this.creationDate = creationDate;
        this.modificationDate = modificationDate;
        this.noteBg = noteBg;
        this.fontBg = fontBg;
        this.fontSize = fontSize;
        this.fontStyle = fontStyle;
    }

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(String modificationDate) {
        this.modificationDate = modificationDate;
    }

    public String getNoteBg() {
        return noteBg;
    }

    public void setNoteBg(String noteBg) {
        this.noteBg = noteBg;
    }

    public String getFontBg() {
        return fontBg;
    }

    public void setFontBg(String fontBg) {
        this.fontBg = fontBg;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }
}
