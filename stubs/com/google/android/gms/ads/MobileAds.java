package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the ads SDK's entry point: with no ad network, initializing completes at once.
 */
public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back before returning, unlike the SDK, which completes asynchronously.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
