package com.qualetix.onenote.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetix.onenote.notes.controller.Todo_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TodoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("shared preferences", Context.MODE_PRIVATE);

    private Todo_Activity start() {
        Todo_Activity activity = Robolectric.buildActivity(Todo_Activity.class).setup().get();
        // Advancing the clock 100 ms runs main-thread work posted with a delay up to that, so the
        // screen is settled before a test reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** Opens the add dialog, types the text, clicks Add, and lets the screen lay out again. */
    private Dialog add(Todo_Activity activity, String text) {
        activity.findViewById(R.id.addtodoBtn).performClick();
        // The latest dialog is the one the click just opened, so each call works on its own dialog
        // even if an earlier one is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_work)).setText(text);
        dialog.findViewById(R.id.tv_add).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return dialog;
    }

    /** The titles of the rows the RecyclerView has laid out, top to bottom. */
    private List<String> rows(Todo_Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rcvtodo);
        List<String> titles = new ArrayList<>();
        // getChildCount counts attached row views, not adapter items, so rows outside the laid-out
        // area would be left out of the result.
        for (int i = 0; i < rv.getChildCount(); i++) {
            titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.titleText)).getText().toString());
        }
        return titles;
    }

    @Test
    public void addedTodosShowInOrderAndSurviveANewScreen() {
        Todo_Activity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_not).getVisibility());

        Dialog first = add(activity, "Buy milk");
        assertFalse("dialog closes once added, with no interstitial loaded", first.isShowing());
        assertEquals(Arrays.asList("Buy milk"), rows(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_not).getVisibility());

        // The padded entry shows as "Call Bob", so input is expected to be trimmed before it is
        // added.
        add(activity, "  Call Bob  ");
        assertEquals(Arrays.asList("Buy milk", "Call Bob"), rows(activity));

        assertEquals(Arrays.asList("Buy milk", "Call Bob"), rows(start()));
    }

    @Test
    public void emptyOrBlankTextToastsAndAddsNothing() {
        Todo_Activity activity = start();
        for (String text : new String[] {"", "   "}) {
            // Reset each round so that the assertion sees this round's toast.
            ShadowToast.reset();
            Dialog dialog = add(activity, text);
            assertEquals("Please Enter text", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            // A rejected entry leaves the dialog open, so it is closed before the next round opens
            // a new one.
            dialog.dismiss();
        }
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rcvtodo)).getAdapter().getItemCount());
        // Nothing was stored at all: the key is absent rather than holding an empty JSON array.
        assertNull(prefs.getString("todoArrayList", null));
    }

    @Test
    public void checkingStrikesThroughAndStoresDoneAndUncheckingUndoesIt() {
        Todo_Activity activity = start();
        add(activity, "Walk");
        View row = ((RecyclerView) activity.findViewById(R.id.rcvtodo)).getChildAt(0);
        TextView title = row.findViewById(R.id.titleText);

        row.findViewById(R.id.ic_check).performClick();
        assertTrue((title.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The stored form is a JSON array of objects with title before done, compared as an exact
        // string, so any change in field order or spacing breaks this check.
        assertEquals("[{\"title\":\"Walk\",\"done\":true}]", prefs.getString("todoArrayList", null));

        row.findViewById(R.id.ic_check).performClick();
        assertEquals(0, title.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals("[{\"title\":\"Walk\",\"done\":false}]", prefs.getString("todoArrayList", null));
    }

    @Test
    public void deleteAsksThenRemovesTheRowAndTheStoredTodo() {
        Todo_Activity activity = start();
        add(activity, "Done");
        add(activity, "Keep");
        RecyclerView rv = activity.findViewById(R.id.rcvtodo);
        // Checking Done before deleting it lets the test show that Keep, which moves up into the
        // first row, does not inherit the checked state.
        rv.getChildAt(0).findViewById(R.id.ic_check).performClick();

        rv.getChildAt(0).findViewById(R.id.delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming with the positive button and then running the looper lets the deletion finish
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertFalse(ask.isShowing());
        assertEquals(Arrays.asList("Keep"), rows(activity));
        assertFalse(((CheckBox) rv.getChildAt(0).findViewById(R.id.ic_check)).isChecked());
        assertEquals("[{\"title\":\"Keep\",\"done\":false}]", prefs.getString("todoArrayList", null));
    }

    @Test
    public void aStoredDayOtherThanTodayClearsTheList() {
        prefs.edit().putString("todoArrayList", "[{\"title\":\"Old\",\"done\":false}]").commit();
        // A stored day that cannot be today sends start() down its new-day path.
        MyApplication.appComponent.putString("today", "2000-01-01");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        Todo_Activity activity = start();

        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rcvtodo)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_not).getVisibility());
        // On a new day the list is emptied and hidden, the empty view is shown, and the stored key
        // is removed rather than set to an empty array.
        assertEquals(View.GONE, activity.findViewById(R.id.rcvtodo).getVisibility());
        assertNull(prefs.getString("todoArrayList", null));
        assertEquals(today, MyApplication.appComponent.getString("today"));
        assertEquals(today, ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
    }
}
