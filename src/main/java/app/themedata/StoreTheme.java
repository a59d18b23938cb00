package app.themedata;

import java.util.ArrayList;

/** A store theme: name and package, previews (URLs or file names) and price (negative = free). */
public class StoreTheme {
    public String name;
    public String pkg;
    public String previewUrl;
    public ArrayList<String> previews = new ArrayList<>();
    public int price = -1;
    /** Theme zip: a path under the store's themes folder, or a full direct-download URL. */
    public String url;
    /** Folder holding the theme on disk (empty until downloaded). */
    public String folder;
    /** Download state: -1 once downloaded on this screen. */
    public int state;
    /** How the store locks the theme; read where a theme not yet on disk is offered for an ad. */
    public int lockType;
}
