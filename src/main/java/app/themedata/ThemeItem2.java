package app.themedata;

import java.util.ArrayList;

/** A store theme: name and package, previews (URLs or file names) and price (negative = free). */
public class ThemeItem2 {
    public String name;
    public String pkg;
    public String previewUrl;
    public ArrayList<String> previews = new ArrayList<>();
    public int price = -1;
}
