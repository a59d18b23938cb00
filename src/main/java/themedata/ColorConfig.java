package themedata;

import com.google.gson.annotations.SerializedName;

/** Search bar style in theme.json ("searchBarStyle"): its colour, optionally an image. */
public class ColorConfig {
    @SerializedName("color")
    public String color;
    @SerializedName("imagePath")
    public String imagePath;

    public ColorConfig(String hex) {
        color = hex;
    }
}
