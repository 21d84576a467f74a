package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request; a() is the form a loader takes.
 */
public class AdRequest {
    private AdRequest() {
    }

    public AdRequest a() {
        return this;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
