/*
 * Drives MainActivity under Robolectric through its time-difference page, whose MainFragment holds
 * two AppointTimeFragment panes tagged NORTH and SOUTH, expected to start in Japan and Los Angeles
 * and to keep showing one instant. Each test starts a fresh activity through start(), acts through
 * views, dialogs and menu items, idles the main looper so posted work and fragment transactions
 * finish, and then reads labels, TimePickers, snackbars, started intents and stored preferences.
 * The helpers look panes up afresh on every call, so they stay valid after a restore replaces the
 * fragments.
 */
package com.fc2.blog9.zze128.jisacalcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimeDiffPageTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * setup() takes the activity through create, start and resume; the idle then runs whatever it
     * posted, so panes are built and filled before any read.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    private AppointTimeFragment pane(String tag) {
        MainFragment main = (MainFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getFragmentTag(0));
        // Panes are children of the page fragment, so they come from its child FragmentManager; an
        // unknown tag gives null here and fails later at getView().
        return (AppointTimeFragment) main.getChildFragmentManager().findFragmentByTag(tag);
    }

    private String text(String tag, int id) {
        return ((TextView) pane(tag).getView().findViewById(id)).getText().toString();
    }

    private TimePicker picker(String tag) {
        return pane(tag).getView().findViewById(R.id.timePicker);
    }

    private String snackbar() {
        ShadowLooper.idleMainLooper();
        TextView view = activity.findViewById(R.id.snackbar_text);
        // Null means no snackbar view exists; the text is taken before the wait below lets it time
        // out.
        String text = view == null ? null : view.getText().toString();
        // Let it time out: Material holds a snackbar shown over a current one only weakly, so a GC
        // could drop the next one.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return text;
    }

    /** Minutes since midnight UTC of what a pane shows, in its zone. */
    private int utcMinutes(String tag, String zone) {
        // The offset is the zone's at the current instant and only the time of day counts, so the
        // result lies in 0..1439; for example 16:00 in Los Angeles at -480 minutes gives 960 + 480
        // = 1440, which floorMod turns into 0, matching 9:00 in Japan, 540 - 540.
        int offset = TimeZone.getTimeZone(zone).getOffset(System.currentTimeMillis()) / 60000;
        return Math.floorMod(picker(tag).getHour() * 60 + picker(tag).getMinute() - offset, 24 * 60);
    }

    @Test
    public void startShowsBothPanesAtTheSameInstant() {
        start();
        assertEquals("Japan (GMT+09:00)", text("NORTH", R.id.TimeZoneNameText));
        // Only the start of the offset is checked, since Los Angeles is at -08:00 or -07:00
        // depending on the date the test runs.
        assertTrue(text("SOUTH", R.id.TimeZoneNameText).startsWith("Los_Angeles (GMT-0"));
        assertEquals(utcMinutes("NORTH", "Japan"), utcMinutes("SOUTH", "America/Los_Angeles"));
        assertFalse(text("SOUTH", R.id.YearText).isEmpty());
    }

    @Test
    public void aRestoredPageCreatesEachPaneOnce() {
        start();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        ActivityController<MainActivity> restored = Robolectric.buildActivity(MainActivity.class);
        final List<Fragment> panes = new ArrayList<>();
        // The callback goes on before setup(state), and with recursive set to true it also sees
        // fragments created in child managers, so every pane made during restore is counted; two
        // means the restore did not add panes beside the restored ones.
        restored.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle saved) {
                        if (f instanceof AppointTimeFragment) panes.add(f);
                    }
                }, true);
        restored.setup(state);
        activity = restored.get();
        assertEquals(2, panes.size());
        assertEquals("Japan (GMT+09:00)", text("NORTH", R.id.TimeZoneNameText));
    }

    @Test
    public void dateAndTimeInOnePaneMoveTheOtherWithDaylightLabels() {
        start();
        pane("NORTH").getView().findViewById(R.id.DateText).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 6 is July: 9:00 on 1 July 2026 in Japan is 00:00 UTC, which
        // is 17:00 on 30 June in Los Angeles under daylight time (UTC-7).
        dialog.updateDate(2026, 6, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // No idle follows these calls, so the SOUTH pane must update inside them.
        picker("NORTH").setHour(9);
        picker("NORTH").setMinute(0);

        assertEquals("2026年7月1日(Wed)", text("NORTH", R.id.YearText));
        assertEquals("6/30", text("SOUTH", R.id.DateText));
        assertEquals(17, picker("SOUTH").getHour());
        assertEquals(0, picker("SOUTH").getMinute());
        // Only the Los Angeles pane is in daylight time, so only its label shows.
        assertEquals(View.VISIBLE, pane("SOUTH").getView().findViewById(R.id.Label_TimeAdjust).getVisibility());
        assertEquals(View.INVISIBLE, pane("NORTH").getView().findViewById(R.id.Label_TimeAdjust).getVisibility());
        assertTrue(text("SOUTH", R.id.TimeZoneNameText).endsWith("(GMT-07:00)"));
    }

    @Test
    public void menuNowAndZeroMinutesMoveBothPanes() {
        start();
        // Moving NORTH five hours first gives menu_now a change to undo; the modulo keeps the hour
        // in 0..23.
        picker("NORTH").setHour((picker("NORTH").getHour() + 5) % 24);
        shadowOf(activity).clickMenuItem(R.id.menu_now);
        java.util.Calendar now = java.util.Calendar.getInstance(TimeZone.getTimeZone("Japan"));
        assertEquals(now.get(java.util.Calendar.HOUR_OF_DAY), picker("NORTH").getHour());
        assertEquals(utcMinutes("NORTH", "Japan"), utcMinutes("SOUTH", "America/Los_Angeles"));
        assertEquals(activity.getString(R.string.toast_set_now), snackbar());

        shadowOf(activity).clickMenuItem(R.id.menu_set_zero);
        assertEquals(0, picker("NORTH").getMinute());
        assertEquals(0, picker("SOUTH").getMinute());
        assertEquals(activity.getString(R.string.toast_set_zero), snackbar());
    }

    @Test
    public void reverseAndViewModeAreKeptAcrossStarts() {
        start();
        // menu_reverse swaps the zones between panes and menu_view_mode leaves the pickers out of
        // 24-hour view; destroying and starting again expects both to be kept.
        shadowOf(activity).clickMenuItem(R.id.menu_reverse);
        assertEquals(activity.getString(R.string.toast_set_reversed), snackbar());
        shadowOf(activity).clickMenuItem(R.id.menu_view_mode);
        assertTrue(text("NORTH", R.id.TimeZoneNameText).startsWith("Los_Angeles"));
        assertTrue(text("SOUTH", R.id.TimeZoneNameText).startsWith("Japan"));
        assertFalse(picker("SOUTH").is24HourView());
        assertEquals(activity.getString(R.string.toast_view_mode), snackbar());
        controller.pause().stop().destroy();

        start();
        assertTrue(text("NORTH", R.id.TimeZoneNameText).startsWith("Los_Angeles"));
        assertFalse(picker("NORTH").is24HourView());
    }

    @Test
    public void snackbarsStayHiddenWhenTheSettingIsOff() {
        // The switch is written before start so the activity reads it as it starts; the menu still
        // acts, but no snackbar view appears.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("SHOWSNACKBAR", false).commit();
        start();
        shadowOf(activity).clickMenuItem(R.id.menu_reverse);
        assertTrue(text("NORTH", R.id.TimeZoneNameText).startsWith("Los_Angeles"));
        assertNull(snackbar());
    }

    @Test
    public void helpSettingsShareRateAndPageSwitch() {
        start();
        shadowOf(activity).clickMenuItem(R.id.menu_help);
        ShadowLooper.idleMainLooper();
        DialogFragment help = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
        TextView message = help.getDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.help_app_detail), message.getText().toString());

        shadowOf(activity).clickMenuItem(R.id.menu_setting);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrefarencesActivity.class.getName(), settings.getComponent().getClassName());
        // A cancelled result still brings the return snackbar.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.toast_return_from_setting), snackbar());

        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent is wrapped in a chooser, so it is read from the chooser's EXTRA_INTENT;
        // its text must equal what Tools builds for the current zones.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(Tools.buildTimeDiffText(activity, false, "Japan", "America/Los_Angeles"),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checking on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent, so the rate menu's intent fails to start and the rate-failed
        // snackbar is expected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.menu_market);
        assertEquals(activity.getString(R.string.toast_rate_failed), snackbar());

        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.vpPager);
        shadowOf(activity).clickMenuItem(R.id.menu_world_clock);
        assertEquals(1, pager.getCurrentItem());
        shadowOf(activity).clickMenuItem(R.id.menu_detail);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void whatsNewShowsOnlyWhenTheLastRunVersionDiffers() {
        start();
        // Robolectric starts each test with empty preferences, so the first start shows no dialog
        // under the tag the help dialog also uses.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tag"));
        controller.pause().stop().destroy();

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("LASTEXECVER", 16).commit();
        start();
        DialogFragment whatsNew = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
        assertNotNull(whatsNew);
        TextView message = whatsNew.getDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.first_message_ex), message.getText().toString());
        // The double-brace initializer builds an anonymous Setting that calls load as it is
        // created, so this reads the stored last-run version, now the current one.
        assertEquals(Tools.getVersionCode(activity), new Setting() {{ load(activity); }}.getLastExecVer());
    }
}
