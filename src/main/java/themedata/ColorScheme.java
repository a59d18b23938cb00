package themedata;

import com.google.gson.annotations.SerializedName;

/** Theme colours in theme.json ("colors"): the primary colour and the folder colour. */
public class ColorScheme {
    @SerializedName("primary")
    public String primary;
    @SerializedName("folderColor")
    public String folderColor;

    public ColorScheme(String hex) {
        primary = hex;
        folderColor = hex;
    }
}
