/*
 * Shows the home layout and wires its two buttons; each tap starts a new screen and leaves this
 * one on the back stack.
 */
package com.qualetix.onenote.notes.controller;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qualetix.onenote.notes.R;

/**
 * Home screen: opens the notes and the todo list.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The listeners capture this activity as the context of each intent.
        findViewById(R.id.btnNotes).setOnClickListener(v -> startActivity(new Intent(this, Note_Activity.class)));
        findViewById(R.id.btnTodo).setOnClickListener(v -> startActivity(new Intent(this, Todo_Activity.class)));
    }
}
