package theme;

/**
 * Theme accent from theme.json: a colour string such as "#ff2d55" for buttons and badges.
 */
public class ThemeInfo {
    public String color;
}
