/*
 * Wraps a view's context in the theme overlay named by materialThemeOverlay, resolved from the
 * view's attributes and default style, and then layers the view's own theme attribute on top. When
 * no overlay is set, or the context already uses that overlay, the original context comes back
 * unchanged.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ThemeOverlayUtils {

    private static final int[] THEME_ATTRS =
            {android.R.attr.theme, R.attr.theme};
    private static final int[] STYLE_ATTRS =
            {R.attr.materialThemeOverlay};

    /**
     * Index 0 is android:theme and index 1 is the library theme attribute, in THEME_ATTRS order;
     * the method returns 0 when neither is set.
     */
    private static int readThemeResId(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS);

        int systemTheme = a.getResourceId(0, 0);
        int overlayTheme = a.getResourceId(1, 0);

        a.recycle();

        // android:theme takes precedence over the overlay attribute.
        return systemTheme == 0 ? overlayTheme : systemTheme;
    }

    private static int readStyleResId(Context context, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr,
                defStyleRes);

        int style = a.getResourceId(0, 0);
        a.recycle();
        return style;
    }

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        int styleResId = readStyleResId(context, attrs, defStyleAttr, defStyleRes);
        boolean wrapped = false;
        // Skips rewrapping when the context is already a wrapper built on the same style, so
        // repeated calls do not stack identical overlays.
        if (context instanceof ContextThemeWrapper) {
            wrapped = ((ContextThemeWrapper) context).getThemeResId() == styleResId;
        }

        if (styleResId != 0 && !wrapped) {
            ContextThemeWrapper wrappedContext = new ContextThemeWrapper(context, styleResId);
            int themeResId = readThemeResId(context, attrs);
            if (themeResId != 0) {
                // The force flag true lets the view's explicit theme override values the overlay
                // set.
                wrappedContext.getTheme().applyStyle(themeResId, true);
            }

            return wrappedContext;
        }

        return context;
    }
}
