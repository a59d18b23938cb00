/*
 * Holds the look settings read by the widget renderers. The copy constructor duplicates all of
 * them along with the id, span, label and position, so a copy stands for the same widget.
 */
package app.config;

import app.model2.WidgetItem;

/** Look of a rendered home widget (background, colours, fonts, style), shared by the widget item types. */
public class StyledWidgetItem extends WidgetItem {
    public String backgroundPath = "";
    public int backgroundColor = 0xff1c1c1e;
    /**
     * Both start at 0, so a new item has no gradient, and the renderers fill with backgroundColor
     * until the two differ.
     */
    public int backgroundStart, backgroundEnd;
    public int textColor = 0xffffffff;
    public int accentColor = 0xffff9500;
    public int todayColor = 0xffff3b30;
    public int otherColor = 0xffffffff;
    public String font = "";
    public String secondFont = "";
    public String avatarPath = "";
    public int style, variant;
    public boolean showCircles;
    public int margin = -1, shadow = -1, black = -1;

    public StyledWidgetItem(int spanX, int spanY, String label) {
        // A new item takes the current time in milliseconds as its id.
        super(System.currentTimeMillis(), spanX, spanY, label);
    }

    public StyledWidgetItem(StyledWidgetItem o) {
        super(o.id, o.spanX, o.spanY, o.label);
        locX = o.locX;
        locY = o.locY;
        backgroundPath = o.backgroundPath;
        backgroundColor = o.backgroundColor;
        backgroundStart = o.backgroundStart;
        backgroundEnd = o.backgroundEnd;
        textColor = o.textColor;
        accentColor = o.accentColor;
        todayColor = o.todayColor;
        otherColor = o.otherColor;
        font = o.font;
        secondFont = o.secondFont;
        avatarPath = o.avatarPath;
        style = o.style;
        variant = o.variant;
        showCircles = o.showCircles;
        margin = o.margin;
        shadow = o.shadow;
        black = o.black;
    }
}
