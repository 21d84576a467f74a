package app.ads;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Answered by AppOpenAd.load when the load ends.
 */
public abstract class LoadCallback extends AdLoadCallback<AppOpenAd> {
}
