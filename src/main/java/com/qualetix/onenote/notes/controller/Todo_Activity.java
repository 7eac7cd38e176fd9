package com.qualetix.onenote.notes.controller;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.TodoAdapter;

import ads.BannerAdManager;
import ads.InterstitialAdManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualetix.onenote.notes.MyApplication;
import com.qualetix.onenote.notes.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import config.AdIds;

import model.TodoItem;

public class Todo_Activity extends AppCompatActivity {
    RecyclerView todoRecycler;
    ArrayList<TodoItem> todoList = new ArrayList<>();
    TodoAdapter todoAdapter;
    TextView dateText;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    RelativeLayout emptyLayout;

    private void updateEmptyState(List<TodoItem> todos) {
        if (todos.size() == 0) {
            todoRecycler.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            todoRecycler.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Gson returns null for a null string, so a missing key, as after the daily wipe, falls back
     * to an empty list.
     */
    private void loadTodos() {
        Gson gson = new Gson();
        String jsonText = prefs.getString("todoArrayList", null);
        Type type = new TypeToken<ArrayList<TodoItem>>() {}.getType();
        todoList = gson.fromJson(jsonText, type);
        if (todoList == null) {
            todoList = new ArrayList<>();
        }
    }

    /**
     * Serialises the whole list every time. apply() writes in the background, so the empty state
     * is updated without waiting for the disk.
     */
    private void saveTodos() {
        Gson gson = new Gson();
        String jsonString = gson.toJson(todoList);
        prefsEditor.putString("todoArrayList", jsonString);
        prefsEditor.apply();
        updateEmptyState(todoList);
    }

    private void setupRecycler() {
        updateEmptyState(todoList);

        todoAdapter = new TodoAdapter(this, todoList, new TodoAdapter.TodoCheckListener() {
            @Override
            public void onTodoChecked(int pos) {
                // A clear() on the editor is applied before its puts, so the file ends up holding
                // only the re-saved list.
                prefsEditor.clear();
                todoList.get(pos).setDone(!todoList.get(pos).isDone());
                saveTodos();
            }
        });
        todoRecycler.setAdapter(todoAdapter);
    }

    private void showAddDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.add_todo, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        TextView cancelBtn = dialogView.findViewById(R.id.tv_cancel);
        TextView addBtn = dialogView.findViewById(R.id.tv_add);
        EditText editText = dialogView.findViewById(R.id.et_work);

        addBtn.setOnClickListener(view -> {
            String text = editText.getText().toString().trim();
            // The input is trimmed first, so whitespace-only text is refused with a toast.
            if (!text.equalsIgnoreCase("")) {
                // The item is added and the dialog closed only inside the ad's dismissal callback,
                // so the dialog stays open until showAd reports the ad as dismissed.
                InterstitialAdManager.getInstance().showAd(Todo_Activity.this, new InterstitialAdManager.OnAdDismissedListener() {
                    @Override
                    public void onAdDismissed() {
                        prefsEditor.clear();
                        todoList.add(new TodoItem(text, false));
                        todoAdapter.notifyItemInserted(todoList.size());
                        saveTodos();
                        dialog.dismiss();
                    }
                });

            } else {
                Toast.makeText(this, "Please Enter text", Toast.LENGTH_SHORT).show();
            }
        });

        cancelBtn.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Removing by position shifts later items down by one. The file is emptied synchronously with
     * commit() before saveTodos writes the shorter list back.
     */
    public void deleteTodo(int position) {
        todoList.remove(position);
        prefsEditor.clear();
        prefsEditor.commit();
        saveTodos();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo);


      BannerAdManager.getInstance().loadBanner(this, AdIds.bannerUnitId,findViewById(R.id.rlAdView),findViewById(R.id.bannerlay));
        String title = "Todo";
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(view-> {
        onBackPressed();
        });

        // The editor is created once and reused by every save, clear and toggle in this activity.
        prefs = getSharedPreferences("shared preferences", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        dateText = findViewById(R.id.tv_date);
        todoRecycler = findViewById(R.id.rcvtodo);
        emptyLayout = findViewById(R.id.rl_not);
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = simpleDateFormat.format(date);
        // An empty stored date means a first run, which just records today. A stored date that
        // differs from today, such as one saved the day before, clears every key in the
        // preferences file, including the saved list, and then records today.
        if (!MyApplication.appComponent.getString("today").equalsIgnoreCase("")) {
            if (!MyApplication.appComponent.getString("today").equalsIgnoreCase(today)) {
                prefsEditor.clear();
                prefsEditor.commit();
                MyApplication.appComponent.putString("today", today);
            }
        } else {
            MyApplication.appComponent.putString("today", today);
        }

        dateText.setText(today);
        findViewById(R.id.addtodoBtn).setOnClickListener(view -> showAddDialog());
        todoRecycler.setLayoutManager(new GridLayoutManager(this, 1));
       loadTodos();
        setupRecycler();
    }
}
