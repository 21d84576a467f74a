/*
 * Checks that AppOpenAd.load refuses each null argument with a NullPointerException carrying a
 * fixed message and never calls back in that case. It also checks that a full call answers the
 * callback with a LoadAdError. The callback field records any error it gets, and assertRefused
 * requires it to be still null, so all four refusals must run before the successful load.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    private LoadAdError answer;

    private final LoadCallback callback = new LoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            answer = error;
        }
    };

    /**
     * Fails unless load throws NullPointerException with exactly this message; the closing null
     * check proves the refused call never reached the callback.
     */
    private void assertRefused(String message, Context context, String adUnitId, AdRequest request,
                               LoadCallback loadCallback) {
        try {
            AppOpenAd.load(context, adUnitId, request, loadCallback);
            fail("no NullPointerException for " + message);
        } catch (NullPointerException e) {
            assertEquals(message, e.getMessage());
        }
        assertNull(answer);
    }

    @Test
    public void loadChecksEachArgumentBeforeLoadingThenAnswersTheCallback() {
        Context context = RuntimeEnvironment.getApplication();
        AdRequest request = new AdRequest.Builder().build();
        assertRefused("Context cannot be null.", null, "unit", request, callback);
        assertRefused("AdUnitId cannot be null.", context, null, request, callback);
        assertRefused("AdRequest cannot be null.", context, "unit", null, callback);
        // Here the callback itself is null, so the recorded answer would stay null in any case;
        // only the message check shows that this call was refused.
        assertRefused("LoadCallback cannot be null.", context, "unit", request, null);

        AppOpenAd.load(context, "unit", request, callback);
        assertNotNull(answer);
    }
}
