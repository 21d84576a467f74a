/*
 * Drives zone selection under Robolectric: a tap on the NORTH pane's zone name starts
 * TimeZoneSelectActivity, which Robolectric only records, so the list is built from the recorded
 * intent and its result handed back with receiveResult. Tests read rows and snackbars from the
 * list, labels and times from the panes, and history and zone settings from preferences, covering
 * the recent-zone section, search, the search kept after Back, the history menu and
 * TimeZoneDialogFragment, which sets a zone without the list.
 */
package com.fc2.blog9.zze128.jisacalcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ZoneListTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    private ActivityController<TimeZoneSelectActivity> list;

    private AppointTimeFragment pane(String tag) {
        MainFragment fragment = (MainFragment) main.getSupportFragmentManager()
                .findFragmentByTag(main.getFragmentTag(0));
        return (AppointTimeFragment) fragment.getChildFragmentManager().findFragmentByTag(tag);
    }

    private String zoneLabel(String tag) {
        return ((TextView) pane(tag).getView().findViewById(R.id.TimeZoneNameText)).getText().toString();
    }

    private int utcMinutes(String tag, String zone) {
        TimePicker picker = pane(tag).getView().findViewById(R.id.timePicker);
        int offset = TimeZone.getTimeZone(zone).getOffset(System.currentTimeMillis()) / 60000;
        return Math.floorMod(picker.getHour() * 60 + picker.getMinute() - offset, 24 * 60);
    }

    private String snackbar() {
        String text = ((TextView) list.get().findViewById(R.id.snackbar_text)).getText().toString();
        // Let it time out: Material holds a snackbar shown over a current one only weakly, so a GC
        // could drop the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return text;
    }

    /**
     * Twenty rounds advance the looper clock by 50 ms and sleep 20 ms of real time, about one
     * second of looper time and 0.4 s of wall time, so both delayed posts and work needing real
     * time can finish before the last idle runs what they posted.
     */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps the NORTH zone name and opens the zone list with the intent the pane started. */
    private Intent openList() {
        pane("NORTH").getView().findViewById(R.id.TimeZoneNameText).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup() takes the list to resume with the extras the pane sent, such as the saved search
        // keyword.
        list = Robolectric.buildActivity(TimeZoneSelectActivity.class, intent).setup();
        settle();
        return intent;
    }

    private RecyclerView rows() {
        return list.get().findViewById(R.id.tzRecyclerView);
    }

    private String rowText(int position, int id) {
        RecyclerView rows = rows();
        // Only rows currently laid out have a view holder; others give null and fail here.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }

    private void search(String text) {
        ((SearchView) list.get().findViewById(R.id.searchView)).setQuery(text, false);
        settle();
    }

    /** Closes the list and hands its result to the pane, as the system does. */
    private void returnToPane(Intent started) {
        list.pause().stop().destroy();
        // The result code and intent are read from the list's shadow, which keeps what setResult
        // stored after destroy.
        shadowOf(main).receiveResult(started, shadowOf(list.get()).getResultCode(),
                shadowOf(list.get()).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private void startMain() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listShowsRecentZonesNewestFirstAboveAllZones() {
        // History is stored oldest first, London then Tokyo.
        app.getSharedPreferences("TEMP_RECENT", Context.MODE_PRIVATE).edit()
                .putString("RECENT_LIST", "[\"Europe/London\",\"Asia/Tokyo\"]").commit();
        startMain();
        openList();
        RecyclerView rows = rows();
        // Expected layout: a recent header, Tokyo and London newest first, a second header, then
        // every id in getAvailableIDs order from row 4; so the count is the ids plus 2 items and 2
        // headers.
        assertEquals(TzItem.TYPE_HEADER, rows.getAdapter().getItemViewType(0));
        assertEquals(app.getString(R.string.label_recent_selection), rowText(0, R.id.id_header));
        assertEquals("Asia/Tokyo", rowText(1, R.id.idItemIdentifier));
        assertEquals("Europe/London", rowText(2, R.id.idItemIdentifier));
        assertEquals(TzItem.TYPE_HEADER, rows.getAdapter().getItemViewType(3));
        assertEquals(TimeZone.getAvailableIDs()[0], rowText(4, R.id.idItemIdentifier));
        assertEquals(TimeZone.getAvailableIDs().length + 4, rows.getAdapter().getItemCount());
        assertTrue(rowText(4, R.id.timezone_detail).startsWith("GMT"));
    }

    @Test
    public void searchNarrowsTheListCaseInsensitivelyAndClearingShowsAll() {
        startMain();
        openList();
        int all = rows().getAdapter().getItemCount();
        // Mixed case still finds exactly one row, Asia/Tokyo, with no header above it.
        search("tOKYo");
        assertEquals(1, rows().getAdapter().getItemCount());
        assertEquals("Asia/Tokyo", rowText(0, R.id.idItemIdentifier));
        search("");
        assertEquals(all, rows().getAdapter().getItemCount());
    }

    @Test
    public void tappingAZoneGivesItToThePaneAndKeepsItInSettingsAndHistory() {
        startMain();
        Intent started = openList();
        search("Europe/Paris");
        // Row 0 is the only match; a tap is expected to finish the list at once.
        rows().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(list.get().isFinishing());
        returnToPane(started);

        assertTrue(zoneLabel("NORTH").startsWith("Paris (GMT+0"));
        assertTrue(zoneLabel("SOUTH").startsWith("Los_Angeles"));
        // NORTH changes zone but keeps the instant, so both panes still give the same UTC minutes.
        assertEquals(utcMinutes("NORTH", "Europe/Paris"), utcMinutes("SOUTH", "America/Los_Angeles"));
        // History began empty, so the limit of 5 leaves just the new zone.
        Recent recent = new Recent(5);
        recent.load(app);
        assertEquals(Arrays.asList("Europe/Paris"), Arrays.asList(recent.getRecentItems()));

        // The pane's zone is expected in the default preferences once the activity pauses.
        mainController.pause();
        assertEquals("Europe/Paris", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("TIMEZONENAME_NORTH", null));
    }

    @Test
    public void backChangesNothingButTheSearchComesBackNextTime() {
        startMain();
        Intent started = openList();
        search("Paris");
        list.get().onBackPressed();
        returnToPane(started);
        assertTrue(zoneLabel("NORTH").startsWith("Japan"));

        Intent again = openList();
        // The search typed before Back returns in the next intent's extras and in the search view,
        // and the list is still filtered.
        assertEquals("Paris", again.getStringExtra("PRM_KEYWORDS"));
        assertEquals("Paris", ((SearchView) list.get().findViewById(R.id.searchView)).getQuery().toString());
        assertTrue(rows().getAdapter().getItemCount() < 10);
    }

    @Test
    public void menuClearsHistoryAndHintsAtIt() {
        app.getSharedPreferences("TEMP_RECENT", Context.MODE_PRIVATE).edit()
                .putString("RECENT_LIST", "[\"Asia/Tokyo\"]").commit();
        startMain();
        openList();
        // With history present, remove only shows a hint; clear then empties it, so row 0 becomes
        // the first zone with no header, and remove again reports no data.
        shadowOf(list.get()).clickMenuItem(R.id.action_remove);
        settle();
        assertEquals(app.getString(R.string.history_clear_request),
                snackbar());

        shadowOf(list.get()).clickMenuItem(R.id.action_clear);
        settle();
        assertEquals(TimeZone.getAvailableIDs()[0], rowText(0, R.id.idItemIdentifier));
        shadowOf(list.get()).clickMenuItem(R.id.action_remove);
        settle();
        assertEquals(app.getString(R.string.history_no_data),
                snackbar());
    }

    private AlertDialog showZoneDialog(String[] zones) {
        TimeZoneDialogFragment dialog = new TimeZoneDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray("TIMEZONELIST", zones);
        // Shown from the NORTH pane's child manager, so its choice is expected to reach that pane;
        // index 0 starts the selection on the first zone.
        args.putInt("TIMEZONEINDEX", 0);
        dialog.setArguments(args);
        dialog.show(pane("NORTH").getChildFragmentManager(), "zone");
        ShadowLooper.idleMainLooper();
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void zoneDialogGivesThePaneTheChoiceOnOkOnly() {
        startMain();
        String[] zones = TimeZone.getAvailableIDs();
        int paris = Arrays.asList(zones).indexOf("Europe/Paris");

        AlertDialog dialog = showZoneDialog(zones);
        // Clicking the Paris row only selects it; Cancel leaves Japan, while OK applies Paris,
        // keeps the instant and closes the dialog.
        dialog.getListView().performItemClick(null, paris, paris);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(zoneLabel("NORTH").startsWith("Japan"));

        dialog = showZoneDialog(zones);
        dialog.getListView().performItemClick(null, paris, paris);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(zoneLabel("NORTH").startsWith("Paris (GMT+0"));
        assertEquals(utcMinutes("NORTH", "Europe/Paris"), utcMinutes("SOUTH", "America/Los_Angeles"));
        assertFalse(dialog.isShowing());
    }
}
