package themes;

import com.google.gson.annotations.SerializedName;

import iconmodel.IconItem;

/**
 * A named entry: a wallpaper category (name = its list file, title = the tab text), or a colour of
 * a swatch (name = colour name, color = hex).
 */
public class ThemeItem {
    @SerializedName("name")
    public String name;
    @SerializedName("title")
    public String title;
    @SerializedName("color")
    public String color;

    public ThemeItem(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public ThemeItem(IconItem item) {
        this(item.name, item.name);
        color = item.color;
    }
}
