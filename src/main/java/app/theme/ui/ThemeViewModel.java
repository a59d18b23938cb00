package app.theme.ui;

import app.themedata.ThemeItem2;

import com.welrovan.themefree.theme.ActivityTheme;

import x6.a_2;

/**
 * Typed on ThemeItem2; the constructor adds no state of its own.
 */
public class ThemeViewModel extends a_2<ThemeItem2> {

    public ThemeViewModel(ActivityTheme app) {
    }

}
