/*
 * Demonstrates both outcomes of AppOpenAd.load under Robolectric. A full call's callback prints
 * the type of error it is answered with. A call with a null context throws NullPointerException
 * before any callback, and the example prints that exception's message.
 */
package app.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README example: loads an app-open ad and prints how the load ended.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdExample {
    @Test
    public void run() {
        AppOpenAd.load(RuntimeEnvironment.getApplication(), "ad-unit-id", new AdRequest.Builder().build(),
                new LoadCallback() {
                    // Only the failure callback is overridden, because under this runner the load
                    // ends in a LoadAdError, as AppOpenAdTest asserts.
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        System.out.println("\napp-open ad load answered: " + error.getClass().getSimpleName());
                    }
                });
        try {
            AppOpenAd.load(null, "ad-unit-id", new AdRequest.Builder().build(), null);
        } catch (NullPointerException e) {
            System.out.println("load without a context: " + e.getMessage() + "\n");
        }
    }
}
