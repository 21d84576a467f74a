package com.fc2.blog9.zze128.jisacalcx;

import java.util.TimeZone;

/**
 * Zone IDs in the order TimeZone.getAvailableIDs lists them, which is the order a caller gives
 * TimeZoneDialogFragment as its TIMEZONELIST.
 */
class notUse_TimeZoneList {
    private final String[] zoneNames = TimeZone.getAvailableIDs();

    String getZoneName(int index) {
        // An index outside the list throws ArrayIndexOutOfBoundsException.
        return zoneNames[index];
    }
}
