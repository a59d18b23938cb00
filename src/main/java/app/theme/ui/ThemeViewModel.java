package app.theme.ui;

import app.themedata.StoreTheme;

import com.welrovan.themefree.theme.ActivityTheme;

import com.google.gson.reflect.TypeToken;

/**
 * Typed on StoreTheme; the constructor adds no state of its own.
 */
public class ThemeViewModel extends TypeToken<StoreTheme> {

    public ThemeViewModel(ActivityTheme app) {
    }

}
