/*
 * Wraps one Calendar that holds a date and a time zone, and renders it with format patterns read
 * from Android string resources. Callers first call setDateAndZone, which stores the zone for
 * formatting, applies it to the calendar and sets year, month and day. The getters and the four
 * format methods then read that shared calendar. Months are 1-based both in the setter and in
 * getMonth, and are converted to and from Calendar's 0-based months.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 日付に関する機能を提供するクラス
 */
public class DateCtrl {
    private Context context;
    private Calendar calendar;
    /**
     * Zone id used by createFormat. It stays null until setDateAndZone runs, so the format methods
     * should only be called after it.
     */
    private String timeZone;

    /**
     * コンストラクタ
     */
    DateCtrl(Context aContext) {
        context = aContext;
        calendar = Calendar.getInstance();
        // Clearing every field leaves hour, minute and second at zero, so a later set of only
        // year, month and day describes midnight of that day.
        calendar.clear();
    }

    /**
     * 引数のフォーマットで日付をフォーマットする SimpleDateFormatオブジェクトを生成して返す
     */
    private SimpleDateFormat createFormat(String format, String targetTimeZone) {
        // A new formatter is built on each call and given the same zone as the calendar, so the
        // printed fields match the stored date rather than the device zone.
        SimpleDateFormat resultFormat = new SimpleDateFormat(format);
        resultFormat.setTimeZone(TimeZone.getTimeZone(targetTimeZone));
        return resultFormat;
    }

    /**
     * 内部のカレンダーオブジェクトの日付情報を更新する
     */
    private void setDateFields(int year, int month, int day) {
        // Calendarのmonthは0から始まるので0スタートに変換しておく
        calendar.set(year, month - 1, day);
    }

    /**
     * 内部のカレンダーオブジェクトにタイムゾーン情報を設定する
     */
    private void setTimeZone(String aTimeZone) {
        calendar.setTimeZone(TimeZone.getTimeZone(aTimeZone));
    }

    /**
     * 現在の設定で何日かを返す
     */
    int getDayOfMonth() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 現在の設定で、年、月、日、曜日を含むフルフォーマットで日付を返す
     */
    String formatDateFull() {
        SimpleDateFormat fmtDate = createFormat(context.getString(R.string.date_fmt_yymmddw), timeZone);
        return fmtDate.format(calendar.getTime());
    }

    /**
     * 現在の設定で年、月、日をショートフォーマットで日付を返す
     */
    String formatDateShort() {
        SimpleDateFormat fmtDate = createFormat(context.getString(R.string.date_fmt_yymmdd), timeZone);
        return fmtDate.format(calendar.getTime());
    }

    /**
     * 現在の設定で年、月、日、曜日を含むフォーマットで日付を返す
     */
    String formatDateWithDay() {
        SimpleDateFormat fmtDate = createFormat(context.getString(R.string.date_fmt_yymmddw_ex), timeZone);
        return fmtDate.format(calendar.getTime());
    }

    /**
     * 現在の設定で年をカットした、月、日のフォーマットで日付を返す
     */
    String formatDateMonthDay() {
        SimpleDateFormat fmtDate = createFormat(context.getString(R.string.date_mmdd), timeZone);
        return fmtDate.format(calendar.getTime());
    }

    /**
     * 月を返す
     */
    int getMonth() {
        int iMonth = calendar.get(Calendar.MONTH);
        // Calendarの月は1月が0になるので、1スタートに変換しておく
        iMonth += 1;
        return iMonth;
    }

    /**
     * 年を返す
     */
    int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 日付・タイムゾーンを設定する
     */
    void setDateAndZone(int year, int month, int dayOfMonth, String targetTimeZone) {
        // フォーマット時にも使うので保持しておく
        timeZone = targetTimeZone;
        // The zone is applied before the fields so that year, month and day are read as a local
        // date in that zone.
        setTimeZone(targetTimeZone);
        setDateFields(year, month, dayOfMonth);
    }
}
