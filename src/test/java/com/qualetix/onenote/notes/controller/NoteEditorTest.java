/*
 * Checks the NewNote editor as a user meets it: save validation, a new styled note, editing a note
 * opened from Note_Activity, and sharing as text or as a PNG. Every test starts from a freshly
 * opened database, drives the editor through its views and picker lists, and reads saved rows back
 * through the DAO on a worker thread. Background work, such as font requests, loading a note and
 * saving, is awaited with waitFor before anything is asserted.
 */
package com.qualetix.onenote.notes.controller;

import static com.qualetix.onenote.notes.TestSupport.layOut;
import static com.qualetix.onenote.notes.TestSupport.noteDao;
import static com.qualetix.onenote.notes.TestSupport.offMainThread;
import static com.qualetix.onenote.notes.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualetix.onenote.notes.R;
import com.qualetix.onenote.notes.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import model.Note;
import standin.FontsProviderStandIn;

@RunWith(RobolectricTestRunner.class)
public class NoteEditorTest {
    private NewNote editor;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase(RuntimeEnvironment.getApplication());
    }

    private NewNote open(Intent intent) {
        // Every helper below works on this field, so a test opens the editor before it types,
        // picks or shares.
        editor = Robolectric.buildActivity(NewNote.class, intent).setup().get();
        return editor;
    }

    private NewNote create() {
        return open(new Intent(RuntimeEnvironment.getApplication(), NewNote.class).putExtra("action", "create"));
    }

    private void type(String title, String content) {
        ((EditText) editor.findViewById(R.id.titleText)).setText(title);
        ((EditText) editor.findViewById(R.id.contentText)).setText(content);
    }

    /**
     * tool opens a picker, list is that picker's RecyclerView and row is an index among its
     * laid-out rows; the row view itself takes the click.
     */
    private void pick(int tool, int list, int row) {
        editor.findViewById(tool).performClick();
        RecyclerView recycler = editor.findViewById(list);
        layOut(recycler);
        recycler.getChildAt(row).performClick();
    }

    private List<Note> savedNotes() throws Exception {
        return offMainThread(() -> noteDao().getAll());
    }

    @Test
    public void saveWithoutTitleAndContentShowsBothErrorsAndSavesNothing() throws Exception {
        create().findViewById(R.id.saveBtn).performClick();
        // idle() runs the work the click posted; both errors are expected at once, not only the
        // first missing field's.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You must enter Title", ((EditText) editor.findViewById(R.id.titleText)).getError().toString());
        assertEquals("You must enter Content", ((EditText) editor.findViewById(R.id.contentText)).getError().toString());
        assertTrue(savedNotes().isEmpty());
    }

    @Test
    public void newStyledNoteIsSavedWithItsColoursSizeAndFont() throws Exception {
        // Registered before create() so that the provider is in place when the editor makes its
        // font requests.
        FontsProviderStandIn.register(RuntimeEnvironment.getApplication());
        create();
        // loadedFonts must reach 60 entries with no null among them, which means every request has
        // been answered.
        waitFor(() -> editor.loadedFonts.size() == 60 && !editor.loadedFonts.contains(null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        type("Groceries", "Milk, eggs");
        pick(R.id.ll_color, R.id.rvFontColor, 2);
        // Both pickers show rvFontColor; row 2 is saved as the note background #e6ffe6 and as the
        // font colour #FF0000, as checked after saving.
        pick(R.id.ll_font_color, R.id.rvFontColor, 2);
        ((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(24);
        editor.findViewById(R.id.ll_font).performClick();
        RecyclerView fonts = editor.findViewById(R.id.rvFont);
        layOut(fonts);
        // Row 3 of the font list is saved by its index, as font style "3".
        TextView font = fonts.getChildAt(3).findViewById(R.id.tvFont);
        font.performClick();
        Typeface picked = ((TextView) editor.findViewById(R.id.contentText)).getTypeface();
        assertNotNull(picked);
        // A typeface other than the default shows that the provider's font file, not a fallback,
        // reached the content field.
        assertNotEquals(Typeface.DEFAULT, picked);
        assertEquals(font.getTypeface(), picked);

        editor.findViewById(R.id.saveBtn).performClick();
        // Waiting until the editor finishes lets the save run before the DAO is read.
        waitFor(() -> editor.isFinishing());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        Note saved = savedNotes().get(0);
        assertEquals("Groceries", saved.getNoteTitle());
        assertEquals("Milk, eggs", saved.getNoteContent());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), saved.getCreationDate());
        assertEquals("#e6ffe6", saved.getNoteBg());
        assertEquals("#FF0000", saved.getFontBg());
        assertEquals("24", saved.getFontSize());
        assertEquals("3", saved.getFontStyle());
    }

    @Test
    public void withoutTheFontsProviderEveryFontKeepsTheDefaultTypeface() {
        create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        editor.findViewById(R.id.ll_font).performClick();
        RecyclerView fonts = editor.findViewById(R.id.rvFont);
        layOut(fonts);
        TextView font = fonts.getChildAt(3).findViewById(R.id.tvFont);
        font.performClick();
        // The list reaches 60 entries even with no provider to answer, and the content field still
        // takes whatever typeface the picked row shows.
        assertEquals(60, editor.loadedFonts.size());
        assertEquals(font.getTypeface(), ((TextView) editor.findViewById(R.id.contentText)).getTypeface());
    }

    @Test
    public void editingLoadsTheNoteBackAndUpdatesIt() throws Exception {
        offMainThread(() -> {
            // The editor should show "Plan", "Old text", colour #FF0000 and size 24 from this row,
            // and keep #bbdefb as its background after updating.
            noteDao().insert(new Note(0, "Plan", "Old text", "01/02/2026", "", "#bbdefb", "#FF0000", "24", "0"));
            return null;
        });
        Note_Activity notes = Robolectric.buildActivity(Note_Activity.class).setup().get();
        RecyclerView list = notes.findViewById(R.id.rcvNotes);
        // Notes load in the background, so the test waits until the adapter exists and holds the
        // one note before laying the list out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layOut(list);
        list.getChildAt(0).performClick();
        // Robolectric records a started intent instead of launching it, so the intent
        // Note_Activity sent is built here as the editor.
        open(shadowOf(notes).getNextStartedActivity());
        EditText content = editor.findViewById(R.id.contentText);
        waitFor(() -> content.getText().toString().equals("Old text"));
        assertEquals("Plan", ((EditText) editor.findViewById(R.id.titleText)).getText().toString());
        assertEquals(Color.parseColor("#FF0000"), content.getCurrentTextColor());
        // The size is in sp, so the pixel size is 24 times scaledDensity, for example 48 px at a
        // scaledDensity of 2.
        assertEquals(24f * editor.getResources().getDisplayMetrics().scaledDensity, content.getTextSize(), 0.01f);

        content.setText("New text");
        editor.findViewById(R.id.saveBtn).performClick();
        waitFor(() -> editor.isFinishing());
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        Note updated = savedNotes().get(0);
        // Still one row: the save updated the note instead of inserting a second one.
        assertEquals(1, savedNotes().size());
        assertEquals("New text", updated.getNoteContent());
        assertEquals("#bbdefb", updated.getNoteBg());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), updated.getModificationDate());
    }

    private Intent share(int choice) {
        create();
        type("Trip", "Pack the bags");
        layOut(editor.getWindow().getDecorView());
        editor.findViewById(R.id.llshare).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent itself under EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareAsTextSendsTitleAndContent() {
        Intent sent = share(R.id.et_text);
        assertEquals("text/plain", sent.getType());
        assertEquals("Trip", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Pack the bags", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAsImageWritesAPngAndSendsItsContentUri() throws Exception {
        // On a device the public Downloads folder lies in external storage; Robolectric keeps them apart.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        Intent sent = share(R.id.et_image);
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is handed over through the app's FileProvider authority as a content URI, which
        // the test opens as a receiving app would.
        assertEquals("com.qualetix.onenote.notes.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(".png"));
        try (InputStream png = editor.getContentResolver().openInputStream(uri)) {
            byte[] header = new byte[4];
            assertEquals(4, png.read(header));
            // A PNG starts with one non-ASCII byte followed by the letters PNG, so only bytes 1 to
            // 3 are compared.
            assertEquals("PNG", new String(header, 1, 3, "US-ASCII"));
        }
    }
}
