/*
 * Robolectric tests of the notes screen, each against a fresh database. Notes are inserted off the
 * main thread and the activity is built. Helpers then wait until the adapter holds the expected
 * count and lay the list out so its rows exist as children. The tests cover the empty layout,
 * case-insensitive search, switching between grid and list, tapping to edit and deleting after
 * confirmation.
 */
package com.qualetix.onenote.notes;

import static com.qualetix.onenote.notes.TestSupport.layOut;
import static com.qualetix.onenote.notes.TestSupport.noteDao;
import static com.qualetix.onenote.notes.TestSupport.offMainThread;
import static com.qualetix.onenote.notes.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetix.onenote.notes.controller.NewNote;
import com.qualetix.onenote.notes.controller.Note_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import adapter.NoteGridAdapter;
import adapter.NoteListAdapter;
import model.Note;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesListTest {
    /**
     * Kept so that a test can drive pause and resume on the same activity.
     */
    private ActivityController<Note_Activity> controller;
    private Note_Activity activity;
    private RecyclerView list;

    @Before
    public void freshDatabase() throws Exception {
        TestSupport.freshDatabase(RuntimeEnvironment.getApplication());
    }

    private void open(String... titles) throws Exception {
        start(titles);
        // The adapter is set by a background query, so the wait polls until it exists and holds
        // one row per title.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == titles.length);
        // Without a layout pass the RecyclerView has no child rows for titleAt to read.
        layOut(list);
    }

    /** Saves the notes and opens the screen, without waiting for its queries. */
    private void start(String... titles) throws Exception {
        for (String title : titles) {
            offMainThread(() -> {
                // Id 0 is passed for each new note; the content is derived from the title so each
                // row can be checked.
                noteDao().insert(new Note(0, title, "content of " + title, "01/02/2026", "", "#bbdefb", "", "30", "0"));
                return null;
            });
        }
        controller = Robolectric.buildActivity(Note_Activity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.rcvNotes);
    }

    private void choose(int menuItem) {
        activity.findViewById(R.id.menu_popup).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item listener is called directly with the chosen item rather than by clicking
        // through the popup.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(menuItem));
    }

    private String titleAt(int row) {
        // Reads a laid-out child, so row means visible position, not adapter position.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void savedNotesShowInTheListAndNoneShowsTheEmptyLayout() throws Exception {
        open();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_not).getVisibility());

        // A second open builds another activity on the same test's database, which now holds one
        // note.
        open("Shopping");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_not).getVisibility());
        assertEquals("Shopping", titleAt(0));
        assertEquals("content of Shopping",
                ((TextView) list.getChildAt(0).findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void searchNarrowsByTitleIgnoringCase() throws Exception {
        open("Shopping list", "Work plan", "Weekend SHOPS");
        SearchView search = activity.findViewById(R.id.searchview);
        // Two titles contain shop in some case: Shopping list and Weekend SHOPS.
        search.setQuery("shop", false);
        assertEquals(2, list.getAdapter().getItemCount());
        search.setQuery("nothing like it", false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_not).getVisibility());
        // An empty query brings back all three.
        search.setQuery("", false);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void searchBeforeTheFirstQueryHasFinishedShowsTheEmptyLayout() throws Exception {
        List<Runnable> queries = new ArrayList<>();
        // The executor queues the runnables instead of running them, which holds the first query
        // back, so the search below runs before any note has loaded.
        ShadowPausedAsyncTask.overrideExecutor(queries::add);
        start("Shopping");
        ((SearchView) activity.findViewById(R.id.searchview)).setQuery("shop", false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_not).getVisibility());
        // Released onto the real thread pool, the held queries finish and the list shows the one
        // match.
        queries.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void gridThenListSwapsTheAdaptersAndAReloadGoesBackToTheList() throws Exception {
        open("One", "Two");
        choose(R.id.menu_grid);
        assertTrue(list.getAdapter() instanceof NoteGridAdapter);
        assertEquals(2, list.getAdapter().getItemCount());

        choose(R.id.menu_list);
        assertEquals(NoteListAdapter.class, list.getAdapter().getClass());

        choose(R.id.menu_grid);
        // Pausing and resuming reloads the notes, which puts back the list adapter with one
        // column.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getClass() == NoteListAdapter.class);
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void tapOpensTheNoteInTheEditor() throws Exception {
        open("Read me");
        // The stored id is read back, since the insert passed 0.
        int id = offMainThread(() -> noteDao().getAll().get(0).getNoteId());
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewNote.class.getName(), started.getComponent().getClassName());
        assertEquals("edit", started.getStringExtra("action"));
        // -1 is the default, returned only if the extra is missing.
        assertEquals(id, started.getIntExtra("id", -1));
    }

    @Test
    public void deleteAsksThenRemovesTheNoteFromDatabaseAndList() throws Exception {
        open("Keep", "Drop");
        // Index 1 assumes getAll returns notes in insertion order, matching the rows Keep then
        // Drop.
        int dropId = offMainThread(() -> noteDao().getAll().get(1).getNoteId());
        list.getChildAt(1).findViewById(R.id.ivDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete runs in an AsyncTask, so the test waits for the list to shrink.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertNull(offMainThread(() -> noteDao().getById(dropId)));
        assertEquals(1, (int) offMainThread(() -> noteDao().getAll().size()));
        // A new layout pass is needed before reading the remaining row.
        layOut(list);
        assertEquals("Keep", titleAt(0));
    }
}
