package app.data;

/** Search-section look of a theme: a background image (folder + name) or a hex colour. */
public class ThemeConfig {
    public String imagePath;
    public String imageName;
    public String colorHex;
    public String background;
}
