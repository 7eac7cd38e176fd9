/*
 * Lets the Robolectric tests wait on and reach the app's background work. Tests reset the database
 * first, read it through noteDao inside offMainThread, and poll with waitFor, which keeps running
 * the main looper so that results posted back from other threads are delivered.
 */
package com.qualetix.onenote.notes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.notes.database.NoteDao;
import app.notes.database.NoteDatabaseHolder;

/** Waiting for the app's background work, and a fresh database for each test. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, while AsyncTasks, Volley and fonts work. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 1000 rounds of idling plus a 5 ms sleep, so roughly 5 s pass before the final
        // assert reports a timeout; a condition that already holds skips the loop.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Room refuses queries on the main thread, which is the test's thread. */
    public static <T> T offMainThread(Callable<T> work) throws Exception {
        // get() blocks the caller until the work ends and wraps anything it throws in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    public static NoteDao noteDao() {
        return NoteDatabaseHolder.getDatabase().noteDao();
    }

    /** The holder is a process-wide singleton, so each test opens the database of its own app. */
    public static void freshDatabase(Context context) throws Exception {
        if (NoteDatabaseHolder.getDatabase() != null) {
            NoteDatabaseHolder.getDatabase().close();
        }
        // Clearing the private static field named instance makes getInstance build a new database
        // on this context; renaming that field makes every test fail with NoSuchFieldException.
        Field instance = NoteDatabaseHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        NoteDatabaseHolder.getInstance(context);
    }

    /** Lays a view out at a phone's size, so that a RecyclerView binds its rows. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
