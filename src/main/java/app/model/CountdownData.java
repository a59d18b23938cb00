/*
 * Holds the editable state of a countdown widget on top of WidgetItem's id, size, label and grid
 * position. The sizing constructor takes its id from the current clock and sets the target one day
 * ahead, while the copy constructor reproduces every field, keeping the same id and location.
 */
package app.model;

import java.util.ArrayList;

import app.model2.WidgetItem;
import themes.ThemeItem;

/** Countdown widget: title text, target time, look (colours, background image, fonts, icon, avatars). */
public class CountdownData extends WidgetItem {
    public String content = "";
    public long targetTime;
    public int style;
    public String icon;
    public String avatarPath = "", secondAvatarPath = "";
    public String backgroundImage = "";
    public int bgColor = 0xff1c1c1e, bgStartColor, bgEndColor;
    public int textColor = 0xffffffff;
    public String font = "", secondFont = "";
    public ArrayList<ThemeItem> colorList;
    public int margin = -1, shadow = -1, black = -1;

    public CountdownData(int spanX, int spanY, String label) {
        super(System.currentTimeMillis(), spanX, spanY, label);
        // 86,400,000 ms is 24 hours, so a new countdown starts one day after the moment it is
        // created.
        targetTime = System.currentTimeMillis() + 86400000L;
    }

    public CountdownData(CountdownData o) {
        super(o.id, o.spanX, o.spanY, o.label);
        locX = o.locX;
        locY = o.locY;
        content = o.content;
        targetTime = o.targetTime;
        style = o.style;
        icon = o.icon;
        avatarPath = o.avatarPath;
        secondAvatarPath = o.secondAvatarPath;
        backgroundImage = o.backgroundImage;
        bgColor = o.bgColor;
        bgStartColor = o.bgStartColor;
        bgEndColor = o.bgEndColor;
        textColor = o.textColor;
        font = o.font;
        secondFont = o.secondFont;
        // Only the list object is new: adding or removing entries on the copy leaves the source
        // list alone, but the ThemeItem elements themselves are shared.
        colorList = o.colorList == null ? null : new ArrayList<>(o.colorList);
        margin = o.margin;
        shadow = o.shadow;
        black = o.black;
    }
}
