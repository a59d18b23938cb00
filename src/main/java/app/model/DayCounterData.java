/*
 * Holds a day counter widget's state on top of WidgetItem's id, size, label and grid position. New
 * instances take their id and startTime from the current clock, and the copy constructor repeats
 * the source's id, location and every field.
 */
package app.model;

import java.util.ArrayList;

import app.model2.WidgetItem;
import themes.ThemeItem;

/**
 * Day counter widget: days since startTime with a title, icon, up to two avatars and its look.
 */
public class DayCounterData extends WidgetItem {
    public int style;
    public String backgroundImage = "";
    public int bgColor = 0xff1c1c1e, bgStartColor = 0xff1c1c1e, bgEndColor = 0xff1c1c1e;
    public int textColor = 0xffffffff;
    public String font = "";
    /**
     * This initialiser runs in both constructors, so the copy constructor later overwrites it with
     * the source's startTime.
     */
    public long startTime = System.currentTimeMillis();
    public ArrayList<ThemeItem> icon;
    public String title;
    public String avatarPath = "", secondAvatarPath = "";
    public int margin = -1, shadow = -1, black = -1;

    public DayCounterData(int spanX, int spanY, String label) {
        super(System.currentTimeMillis(), spanX, spanY, label);
    }

    public DayCounterData(DayCounterData o) {
        super(o.id, o.spanX, o.spanY, o.label);
        locX = o.locX;
        locY = o.locY;
        style = o.style;
        backgroundImage = o.backgroundImage;
        bgColor = o.bgColor;
        bgStartColor = o.bgStartColor;
        bgEndColor = o.bgEndColor;
        textColor = o.textColor;
        font = o.font;
        startTime = o.startTime;
        // The copy gets the same ArrayList object, so changes to its entries show in both
        // instances.
        icon = o.icon;
        title = o.title;
        avatarPath = o.avatarPath;
        secondAvatarPath = o.secondAvatarPath;
        margin = o.margin;
        shadow = o.shadow;
        black = o.black;
    }
}
