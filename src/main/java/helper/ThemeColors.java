package helper;

import android.content.Context;
import android.graphics.Color;

import util.CircularRevealUtil;

/** Theme text colour; the static helper gives the text colour for the chosen light/dark mode. */
public class ThemeColors {
    public String color;

    // Dark text on the light look, white text on the dark one.
    public static int getTextColor(Context context) {
        return CircularRevealUtil.isLightTheme(context) ? Color.BLACK : Color.WHITE;
    }
}
