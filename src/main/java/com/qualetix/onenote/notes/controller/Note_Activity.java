/*
 * Shows the stored notes in a RecyclerView, either as a one-column list or a two-column grid, with
 * a banner ad, a title search box and a button that opens NewNote in create mode. Notes are read
 * on a background AsyncTask from the database held by NoteDatabaseHolder, once through loadNotes
 * in onCreate and again in every onResume. Each finished read replaces the notes field, resets
 * list mode and swaps in a new list adapter. updateEmptyState switches between the recycler and
 * the empty layout. filterNotes and the popup menu work on the same notes field, and isListMode
 * tells the filter which adapter is showing.
 */
package com.qualetix.onenote.notes.controller;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.NoteGridAdapter;
import adapter.NoteListAdapter;

import ads.BannerAdManager;

import com.qualetix.onenote.notes.Database.NoteAppDatabase;
import com.qualetix.onenote.notes.R;

import app.notes.database.NoteDatabaseHolder;

import java.util.ArrayList;
import java.util.List;

import config.AdIds;

import model.Note;

public class Note_Activity extends AppCompatActivity {
    private ImageButton addNotesButton;
    private RecyclerView notesRecycler;
    /**
     * Filled by the background query in loadNotes and onResume, and stays empty until the first
     * query finishes.
     */
    private List<Note> notes = new ArrayList<>();
    ImageView noDataImage,menuButton;
    RelativeLayout emptyLayout;
    private NoteListAdapter listAdapter;
    NoteGridAdapter gridAdapter;
    /**
     * True while a NoteListAdapter is attached and false after the grid menu item is chosen;
     * filterNotes uses it to pick which adapter receives the filtered list.
     */
    boolean isListMode = true;

    /**
     * Public and static, and assigned from NoteDatabaseHolder.getDatabase() in loadNotes, so it
     * holds whatever the holder returns at that moment.
     */
    public static NoteAppDatabase database;

    /**
     * Sets a one-column layout at once, then queries all notes off the main thread. The adapter is
     * attached only in onPostExecute, which AsyncTask runs on the main thread, so no rows appear
     * until the query ends.
     */
    private void loadNotes() {
        database = NoteDatabaseHolder.getDatabase();
        notesRecycler.setLayoutManager(new GridLayoutManager(this, 1));

        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Called with the application context before getDatabase() is used on this thread.
                NoteDatabaseHolder.getInstance(getApplicationContext());
               notes = NoteDatabaseHolder.getDatabase().noteDao().getAll();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                // A fresh read always lands in list mode, whatever layout the menu chose before.
                isListMode = true;
                updateEmptyState(notes);
                listAdapter = new NoteListAdapter(Note_Activity.this, notes);
                notesRecycler.setAdapter(listAdapter);
            }
        }.execute();
        Log.d("NotesLog", "addControls: " );
    }


    private void setupAddButton() {
        addNotesButton.setOnClickListener(v -> {
                // The "action" extra set to "create" goes to NewNote with the intent; any new note
                // shows up when onResume reloads the list on return.
                Intent intent = new Intent(this, NewNote.class);
                intent.putExtra("action", "create");
                startActivity(intent);

        });
    }

    private void requestStoragePermissions() {
        // Asks for both storage permissions together, with request code 100, if either one is not
        // yet granted; nothing happens when both are held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 100);
        }
    }

    /**
     * Takes the list to check as a parameter, so filterNotes can pass its filtered result while
     * other callers pass the full notes field.
     */
    private void updateEmptyState(List<Note> notes) {
        if (notes.size() == 0) {
            notesRecycler.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            notesRecycler.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Case-insensitive substring match on each note's title: "sh" keeps "Shopping" and "Wish
     * list", because both lower-cased titles contain "sh". An empty query keeps every note, since
     * every string contains "". When nothing matches, only the empty layout is shown and the
     * adapter keeps its old rows; otherwise the adapter for the current mode gets the filtered
     * list. The notes field is never changed here, so clearing the query brings back all notes.
     */
    private void filterNotes(String query) {
        ArrayList<Note> filteredNotes = new ArrayList<>();
        for (Note note : notes) {
            if (note.getNoteTitle().toLowerCase().contains(query.toLowerCase())) {
                filteredNotes.add(note);

            }
        }
        if (filteredNotes.isEmpty()) {
            updateEmptyState(filteredNotes);
        } else {
            updateEmptyState(filteredNotes);
            if (isListMode) {
                listAdapter.updateNotes(filteredNotes);
            } else {
                gridAdapter.updateNotes(filteredNotes);
            }
        }
    }

    /**
     * The pos argument is not read; visibility is checked again against the full notes field.
     */
    public void refreshVisibility(int pos) {
        updateEmptyState(notes);
    }
    @Override
    public void onBackPressed() {
        // The toolbar's navigation button also calls this, so both paths just finish the activity.
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);

//Load Banner
   BannerAdManager.getInstance().loadBanner(this, AdIds.bannerUnitId,findViewById(R.id.rlAdView),findViewById(R.id.bannerlay));


        // Initialize views
        String title = "Notes";
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(view-> {
        onBackPressed();
        });
// Views are looked up before loadNotes and setupAddButton run, because those use notesRecycler,
// emptyLayout and addNotesButton.
addNotesButton = findViewById(R.id.addNotesBtn);
        notesRecycler = findViewById(R.id.rcvNotes);
        noDataImage = findViewById(R.id.nodata);
        emptyLayout = findViewById(R.id.rl_not);
        menuButton = findViewById(R.id.menu_popup);

        requestStoragePermissions();
        loadNotes();
        setupAddButton();

        SearchView searchView = findViewById(R.id.searchview);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke; returning false leaves the SearchView's default
                // handling in place.
                filterNotes(newText);
                return false;
            }
        });
//OnClick for popup menu
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(Note_Activity.this, menuButton);
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.menu_list:
                                // List mode: one column with a new NoteListAdapter over the full
                                // notes field, so any active search filter is dropped.
                                notesRecycler.setLayoutManager(new GridLayoutManager(Note_Activity.this, 1));
                                isListMode = true;
                                listAdapter = new NoteListAdapter(Note_Activity.this, notes);
                                notesRecycler.setAdapter(listAdapter);
                                updateEmptyState(notes);
                                return true;
                            case R.id.menu_grid:
                                // Grid mode: two columns with a new NoteGridAdapter, also over the
                                // unfiltered notes.
                                notesRecycler.setLayoutManager(new GridLayoutManager(Note_Activity.this, 2));
                                isListMode = false;
                                gridAdapter = new NoteGridAdapter(Note_Activity.this, notes);
                                notesRecycler.setAdapter(gridAdapter);
                                updateEmptyState(notes);
                                return true;
                            default:
                                return true;
                        }
                    }
                });
                popupMenu.show();
            }
        });
    }

    /**
     * Runs after onCreate as well as on every return to the foreground, such as after NewNote
     * closes. Each time it reloads all notes and resets the view to the one-column list.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("NotesLog", "addControls:1 " );
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                NoteDatabaseHolder.getInstance(getApplicationContext());
                notes = NoteDatabaseHolder.getDatabase().noteDao().getAll();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                Log.d("NotesLog", "addControls:2 " );
                notesRecycler.setLayoutManager(new GridLayoutManager(Note_Activity.this, 1));
                isListMode=true;
                listAdapter = new NoteListAdapter(Note_Activity.this, notes);
                notesRecycler.setAdapter(listAdapter);
                updateEmptyState(notes);
            }
        }.execute();
    }
}
