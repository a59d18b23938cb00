package themedata;

import com.google.gson.annotations.SerializedName;

/** A custom icon of a theme: the app it replaces (package/class) and its file in the theme folder. */
public class IconEntry {
    @SerializedName("component")
    public String component;
    @SerializedName("icon")
    public String fileName;

    public IconEntry(String component, String fileName) {
        this.component = component;
        this.fileName = fileName;
    }
}
