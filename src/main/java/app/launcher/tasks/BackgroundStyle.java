package app.launcher.tasks;

/** A themed background: an image file in the theme folder, else a hex colour. */
public class BackgroundStyle {
    public String image;
    public String color;
}
