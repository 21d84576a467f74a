/*
 * Covers the rename screen and the settings screen. rename opens RenameActivity with the intent
 * MainActivity started, fills both name fields and presses a button. It then hands the result back
 * to MainActivity by hand, since separate Robolectric controllers do not pass results, and
 * zoneLabel reads a pane's label afterwards. The settings tests open PrefarencesActivity, check
 * summaries and link clicks, and read stored values back through Setting. After each test, the
 * static display-name cache in TimeZoneTools is cleared by reflection so no name carries into the
 * next test.
 */
package com.fc2.blog9.zze128.jisacalcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RenameAndSettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void forgetDisplayNames() {
        // Nulling the static cache makes the next lookup go back to what is stored, as the reload
        // inside the rename test relies on.
        ReflectionHelpers.setStaticField(TimeZoneTools.class, "displayNames", null);
    }

    private static String zoneLabel(MainActivity main, String tag) {
        // getFragmentTag(0) gives the tag of page 0's fragment, whose child manager holds the
        // NORTH and SOUTH panes.
        MainFragment fragment = (MainFragment) main.getSupportFragmentManager()
                .findFragmentByTag(main.getFragmentTag(0));
        AppointTimeFragment pane = (AppointTimeFragment) fragment.getChildFragmentManager().findFragmentByTag(tag);
        return ((TextView) pane.getView().findViewById(R.id.TimeZoneNameText)).getText().toString();
    }

    /** Opens the rename screen from page 0's menu, types both names, and taps the button. */
    private void rename(MainActivity main, String north, String south, int button) {
        shadowOf(main).clickMenuItem(R.id.menu_rename);
        Intent started = shadowOf(main).getNextStartedActivity();
        ActivityController<RenameActivity> controller = Robolectric.buildActivity(RenameActivity.class, started).setup();
        RenameActivity rename = controller.get();
        assertEquals(rename.getString(R.string.title_activity_rename), rename.getSupportActionBar().getTitle());
        // The rename screen shows the zone IDs of the default pair: Japan on the left and
        // America/Los_Angeles on the right.
        assertEquals("Japan", ((TextView) rename.findViewById(R.id.lblLeftTimeZOneName)).getText().toString());
        assertEquals("America/Los_Angeles",
                ((TextView) rename.findViewById(R.id.lblRightTimeZOneName)).getText().toString());
        ((EditText) rename.findViewById(R.id.edtLeftName)).setText(north);
        ((EditText) rename.findViewById(R.id.edtRightName)).setText(south);
        rename.findViewById(button).performClick();
        // Pressing either button must finish the screen, so the result is set by then.
        assertTrue(rename.isFinishing());
        controller.pause().stop().destroy();
        // Passes the rename screen's result code and intent to MainActivity as onActivityResult
        // would get them, then idles so the labels update.
        shadowOf(main).receiveResult(started, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void renameShowsAndKeepsNamesAndBlankOrDefaultRemovesThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cancel discards even a typed name, so NORTH keeps its zone ID as its label.
        rename(main, "Tokyo office", "  ", R.id.btnCancel);
        assertTrue(zoneLabel(main, "NORTH").startsWith("Japan ("));

        rename(main, "Tokyo office", "LA office", R.id.btnOk);
        assertTrue(zoneLabel(main, "NORTH").startsWith("Tokyo office ("));
        assertTrue(zoneLabel(main, "SOUTH").startsWith("LA office ("));

        // Clears the cache before building a fresh activity, so the name Tokyo office can only
        // come from storage.
        forgetDisplayNames();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(zoneLabel(main, "NORTH").startsWith("Tokyo office ("));

        // A blank north name removes that entry. A south name of Los_Angeles, which is also what
        // the label shows without a custom name, removes the other. The stored list is left as {}.
        rename(main, " ", "Los_Angeles", R.id.btnOk);
        assertTrue(zoneLabel(main, "NORTH").startsWith("Japan ("));
        assertTrue(zoneLabel(main, "SOUTH").startsWith("Los_Angeles ("));
        assertEquals("{}", app.getSharedPreferences("EDITNAME", Context.MODE_PRIVATE).getString("EDITNAME_LIST", null));
    }

    private PrefarencesActivity.PrefsFragment openSettings() {
        Activity settings = Robolectric.buildActivity(PrefarencesActivity.class).setup().get();
        // PrefarencesActivity uses the platform fragment manager, and its PrefsFragment sits in
        // android.R.id.content.
        return (PrefarencesActivity.PrefsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void settingsShowSummariesAndChangesReachSetting() {
        PrefarencesActivity.PrefsFragment fragment = openSettings();
        ListPreference recentLimit = (ListPreference) fragment.findPreference("RECENTLIMIT");
        ListPreference ads = (ListPreference) fragment.findPreference("ADSETTING");
        // With nothing stored, RECENTLIMIT shows its default of 5 in the summary.
        assertEquals("5件", recentLimit.getSummary().toString());
        assertEquals(app.getString(R.string.app_name) + " " + app.getString(R.string.version_message) + "1.7\n"
                        + app.getString(R.string.copyright_message) + "\n" + app.getString(R.string.web_message) + "\n"
                        + app.getString(R.string.privacypolicy_message),
                fragment.findPreference("ABOUTAPP").getSummary().toString());

        // Setting a preference's value writes it to the default shared preferences, where
        // Setting.load reads it.
        recentLimit.setValue("10");
        ads.setValue("1");
        ((CheckBoxPreference) fragment.findPreference("SHOWAFTERADTAP")).setChecked(false);
        ((CheckBoxPreference) fragment.findPreference("MILKEYMODE")).setChecked(true);
        ((CheckBoxPreference) fragment.findPreference("SHOWSNACKBAR")).setChecked(false);
        assertEquals("10件", recentLimit.getSummary().toString());
        assertEquals("広告を表示しない", ads.getSummary().toString());

        Setting setting = new Setting();
        setting.load(app);
        assertEquals(10, setting.getRecentLimit());
        // ADSETTING is stored as the string "1" and read back as the long 1.
        assertEquals(1L, setting.getAdSetting());
        assertEquals(false, setting.getShowAfterAdTap());
        assertEquals(true, setting.getMilKeyMode());
        assertEquals(false, setting.getShowSnackbar());
    }

    @Test
    public void settingsLinksOpenAndAMissingMarketShowsAToast() {
        PrefarencesActivity.PrefsFragment fragment = openSettings();
        // Each of these three entries must start a view intent when clicked.
        for (String key : new String[]{"ABOUTAPP", "GUIDELINE", "DEVELOPER"}) {
            Preference preference = fragment.findPreference(key);
            preference.getOnPreferenceClickListener().onPreferenceClick(preference);
            Intent opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
        }

        // checkActivities(true) makes Robolectric refuse to start an activity nothing can handle,
        // so the about link now falls back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Preference about = fragment.findPreference("ABOUTAPP");
        about.getOnPreferenceClickListener().onPreferenceClick(about);
        assertEquals(app.getString(R.string.toast_non_market), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingParsesStoredStringValuesAndKeepsDefaults() {
        Setting setting = new Setting();
        setting.load(app);
        // With nothing stored, the defaults are 5, 0, true, true and Japan.
        assertEquals(5, setting.getRecentLimit());
        assertEquals(0L, setting.getAdSetting());
        assertEquals(true, setting.getShowAfterAdTap());
        assertEquals(true, setting.getShowSnackbar());
        assertEquals("Japan", setting.getTimeZoneNorth());

        // The numbers are stored as strings, as list preferences keep them, and parsed when
        // loaded.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("RECENTLIMIT", "20").putString("ADSETTING", "1").commit();
        // A second load on the same object picks up the new values.
        setting.load(app);
        assertEquals(20, setting.getRecentLimit());
        assertEquals(1L, setting.getAdSetting());
    }
}
