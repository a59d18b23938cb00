/*
 * Holds a shared array of seven fixed integers, built once at class load.
 */
package app.activity;

public final class ThemeAttrs {
    public static final int[] attrs;

    static {
        attrs = new int[]{2130968696, 2130968911, 2130968927, 2130969108, 2130969363, 2130969462, 2130969722};
    }
}
