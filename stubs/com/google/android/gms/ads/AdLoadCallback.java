package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's load callback of a full-screen ad.
 */
public abstract class AdLoadCallback<AdT> {
    /**
     * Has no onAdLoaded, unlike the SDK.
     */
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
