/*
 * Small static helpers used across the app: a fade-in animation, the app's version code, an
 * elapsed-days check, the current time, snackbars, and buildTimeDiffText. For a source and a
 * destination zone, buildTimeDiffText writes one line each with date, time, display name and a
 * daylight-saving mark, taken from CalcTimeDiff and DateCtrl. It then appends the offset
 * difference between the two zones, plus an extra label when either zone is in daylight saving.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 他クラスに無いようなちょっとした機能
 */
public class Tools {

    /**
     * @param duration 効果時間 (ミリ秒)
     */
    static void fadeIn( View view, int duration) {
        // Starts from fully transparent, so a view that is already visible disappears first and
        // then fades in.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        anim.setDuration(duration) ; // アニメーションの時間(ミリ秒単位)
        anim.start();
    }

    /**
     * アプリのバージョンコードを取得
     */
    static int getVersionCode(Context ctx) {
        int version;
        try {
            PackageInfo packInfo = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
            version = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package gives 0 instead of an exception.
            version = 0;
        }
        return version;
    }

    /**
     * 過去の指定日数が経過していれば true
     * @param targetTime 比較相手日時
     * @param pastDays 過去日数
     */
    static boolean isDaysPast(long targetTime, int pastDays) {
        Calendar currentDay = Calendar.getInstance();

        Calendar someDay = Calendar.getInstance();
        someDay.setTimeInMillis(targetTime);
        // Adds calendar days while keeping the time of day, and requires the current time to be
        // strictly later. For example, a target at 10:00 with pastDays 7 turns true only after
        // 10:00 seven days later.
        someDay.add(Calendar.DATE, pastDays);

        return currentDay.after(someDay);
    }

    /**
     * 指定時間帯同士の時差や日時をちょっとリッチな表示につくって渡す
     * <p>
     *     返却値の書式はテキストフィールドにそのままセットすること可能
     * </p>
     * @param src 元の時間帯
     * @param dst 比較する時間帯
     */
    public static String buildTimeDiffText(
            Context ctx, boolean lineFeed, String src, String dst)
    {
        CalcTimeDiff calcTimeDiff = new CalcTimeDiff();

        Setting setting = new Setting();
        setting.load(ctx);

        StringBuilder result = new StringBuilder();
        String[] zones = {src, dst};
        DateCtrl dc;

        boolean isDst = false;
        // Index 0 is the source zone and index 1 the destination; calcTimeDiff is switched to each
        // zone before its fields are read.
        for(int i = 0; i < zones.length; i++) {

            dc = new DateCtrl(ctx);
            calcTimeDiff.setTimeZone(zones[i]);
            dc.setDateAndZone(
                    calcTimeDiff.getField(CalcTimeDiff.YEAR),
                    calcTimeDiff.getField(CalcTimeDiff.MONTH),
                    calcTimeDiff.getField(CalcTimeDiff.DAY),
                    zones[i]);

            // 日付を追加
            result.append(dc.formatDateShort());
            result.append(" ");

            // 時刻を追加
            result.append(String.format(ctx.getString(R.string.date_format_time),
                    calcTimeDiff.getField(CalcTimeDiff.HOUR),
                    calcTimeDiff.getField(CalcTimeDiff.MINUTE)));
            result.append(" ");

            // TimeZone名を追加 (編集名)
            result.append(TimeZoneTools.getDisplayName(ctx, zones[i]));

            // サマータイムか否か
            if (calcTimeDiff.isInDaylightTime()) {
                result.append(ctx.getString(R.string.daylight_saving_time));
                isDst = true;
            }
            result.append("\n");

            // lineFeed adds a blank line after each zone line.
            if(lineFeed) {
                result.append("\n");
            }
        }

        // DST処理
        int srcOffset = calcTimeDiff.getFieldInZone(CalcTimeDiff.ZONE_OFFSET, zones[0]);
        int dstOffset = calcTimeDiff.getFieldInZone(CalcTimeDiff.ZONE_OFFSET, zones[1]);

        //==========
        // 出力
        //==========

        // 書式: C月D日 XX時間YY分
        SimpleDateFormat timeFormat = new SimpleDateFormat("H時間mm分");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));  // GMTオフセット計算だけ正常動作するTZ
        // The absolute difference is formatted as a UTC time of day, with Date treating it as
        // milliseconds. For example, offsets of +9 h and -8 h differ by 17 h and give "17時間00分".
        result.append(timeFormat.format(new Date(Math.abs(srcOffset - dstOffset))));
        result.append("\n");

        // Set when either zone was in daylight saving during the loop.
        if (isDst) {
            result.append(ctx.getString(R.string.label_current_time));
            result.append("\n");
        }

        Log.d("JisaCalcX", result.toString());
        return result.toString();
    }

    /**
     * システム日時を取得する
     */
    static long currentTimeMillis() {
        // Epoch milliseconds, the same form saved as the ad tap time.
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }

    /**
     * スナックバー表示
     */
    static void showSnackbar(View view, int msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }
}
