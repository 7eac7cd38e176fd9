/*
 * Application start-up that opens the note database holder first, then builds the shared
 * AppComponent kept in a static field.
 */
package com.qualetix.onenote.notes;

import android.app.Application;

import app.notes.database.NoteDatabaseHolder;

import component.AppComponent;

public class MyApplication extends Application {
    public static AppComponent appComponent;


    @Override
    public void onCreate() {
        super.onCreate();
        NoteDatabaseHolder.getInstance(this);
        appComponent = new AppComponent(this);
    }
}
