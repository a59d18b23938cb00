package colors;

import com.google.gson.annotations.SerializedName;

/** A colour as a hex string, e.g. the theme accent ("themeInfo") in theme.json. */
public class HexColor {
    @SerializedName("color")
    public String color;

    public HexColor(String hex) {
        color = hex;
    }
}
