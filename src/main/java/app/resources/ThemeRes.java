/*
 * Holds one theme style resource id as a compile-time int constant.
 */
package app.resources;

public final class ThemeRes {
    public static final int THEME = 2131755037;
}
