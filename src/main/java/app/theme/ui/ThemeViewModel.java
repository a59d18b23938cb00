package app.theme.ui;

import app.themedata.ThemeItem2;

import com.welrovan.themefree.theme.ActivityTheme;

import com.google.gson.reflect.TypeToken;

/**
 * Typed on ThemeItem2; the constructor adds no state of its own.
 */
public class ThemeViewModel extends TypeToken<ThemeItem2> {

    public ThemeViewModel(ActivityTheme app) {
    }

}
