/*
 * Launches the app the way the launcher would, by taking the activity class from the package's
 * launch intent instead of naming it. It runs the activity through setup and drains the main
 * looper before reading any views. It then prints the toolbar title. For the NORTH and SOUTH panes
 * inside page 0's fragment, it also prints the zone name, the year text and the picker time.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app through its launcher entry under Robolectric and prints what page 0 shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName loads the component named by the manifest; asSubclass throws
        // ClassCastException at once if that class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs whatever setup posted to the main looper, so the child panes exist before they are
        // looked up.
        ShadowLooper.idleMainLooper();

        StringBuilder screen = new StringBuilder("\n==== " + launcher.getSimpleName() + " ====\n");
        screen.append("Toolbar: ").append(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle()).append('\n');
        for (String tag : new String[]{"NORTH", "SOUTH"}) {
            // The cast ties this to MainActivity being the launcher. The first fragment is taken
            // as page 0, whose child manager holds the panes under these tags.
            Fragment pane = ((MainActivity) activity).getSupportFragmentManager().getFragments().get(0)
                    .getChildFragmentManager().findFragmentByTag(tag);
            TimePicker picker = pane.getView().findViewById(R.id.timePicker);
            // %02d pads to two digits, so a picker at 9 hours 5 minutes prints as 09:05.
            screen.append(tag).append(": ")
                    .append(text(pane, R.id.TimeZoneNameText)).append(" | ")
                    .append(text(pane, R.id.YearText)).append(" | ")
                    .append(String.format("%02d:%02d", picker.getHour(), picker.getMinute())).append('\n');
        }
        System.out.println(screen);
    }

    private static CharSequence text(Fragment pane, int id) {
        return ((TextView) pane.getView().findViewById(id)).getText();
    }
}
