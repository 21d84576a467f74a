package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's banner listener: e() closed, m() loaded, q() opened.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void e() {
    }

    public void m() {
    }

    public void q() {
    }
}
