/*
 * Shows the three outcomes of ThemeOverlayUtils.wrap. An attribute set naming a
 * materialThemeOverlay yields a ContextThemeWrapper whose theme resource is that overlay. Wrapping
 * that result again with the same attributes returns it unchanged. An attribute set with no
 * overlay returns the original context.
 */
package app.theme;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README example: wraps a context in the overlay a view's attributes name.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeOverlayExample {
    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        // The overlay is given as a style reference, as layout XML would give it, so wrap must
        // resolve it to a resource ID.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark")
                .build();
        Context themed = ThemeOverlayUtils.wrap(context, attrs, 0, 0);
        System.out.println("\noverlay theme: " + context.getResources()
                .getResourceName(((ContextThemeWrapper) themed).getThemeResId()));
        // Prints true, because a context already carrying the overlay is not wrapped a second
        // time.
        System.out.println("wrapped again, same context: " + (ThemeOverlayUtils.wrap(themed, attrs, 0, 0) == themed));
        System.out.println("no overlay, same context: "
                + (ThemeOverlayUtils.wrap(context, Robolectric.buildAttributeSet().build(), 0, 0) == context) + "\n");
    }
}
