/*
 * Checks the date, time-zone and history helpers on their own, with Robolectric supplying the
 * Context and SharedPreferences; each test applies one rule and compares the result with values
 * worked out by hand.
 */
package com.fc2.blog9.zze128.jisacalcx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void calcTimeDiffSharesOneCalendarAndReadsItInEachZone() {
        // Set through one instance and read through another, so these pass only if the date is
        // shared; 9:00 on 15 January in Japan (UTC+9) is 00:00 UTC, or 16:00 on the 14th in Los
        // Angeles.
        new CalcTimeDiff().setDateTime(2026, 1, 15, 9, 0, "Japan");
        CalcTimeDiff other = new CalcTimeDiff();
        assertEquals(32400000, other.getField(CalcTimeDiff.ZONE_OFFSET));
        assertEquals(16, other.getFieldInZone(CalcTimeDiff.HOUR, "America/Los_Angeles"));
        // Day 14 is the Los Angeles date, not Japan's 15, so this read relies on following
        // getFieldInZone; months read one-based.
        assertEquals(14, other.getField(CalcTimeDiff.DAY));
        assertEquals(1, other.getField(CalcTimeDiff.MONTH));
        assertEquals(-1, other.getField(999));
        assertFalse(other.isInDaylightTime());
    }

    @Test
    public void aTimeSkippedBySpringForwardIsMovedAndReadAsDaylightTime() {
        CalcTimeDiff calc = new CalcTimeDiff();
        // Clocks there jump from 2:00 to 3:00 on 8 March 2026, so 2:30 is expected to become 3:30
        // daylight time at -7 hours.
        calc.setDateTime(2026, 3, 8, 2, 30, "America/Los_Angeles");
        assertFalse(calc.matchesTime(2, 30));
        assertTrue(calc.matchesTime(3, 30));
        assertTrue(calc.isInDaylightTime());
        assertEquals(-7 * 3600000, calc.getField(CalcTimeDiff.ZONE_OFFSET));
    }

    @Test
    public void dateCtrlTakesOneBasedMonthsInItsZoneAndRollsOver() {
        DateCtrl date = new DateCtrl(app);
        // Months are one-based both ways; 2023 has no 29 February, so that date rolls to 1 March.
        date.setDateAndZone(2024, 3, 15, "Pacific/Auckland");
        assertEquals("2024/03/15", date.formatDateShort());
        assertEquals(3, date.getMonth());
        date.setDateAndZone(2023, 2, 29, "Japan");
        assertEquals(3, date.getMonth());
        assertEquals(1, date.getDayOfMonth());
        assertEquals("3/1", date.formatDateMonthDay());
    }

    @Test
    public void recentMovesRepeatsToTheEndAndLimitsWhatItReadsAndSaves() {
        SharedPreferences prefs = app.getSharedPreferences("TEMP_RECENT", Context.MODE_PRIVATE);
        // Stored oldest first: a limit of 2 gives the two newest, newest first, yet saving before
        // any add leaves all three stored.
        prefs.edit().putString("RECENT_LIST", "[\"a\",\"b\",\"c\"]").commit();
        Recent recent = new Recent(2);
        recent.load(app);
        assertArrayEquals(new String[]{"c", "b"}, recent.getRecentItems());

        recent.save(app);
        assertEquals("[\"a\",\"b\",\"c\"]", prefs.getString("RECENT_LIST", null));

        // A repeat moves to newest; the next save keeps only the two held items, oldest first.
        recent.addRecent("a");
        assertArrayEquals(new String[]{"a", "c"}, recent.getRecentItems());
        recent.save(app);
        assertEquals("[\"c\",\"a\"]", prefs.getString("RECENT_LIST", null));
    }

    @Test
    public void timeZoneToolsFormatsOffsetsAndStripsRegions() {
        assertEquals("GMT+09:00", TimeZoneTools.formatOffset(9 * 3600000));
        assertEquals("GMT-03:30", TimeZoneTools.formatOffset(-(3 * 3600000 + 1800000)));
        assertEquals("GMT+00:00", TimeZoneTools.formatOffset(0));
        // Only the first id segment is dropped; an id without a slash is returned as is.
        assertEquals("Los_Angeles", TimeZoneTools.stripRegionPrefix(app, "America/Los_Angeles"));
        assertEquals("Argentina/Buenos_Aires", TimeZoneTools.stripRegionPrefix(app, "America/Argentina/Buenos_Aires"));
        assertEquals("Japan", TimeZoneTools.stripRegionPrefix(app, "Japan"));
    }
}
