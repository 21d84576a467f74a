/*
 * Exercises the note page of MainActivity through its options menu. It covers the note text across
 * restarts, inserting the time difference at the cursor or over a selection, cycling the text
 * size, sharing, and adding or clearing links. openNote builds a fresh activity, switches it to
 * the note page and returns the editor. snackbar reads the message shown, then lets it time out so
 * the next one is not lost.
 */
package com.fc2.blog9.zze128.jisacalcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Selection;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotePageTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Reassigned by each openNote call, so the helpers and menu clicks always act on the newest
     * activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Starts the app and switches to the note page. */
    private EditText openNote() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Clicking this menu item moves to the note page; idling lets the switch finish before the
        // editor is looked up.
        shadowOf(activity).clickMenuItem(R.id.menu_world_clock);
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.edtNoteText);
    }

    private String snackbar() {
        // Idles first so that a snackbar posted by the menu action is on screen before its text is
        // read.
        ShadowLooper.idleMainLooper();
        String text = ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
        // Let it time out: Material holds a snackbar shown over a current one only weakly, so a GC
        // could drop the next one.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return text;
    }

    @Test
    public void noteTextIsKeptAcrossStarts() {
        // Seeds the NOTE preferences under key 001 before start-up, so the editor must load its
        // text from there.
        app.getSharedPreferences("NOTE", Context.MODE_PRIVATE).edit().putString("001", "saved before").commit();
        EditText note = openNote();
        assertEquals("saved before", note.getText().toString());
        note.setText("typed now");
        // The typed text must outlive this teardown, because the next openNote builds a new
        // activity that shows it.
        controller.pause().stop().destroy();
        assertEquals("typed now", openNote().getText().toString());
    }

    @Test
    public void insertPutsTheTimeDifferenceAtTheCursorOrOverTheSelection() {
        // Built for the default pair, Japan and America/Los_Angeles, which the new activity also
        // uses, so the inserted text must match exactly.
        String diff = Tools.buildTimeDiffText(app, false, "Japan", "America/Los_Angeles");
        EditText note = openNote();
        note.setText("ab");
        // A bare cursor at 1, between a and b: the text goes in there and nothing is removed.
        note.setSelection(1);
        shadowOf(activity).clickMenuItem(R.id.menuDateTimeInsert);
        assertEquals("a" + diff + "b", note.getText().toString());

        note.setText("abcd");
        // The selection is given backwards, anchor 3 and focus 1, yet the insert still replaces bc
        // in the range 1 to 3, leaving a and d.
        note.setSelection(3, 1);
        shadowOf(activity).clickMenuItem(R.id.menuDateTimeInsert);
        assertEquals("a" + diff + "d", note.getText().toString());
        // Kolkata is UTC+5:30 and Japan UTC+9, so the text ends with a difference of 3 hours 30
        // minutes.
        assertTrue(Tools.buildTimeDiffText(app, false, "Asia/Kolkata", "Japan").endsWith("\n3時間30分\n"));
    }

    @Test
    public void textSizeStepsThroughTheTableWrapsAndIsKept() {
        EditText note = openNote();
        // The starting size is 18. Each click steps to 22, then 28, then wraps to 14, the first
        // size in the table.
        assertEquals(18f, note.getTextSize(), 0.01f);
        shadowOf(activity).clickMenuItem(R.id.menuTextSize);
        assertEquals(22f, note.getTextSize(), 0.01f);
        shadowOf(activity).clickMenuItem(R.id.menuTextSize);
        assertEquals(28f, note.getTextSize(), 0.01f);
        // Only the step to 28 checks the snackbar, and reading it also drains it before the next
        // click.
        assertEquals(app.getString(R.string.success_text_size), snackbar());
        shadowOf(activity).clickMenuItem(R.id.menuTextSize);
        assertEquals(14f, note.getTextSize(), 0.01f);
        controller.pause().stop().destroy();
        // The size chosen before destroy comes back in the new activity.
        assertEquals(14f, openNote().getTextSize(), 0.01f);
    }

    @Test
    public void aSavedSizeMissingFromTheTableFallsBackToTheFirst() {
        // 17 is not one of the table's sizes, so start-up falls back to 14.
        app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putInt("TEXTSIZE", 17).commit();
        assertEquals(14f, openNote().getTextSize(), 0.01f);
    }

    @Test
    public void shareSendsTheNoteText() {
        openNote().setText("note to share");
        shadowOf(activity).clickMenuItem(R.id.menuShareAction);
        // The started activity is a chooser, and the share intent itself travels in its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("note to share", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void linksAreMadeAndClearedWithTheCursorKept() {
        // Stored before openNote so that the new activity's settings already hold it when the menu
        // actions run.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("MILKEYMODE", true).commit();
        EditText note = openNote();
        note.setText("see https://example.com/a now");
        // Cursor at 4, just before the address; both link actions must leave it there.
        note.setSelection(4);
        shadowOf(activity).clickMenuItem(R.id.menuFormatLink);
        // The single address yields exactly one URLSpan.
        assertEquals(1, note.getText().getSpans(0, note.length(), URLSpan.class).length);
        assertEquals(4, note.getSelectionStart());
        assertEquals(app.getString(R.string.success_set_link_filter), snackbar());

        shadowOf(activity).clickMenuItem(R.id.menuFormatClear);
        // Clearing removes every URLSpan but keeps the text and the cursor.
        assertEquals(0, note.getText().getSpans(0, note.length(), URLSpan.class).length);
        assertEquals(4, note.getSelectionStart());
        assertEquals(app.getString(R.string.success_clear_link_filter), snackbar());
    }

    @Test
    public void clearingLinksWithNoCursorKeepsTheText() {
        EditText note = openNote();
        note.setText("see https://example.com/a now");
        // Removing the selection leaves no cursor. Clearing must still keep the text and show its
        // own message, which differs from the one shown when a cursor is kept.
        Selection.removeSelection(note.getText());
        shadowOf(activity).clickMenuItem(R.id.menuFormatClear);
        assertEquals("see https://example.com/a now", note.getText().toString());
        assertEquals(app.getString(R.string.success_clear_link), snackbar());
    }
}
