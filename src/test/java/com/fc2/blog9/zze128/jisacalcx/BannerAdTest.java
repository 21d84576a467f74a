/*
 * Drives MainActivity under Robolectric to check the banner ad. ADSETTING "1" stops any request.
 * The default loads and shows a banner, which follows pause, resume and destroy. A tap keeps
 * banners away for three days while SHOWAFTERADTAP stays on. Each case writes only the preference
 * keys it needs before starting a fresh activity.
 */
package com.fc2.blog9.zze128.jisacalcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idles the main looper so that work MainActivity posted during setup has run before
        // anything is asserted.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static AdView banner(MainActivity activity) {
        // The container view in the layout; the banner, when shown, is added to it as a child.
        return activity.findViewById(R.id.adMobView);
    }

    @Test
    public void adSettingOneMakesNoRequestAndShowsNoBanner() {
        prefs.edit().putString("ADSETTING", "1").commit();
        MainActivity activity = start().get();
        assertNull(activity.adView);
        // Zero children shows that nothing was placed in the container, besides the activity
        // holding no AdView.
        assertEquals(0, banner(activity).getChildCount());
    }

    @Test
    public void bannerLoadsAndShowsAndFollowsTheActivityLife() {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // One child is the banner's content, which the tap test below clicks.
        assertEquals(1, activity.adView.getChildCount());

        controller.pause();
        // Pausing the activity disables the banner, and resuming enables it again.
        assertFalse(activity.adView.isEnabled());
        controller.resume();
        assertTrue(activity.adView.isEnabled());
        AdView held = activity.adView;
        controller.pause().stop().destroy();
        // The reference is kept before destroy, so the check can show that destroy emptied the
        // banner.
        assertEquals(0, held.getChildCount());
    }

    @Test
    public void aTappedBannerStaysAwayForThreeDaysWhenThatOptionIsOn() {
        ActivityController<MainActivity> controller = start();
        AdView banner = controller.get().adView;
        banner.getChildAt(0).performClick();
        // The click stores ADCLICK_DATE; checking that it is within the last day allows for the
        // time the test takes.
        assertTrue(prefs.getLong("ADCLICK_DATE", 0) > System.currentTimeMillis() - DAY);

        // Coming back within three days, the activity drops its banner reference and hides the old
        // banner.
        controller.pause().stop().restart().start().resume();
        assertNull(controller.get().adView);
        assertEquals(View.GONE, banner.getVisibility());
        controller.pause().stop().destroy();
        // A new activity also skips the banner while the tap is recent.
        assertNull(start().get().adView);

        // A tap four days ago is past the three-day window, so a banner is requested again.
        prefs.edit().putLong("ADCLICK_DATE", System.currentTimeMillis() - 4 * DAY).commit();
        assertNotNull(start().get().adView);

        // With SHOWAFTERADTAP off, even a tap just now leaves the banner loaded and shown.
        prefs.edit().putLong("ADCLICK_DATE", System.currentTimeMillis()).putBoolean("SHOWAFTERADTAP", false).commit();
        assertEquals(1, start().get().adView.getChildCount());
    }

    @Test
    public void isDaysPastCountsWholeDaysFromTheTap() {
        long now = System.currentTimeMillis();
        // One minute short of three days is not yet past and one minute over is; a tap time of 0,
        // the epoch, is long past.
        assertFalse(Tools.isDaysPast(now - 3 * DAY + 60_000, 3));
        assertTrue(Tools.isDaysPast(now - 3 * DAY - 60_000, 3));
        assertTrue(Tools.isDaysPast(0, 3));
    }
}
