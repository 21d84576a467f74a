/*
 * List row model for the zone picker: either a header holding only a caption in mTimeZoneName, or
 * a zone entry with ID, name, raw offset and offset text. The fields marked KeepGsonField are what
 * the Gson cache in TimeZoneTools stores and restores.
 */
package com.fc2.blog9.zze128.jisacalcx;

/**
 * Fragmentで使うリストアイテム用クラス
 * @see TimeZoneSelectFragment#setupList
 */
@SuppressWarnings("ALL")
public class TzItem {

    public static int TYPE_HEADER = 1;
    public static int TYPE_ITEM = 0;

    // TimeZoneの絶対名前 "Europe/London" 等
    @KeepGsonField
    private String mTimeZoneName;

    @KeepGsonField
    private String mDisplayName;

    // GMT とのオフセット差分(UTC時差)
    // TimeZone.getRawOffset と同じ (ミリ秒)
    @KeepGsonField
    private int mDiff;

    // "GMT+-xx:yy" 表示用の時差情報
    @KeepGsonField
    private String mDisplayDiff;

    // 最近選択した項目かどうか
    @KeepGsonField
    private boolean mRecent;

    @KeepGsonField
    private int mDataType;

    TzItem(String timeZoneName, String displayName, int diff, String displayDiff, boolean recent) {
        this.mTimeZoneName = timeZoneName;
        this.mDisplayName = displayName;
        this.mDiff = diff;
        this.mDisplayDiff = displayDiff;
        this.mRecent = recent;
        this.mDataType = TYPE_ITEM;
    }

    /**
     * Header rows leave the other fields null, 0 or false.
     */
    TzItem(String itemName) {
        this.mTimeZoneName = itemName;
        this.mDataType = TYPE_HEADER;
    }

    int getDataType() {
        return mDataType;
    }

    String getDisplayDiff() {
        return mDisplayDiff;
    }

    String getDisplayName() {
        return mDisplayName;
    }

    String getTimeZoneName() {
        return mTimeZoneName;
    }

    @Override
    public String toString() {
        // Recent entries give an empty string; all others join ID, name and offset text with no
        // separator.
        if(mRecent)
            return "";
        else
            return  mTimeZoneName + mDisplayName + mDisplayDiff;

    }
}
