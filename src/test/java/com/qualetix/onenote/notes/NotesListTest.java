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
import android.view.View;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetix.onenote.notes.controller.NewNote;
import com.qualetix.onenote.notes.controller.Note_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import adapter.NoteGridAdapter;
import adapter.NoteListAdapter;
import model.Note;

@RunWith(RobolectricTestRunner.class)
public class NotesListTest {
    private Note_Activity activity;
    private RecyclerView list;

    @Before
    public void freshDatabase() throws Exception {
        TestSupport.freshDatabase(RuntimeEnvironment.getApplication());
    }

    private void open(String... titles) throws Exception {
        for (String title : titles) {
            offMainThread(() -> {
                noteDao().insert(new Note(0, title, "content of " + title, "01/02/2026", "", "#bbdefb", "", "30", "0"));
                return null;
            });
        }
        activity = Robolectric.buildActivity(Note_Activity.class).setup().get();
        list = activity.findViewById(R.id.rcvNotes);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == titles.length);
        layOut(list);
    }

    private String titleAt(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void savedNotesShowInTheListAndNoneShowsTheEmptyLayout() throws Exception {
        open();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_not).getVisibility());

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
        search.setQuery("shop", false);
        assertEquals(2, list.getAdapter().getItemCount());
        search.setQuery("nothing like it", false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_not).getVisibility());
        search.setQuery("", false);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void gridThenListSwapsTheAdapters() throws Exception {
        open("One", "Two");
        View menuButton = activity.findViewById(R.id.menu_popup);
        menuButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_grid));
        assertTrue(list.getAdapter() instanceof NoteGridAdapter);
        assertEquals(2, list.getAdapter().getItemCount());

        menuButton.performClick();
        popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_list));
        assertEquals(NoteListAdapter.class, list.getAdapter().getClass());
    }

    @Test
    public void tapOpensTheNoteInTheEditor() throws Exception {
        open("Read me");
        int id = offMainThread(() -> noteDao().getAll().get(0).getNoteId());
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewNote.class.getName(), started.getComponent().getClassName());
        assertEquals("edit", started.getStringExtra("action"));
        assertEquals(id, started.getIntExtra("id", -1));
    }

    @Test
    public void deleteAsksThenRemovesTheNoteFromDatabaseAndList() throws Exception {
        open("Keep", "Drop");
        int dropId = offMainThread(() -> noteDao().getAll().get(1).getNoteId());
        list.getChildAt(1).findViewById(R.id.ivDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertNull(offMainThread(() -> noteDao().getById(dropId)));
        assertEquals(1, (int) offMainThread(() -> noteDao().getAll().size()));
        layOut(list);
        assertEquals("Keep", titleAt(0));
    }
}
