package iconmodel;

import com.google.gson.annotations.SerializedName;

/** One entry of the asset icon.json list: a named colour. */
public class IconItem {
    @SerializedName("name")
    public String name;
    @SerializedName("color")
    public String color;
}
