/*
 * Declares an ad that can be loaded and then shown full screen. The static load method rejects any
 * null argument by throwing, then starts loading through o90. Subclasses supply the full-screen
 * callback, the immersive flag and the show step.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.ads.o90;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class AppOpenAd {
    public static void load(@RecentlyNonNull Context context, @RecentlyNonNull String adUnitId,
                            @RecentlyNonNull AdRequest adRequest,
                            @RecentlyNonNull LoadCallback callback) {
        Preconditions.checkNotNull(context, "Context cannot be null.");
        Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        Preconditions.checkNotNull(adRequest, "AdRequest cannot be null.");
        Preconditions.checkNotNull(callback, "LoadCallback cannot be null.");

        // The request is passed on as its a() value, and the outcome goes to the callback rather
        // than being returned.
        new o90<>(context, adUnitId).e(adRequest.a(), callback);
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void setImmersiveMode(boolean enabled);

    public abstract void show(@RecentlyNonNull Activity activity);
}
