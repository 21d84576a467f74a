/*
 * Keeps the app's settings in fields that start at built-in defaults and are overwritten from the
 * default SharedPreferences by load. load also stores the preferences handle that save,
 * saveAdClickDate and saveLastExecVer write through, so it has to run first on each instance. The
 * time-zone setters only change memory; save then persists exactly the two zone names and the
 * 24-hour flag. The last-run version and the ad tap time are written straight away by their own
 * methods, and the remaining values are only read here.
 */
package com.fc2.blog9.zze128.jisacalcx;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * 設定の読み書き
 */
public class Setting {

    final String LOG_TAG = "JisaCalcX";

    /**
     * Fallbacks used when the zone-name keys have never been written, e.g. on first launch.
     */
    private final String defaultTimeZoneNorth = "Japan";
    private final String defaultTimeZoneSouth = "America/Los_Angeles";
    private final boolean flagDefault = true;
    private final int defaultRecentLimit = 5;
    private final int defaultAdSetting = 0;
    private final boolean defaultShowAfterAdTap = true;
    private final boolean defaultMilKeyMode = false;
    private final boolean defaultShowSnackbar = true;
    private final long defaultAdClickDate = 0;

    private final String lastExecVerKey = "LASTEXECVER";
    private final String timeZoneNorthKey = "TIMEZONENAME_NORTH";
    private final String timeZoneSouthKey = "TIMEZONENAME_SOUTH";
    private final String viewMode24hKey = "VIEWMODE_24H";
    private final String adClickDateKey = "ADCLICK_DATE";

    /**
     * Stays 0 until load finds a stored version, so 0 means no version has been saved yet.
     */
    private int lastExecVer = 0;
    private String timeZoneNorth = defaultTimeZoneNorth;
    private String timeZoneSouth = defaultTimeZoneSouth;
    private Boolean viewMode24h = flagDefault;
    private int recentLimit = defaultRecentLimit;
    private int adSetting = defaultAdSetting;
    private Boolean showAfterAdTap = defaultShowAfterAdTap;
    private Boolean milKeyMode = defaultMilKeyMode;
    private Boolean showSnackbar = defaultShowSnackbar;
    private long adClickDate = defaultAdClickDate;

    private SharedPreferences prefs;

    Setting() { }

    public long getAdSetting() {
        return adSetting;
    }

    public long getAdClickDate() {
        return adClickDate;
    }

    public int getLastExecVer() {
        return lastExecVer;
    }

    public int getRecentLimit() {
        return recentLimit;
    }

    public String getTimeZoneNorth() {
        return timeZoneNorth;
    }

    public String getTimeZoneSouth() {
        return timeZoneSouth;
    }

    public boolean getMilKeyMode() {
        return milKeyMode;
    }

    public boolean getShowSnackbar() {
        return showSnackbar;
    }

    public boolean getShowAfterAdTap() {
        return showAfterAdTap;
    }

    public boolean getViewMode24h() {
        return viewMode24h;
    }

    /**
     * 設定読み込み
     */
    public void load(Context context) {
        Log.d(LOG_TAG, "===> loadSetting");
        // Every save method writes through this handle, so it must be set here before any of them
        // runs.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        lastExecVer = prefs.getInt(lastExecVerKey,0);
        timeZoneNorth = prefs.getString(timeZoneNorthKey, defaultTimeZoneNorth);
        timeZoneSouth = prefs.getString(timeZoneSouthKey, defaultTimeZoneSouth);
        viewMode24h = prefs.getBoolean(viewMode24hKey, true);
        // These two values are kept as strings and parsed. An absent key gives the default, e.g.
        // "5" becomes 5, and a non-numeric stored string makes Integer.valueOf throw
        // NumberFormatException.
        recentLimit = Integer.valueOf(prefs.getString("RECENTLIMIT", String.valueOf(defaultRecentLimit)));
        adSetting = Integer.valueOf(prefs.getString("ADSETTING", String.valueOf(defaultAdSetting)));
        showAfterAdTap = prefs.getBoolean("SHOWAFTERADTAP", true);
        milKeyMode = prefs.getBoolean("MILKEYMODE", false);
        showSnackbar = prefs.getBoolean("SHOWSNACKBAR", defaultShowSnackbar);
        // 0 means no ad tap time has been saved.
        adClickDate = prefs.getLong(adClickDateKey,0);
    }

    /**
     * 設定書き込み
     */
    public void save() {
        Log.d(LOG_TAG, "===> save");
        SharedPreferences.Editor e;
        e = prefs.edit();
        e.putString(timeZoneNorthKey, timeZoneNorth);
        e.putString(timeZoneSouthKey, timeZoneSouth);
        e.putBoolean(viewMode24hKey, viewMode24h);
        // commit writes synchronously and returns only after the values are stored.
        e.commit();
    }

    /**
     *  広告のタップ日を保存する
     */
    public void saveAdClickDate() {
        Log.d(LOG_TAG, "===> saveAdClickDate");
        // Stores the current time as epoch milliseconds, both in the field and in the preferences.
        adClickDate = Tools.currentTimeMillis();
        SharedPreferences.Editor e;
        e = prefs.edit();
        e.putLong(adClickDateKey, adClickDate);
        e.commit();
    }


    public void saveLastExecVer(int version) {
        Log.d(LOG_TAG, "===> saveLastExecVer");
        lastExecVer = version;
        SharedPreferences.Editor e;
        e = prefs.edit();
        e.putInt(lastExecVerKey, lastExecVer);
        e.commit();
    }

    /**
     * Reaches storage only when save is called afterwards.
     */
    public void setTimeZoneNorth(String s) {
        timeZoneNorth = s;
    }

    public void setTimeZoneSouth(String s) {
        timeZoneSouth = s;
    }

    public void setViewMode24h(boolean b) {
        viewMode24h = b;
    }
}
