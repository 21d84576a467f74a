package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's load failure.
 */
public class LoadAdError {
}
