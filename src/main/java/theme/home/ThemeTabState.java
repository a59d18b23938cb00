package theme.home;

import com.google.gson.Gson;

import app.themedata.ThemeItem2;

/** State of the custom-themes page; parseItem reads a theme sent back as JSON (null if unreadable). */
public class ThemeTabState extends ThemePageState {
    public ThemeItem2 parseItem(String json) {
        if (json == null || json.isEmpty()) return null;
        try {
            return new Gson().fromJson(json, ThemeItem2.class);
        } catch (Exception e) {
            return null;
        }
    }
}
