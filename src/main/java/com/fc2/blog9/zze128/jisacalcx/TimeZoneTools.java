/*
 * Static helpers around java.util.TimeZone that build TzItem lists, format raw offsets as
 * GMT±HH:mm text, and resolve the name to show for a zone. The full list is cached as Gson JSON
 * under "TIMEZONE_LIST" in the "TEMP_TIMEZONE" preferences; it is built on first load and dropped
 * by clearTempTimeZones. User display names live in a static map that getDisplayName loads lazily
 * from "EDITNAME". updateDisplayName edits that map only in memory and needs it already loaded,
 * and saveDisplayNames writes it back. The region prefixes are another lazily filled static cache.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * タイムゾーン情報を直接触るクラス
 */
public class TimeZoneTools {

    private static Calendar calendar = Calendar.getInstance();
    /**
     * Shared by formatOffset, which sets it to UTC so that a millisecond offset prints as hours
     * and minutes.
     */
    private static SimpleDateFormat timeFormat= new SimpleDateFormat("HH:mm");

    //タイムゾーン省略用
    private static String[] regionPrefixes = null;

    // 表示名テーブル (Key=TimeZoneName,Value=DisplayName)
    private static Map<String, String> displayNames = null;

    private TimeZoneTools() {}
    // --------------------------------------------------------------------
    //       アクセッサ的な
    // --------------------------------------------------------------------

    /**
     * タイムゾーンの表示名を取得
     * @param timeZoneName タイムゾーンの ID 名
     */
    static public String getDisplayName(Context ctx, String timeZoneName) {

        String displayName;
        // Loaded once per process; later edits go through updateDisplayName on the same map.
        if(displayNames == null) {
            loadDisplayNames(ctx);
        }
        displayName = displayNames.get(timeZoneName);

        // With no edited name, fall back to the ID with its region prefix removed.
        if(displayName == null) {
            displayName = stripRegionPrefix(ctx, timeZoneName);
        }
        return displayName;
    }

    // --------------------------------------------------------------------
    //      Load/Save
    // --------------------------------------------------------------------

    /**
     * 表示名をリストに読み込む
     */
    private static void loadDisplayNames(Context ctx) {
        // 保存データの取得
        String json =ctx.getSharedPreferences("EDITNAME", Context.MODE_PRIVATE)
                .getString("EDITNAME_LIST", null);

        // Nothing saved yet gives an empty map, so lookups return null and the fallback applies.
        if (json == null) {
            System.out.println("データなし");
            displayNames = new HashMap<>();
        } else {
            System.out.println("データ復元");
            Gson gson = new Gson();
            displayNames = gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
    }

    /**
     * 一時的に作ったタイムゾーンテーブルを削除する
     */
    public static void clearTempTimeZones(Context ctx) {
        // Clears the whole cache file; the next loadTimeZoneList rebuilds it from the system zone
        // IDs.
        ctx.getSharedPreferences("TEMP_TIMEZONE", Context.MODE_PRIVATE)
                .edit().clear().commit();
    }

    /**
     * 一時的に作ったタイムゾーンテーブルを読み込む
     * @return 読み込んだテーブル。無ければデフォルトのテーブルを作成
     */
    public static List<TzItem> loadTimeZoneList(Context ctx) {

        List<TzItem> timeZones ;
        // 保存データの取得
        String json =ctx.getSharedPreferences("TEMP_TIMEZONE", Context.MODE_PRIVATE)
                .getString("TIMEZONE_LIST", null);

        // First use builds one item per available zone ID and stores them, so later calls
        // deserialize instead of rebuilding.
        if (json == null) {
            System.out.println("データなし");
            timeZones = new ArrayList<>();
            TimeZoneTools.addAllZones(timeZones);
            TimeZoneTools.saveTimeZoneList(ctx, timeZones);
        } else {
            System.out.println("データ復元");
            Gson gson = new Gson();
            timeZones = gson.fromJson(json, new TypeToken<ArrayList<TzItem>>() {
            }.getType());
        }
        return timeZones;
    }

    /**
     * 一時的なタイムゾーンテーブルを保存する
     * @param items 保存するテーブル
     */
    private static void saveTimeZoneList(Context ctx, List<TzItem> items) {
        SharedPreferences prefs =
                ctx.getSharedPreferences("TEMP_TIMEZONE", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(items);
        // 保存
        prefs.edit().putString("TIMEZONE_LIST", json).commit();
    }

    /**
     * namesのタイムゾーンをリストに追加する
     */
    public static void addRecentZones(List<TzItem> timeZones, String[] names) {

        TimeZone tz;
        // Each recent ID becomes an item flagged recent. getRawOffset ignores daylight saving, and
        // an unknown ID yields the GMT zone from TimeZone.getTimeZone.
        for(String zone : names) {
            tz = TimeZone.getTimeZone(zone);
            timeZones.add(
                    new TzItem(zone, tz.getDisplayName(), tz.getRawOffset(),
                            formatOffset(tz.getRawOffset()),true));
        }
    }
    /**
     * timeZonesに全ての時間帯を追加
     * @param timeZones
     */
    private static void addAllZones(List<TzItem> timeZones) {
        TimeZone tz;
        for(String zone : TimeZone.getAvailableIDs()) {
            tz = TimeZone.getTimeZone(zone);
            timeZones.add(
                    new TzItem(zone, tz.getDisplayName(), tz.getRawOffset(),
                            formatOffset(tz.getRawOffset()),false));
        }
    }

    /**
     * GMT+-xx:yy形式の時差文字列を作成する
     * @param offset 時差をミリ秒で渡せばよい
     */
    public static String formatOffset(int offset) {

        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Negative offsets are made positive before formatting, e.g. -18000000 ms gives
        // "GMT-05:00" and 19800000 ms gives "GMT+05:30".
        if(offset < 0) {
            return "GMT-" + timeFormat.format(offset * -1);
        } else {
            return "GMT+" + timeFormat.format(offset);
        }
    }

    /**
     * 時間帯名からリージョン部分を消す
     * @return リージョンが含まれていなければ無変換
     */
    static String stripRegionPrefix(Context ctx, String name) {

        // The prefix array is read from resources only once and then reused.
        if(regionPrefixes == null) {
            regionPrefixes =
                    ctx.getResources().getStringArray(R.array.timezone_region);

            System.out.println("リージョンNull");
        } else {
            System.out.println("リージョンセット済");
        }

        for(String s: regionPrefixes) {
            // Takes the first prefix found anywhere in the name and drops that many characters
            // from its start. For example, a listed prefix "Asia/" turns "Asia/Tokyo" into
            // "Tokyo".
            if(name.indexOf(s, 0) >= 0 ) {
                return name.substring(s.length());
            }
        }
        return name;
    }

    /**
     * 表示名をプリファレンスに書き込む
     */
    public static void saveDisplayNames(Context ctx) {
        SharedPreferences prefs =
                ctx.getSharedPreferences("EDITNAME", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(displayNames);
        // 保存
        prefs.edit().putString("EDITNAME_LIST", json).commit();
    }

    public static void updateDisplayName(Context ctx, String timeZoneName, String editName) {

        // stripRegionPrefix で時間帯名をチェック
        // 時間帯名と同一のものは変更しないことにする、変更解除扱い
        if(stripRegionPrefix(ctx, timeZoneName).equals(editName) ||
                editName.trim().length() == 0 ) {
            displayNames.remove(timeZoneName);
        } else {
            //変更内容を保存
            displayNames.put(timeZoneName,editName.trim());
        }
        System.out.println("updateDisplayName=" + displayNames.toString());
    }
}
