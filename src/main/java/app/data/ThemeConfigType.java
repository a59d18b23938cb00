package app.data;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** Gson type of the stored ThemeConfig ("key_fist"). */
public class ThemeConfigType {
    public final Type type = new TypeToken<ThemeConfig>() {
    }.getType();
}
