package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the ads SDK's full-screen ad loader: having no ad server, it answers every load
 * with a LoadAdError.
 */
public class o90<AdT> {
    public o90(Context context, String adUnitId) {
    }

    public void e(AdRequest adRequest, AdLoadCallback<? extends AdT> callback) {
        callback.onAdFailedToLoad(new LoadAdError());
    }
}
