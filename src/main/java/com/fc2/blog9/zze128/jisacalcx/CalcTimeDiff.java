/*
 * Holds one moment in a Calendar and reads or writes its fields in a chosen time zone. The
 * calendar is static, so every instance shares it, and reading a field in a zone first switches
 * that shared calendar to the zone. Callers therefore set the zone right before each read or
 * write.
 */
package com.fc2.blog9.zze128.jisacalcx;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalcTimeDiff {
    /**
     * These selector codes belong to this class and are not Calendar field numbers; getField
     * returns -1 for any code it does not know.
     */
    public final static int HOUR = 10;
    public final static int MINUTE = 20;
    public final static int ZONE_OFFSET = 300;
    public static final int YEAR = 1;
    public static final int MONTH = 2;
    public static final int DAY = 3;
    private static Calendar calendar;

    CalcTimeDiff() {
        // Only an instance created while the calendar is null resets it to now; later instances
        // keep the existing moment.
        if (calendar == null) {
            resetToNow();
        }
    }

    private void setTime(int hour, int min) {
        // Calendarに設定する
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public int getField(int name) {
        switch (name) {
            case CalcTimeDiff.HOUR:
                return CalcTimeDiff.calendar.get(Calendar.HOUR_OF_DAY);
            case CalcTimeDiff.MINUTE:
                return CalcTimeDiff.calendar.get(Calendar.MINUTE);
            case ZONE_OFFSET:
                // 標準時オフセット+サマータイム分
                return calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
            case YEAR:
                return calendar.get(Calendar.YEAR);
            case MONTH:
                return calendar.get(Calendar.MONTH) + 1; //January is 0
            case DAY:
                return calendar.get(Calendar.DAY_OF_MONTH);
            case 200: // DST stand for daylight saving time
                return calendar.get(Calendar.DST_OFFSET);
            case 100:
                return calendar.get(Calendar.ZONE_OFFSET);
            default:
                return -1;

        }
    }

    /**
     * Changing a Calendar's zone keeps the instant and recomputes its fields; for example, 9:00 in
     * Asia/Tokyo read in UTC gives hour 0.
     */
    public int getFieldInZone(int name, String timeZone) {
        setTimeZone(timeZone);
        return getField(name);
    }

    void printDebug() {
        System.out.println("JisaCalcX getTimeDebug()=" + CalcTimeDiff.calendar.get(Calendar.YEAR) + "/"
                + (CalcTimeDiff.calendar.get(Calendar.MONTH) + 1) + "/"
                + CalcTimeDiff.calendar.get(Calendar.DAY_OF_MONTH)
                + " " + CalcTimeDiff.calendar.get(Calendar.HOUR_OF_DAY)
                + ":" + CalcTimeDiff.calendar.get(Calendar.MINUTE)
        );
    }

    public boolean isInDaylightTime() {
        Date date = calendar.getTime();
        TimeZone tz = calendar.getTimeZone();
        return tz.inDaylightTime(date);
    }

    public void resetToNow() {
        calendar = Calendar.getInstance();
    }

    void setDate(int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
    }

    /**
     * The zone is set before the fields, so the date and time are taken as wall time in that zone;
     * the month is 1-based and the result is always 0.
     */
    int setDateTime(int year, int month, int day, int hour, int minute, String timeZoneName) {
        setTimeZone(timeZoneName);
        setDate(year, month, day);
        setTime(hour, minute);
        return 0;
    }

    void setTimeZone(String timeZoneName) {
        calendar.setTimeZone(TimeZone.getTimeZone(timeZoneName));
    }

    /**
     * Compares the given time with the calendar's fields in its current zone. A lenient calendar
     * that moved a nonexistent wall time, such as one skipped by a daylight saving change, reports
     * no match.
     */
    public boolean matchesTime(int hour, int minute) {
        System.out.println("JisaCalcX H=" + getField(HOUR) + ":" + getField(MINUTE)
                + "..." + hour + ":" + minute);
        return getField(HOUR) == hour && getField(MINUTE) == minute;
    }
}
