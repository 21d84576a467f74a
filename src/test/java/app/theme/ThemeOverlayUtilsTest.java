/*
 * Pins down ThemeOverlayUtils.wrap. An overlay attribute produces a ContextThemeWrapper with that
 * overlay as its theme, and a second wrap of that wrapper returns it unchanged. A theme attribute
 * given alongside the overlay is applied on top of it. With neither attribute, the input context
 * comes back as it is. isLight reads the resulting theme's isLightTheme attribute to tell which
 * style won.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlayUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static boolean isLight(Context themed) {
        TypedValue value = new TypedValue();
        themed.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
        // resolveAttribute with reference resolution on puts the boolean in data, so any non-zero
        // value counts as light.
        return value.data != 0;
    }

    @Test
    public void wrapAppliesTheOverlayWithTheThemeOnTopAndDoesNotNest() {
        AttributeSet overlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark").build();
        Context wrapped = ThemeOverlayUtils.wrap(context, overlay, 0, 0);
        assertEquals(R.style.ThemeOverlay_MaterialComponents_Dark, ((ContextThemeWrapper) wrapped).getThemeResId());
        assertFalse(isLight(wrapped));
        // assertSame shows that no second wrapper was created around the first.
        assertSame(wrapped, ThemeOverlayUtils.wrap(wrapped, overlay, 0, 0));

        AttributeSet both = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark")
                .addAttribute(android.R.attr.theme, "@style/ThemeOverlay.MaterialComponents.Light").build();
        // The overlay alone is dark, so a light result shows the android:theme style was laid over
        // the overlay.
        assertTrue(isLight(ThemeOverlayUtils.wrap(context, both, 0, 0)));

        // An empty attribute set means there is nothing to apply, so the very same context object
        // is returned.
        assertSame(context, ThemeOverlayUtils.wrap(context, Robolectric.buildAttributeSet().build(), 0, 0));
    }
}
