/*
 * Model of one app icon in a theme, serialized with Gson, holding its package and class, a custom
 * image path, an icon type and a cached stroke color. loadIcon and the two compose methods first
 * try the bitmap decoded from pathIcon. Failing that, loadIcon draws a calendar or clock icon or
 * converts the drawable, while the compose methods fill the bitmap with the icon's main color,
 * draw the icon over it and then a layer passed by the caller. The stroke color is worked out from
 * the icon once and kept in the field.
 */
package app.model2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import com.welrovan.themefree.ads.MyApp;

import java.util.Objects;

import app.model.ThemeSnapshot;
import drawing.BitmapUtils;
import com.google.gson.annotations.SerializedName;
import util.ViewUtils;

public class ThemeIcon extends ItemInfo{
    @SerializedName("className")
    public final String className;
    @SerializedName("pkg")
    public final String pkg;
    @SerializedName("system")
    public boolean system;
    /**
     * The constructors set 1 for a clock and 2 for a calendar, and loadIcon draws those two types
     * itself.
     */
    @SerializedName("appIconChange")
    public int iconType;
    @SerializedName("pathIcon")
    public String pathIcon;
    public Drawable icon;
    // Color.WHITE (-1) marks a stroke color not yet taken from the icon
    @SerializedName("colorStroke")
    public int colorStroke = Color.WHITE;
    @SerializedName("labelChange")
    public String changedLabel;
    public UserHandle user;
    @SerializedName("category")
    public int category;
    @SerializedName("notificationCount")
    public int notificationCount = 0;

    public ThemeIcon(String label, String pkg, String className, Drawable icon,
            boolean system, int iconCat) {
        super(0, label);
        this.className = className;
        this.pkg = pkg;
        this.system = system;
        this.icon = icon;
        // Only system apps get a type; a package containing both words counts as a clock since
        // that check comes first.
        if (system && pkg.contains("clock")) this.iconType = 1;
        else if (system && pkg.contains("calendar")) this.iconType = 2;
        this.category = iconCat;
    }

    public ThemeIcon(Context context,
            String label, String pkg, String className, Drawable icon,
            boolean system, int iconCat) {
        super(0, label);
        this.className = className;
        this.pkg = pkg;
        this.system = system;
        this.icon = icon;
        if (system && pkg.contains("clock")) this.iconType = 1;
        else if (system && pkg.contains("calendar")) this.iconType = 2;
        this.category = iconCat;
    }

    public Bitmap loadIcon(Context context) {
        // A custom image file wins; if decoding returns null the method falls through to drawing
        // by type.
        if (pathIcon != null && !pathIcon.isEmpty()) {
            Bitmap bitmap2 = BitmapFactory.decodeFile(pathIcon);
            if (bitmap2 != null) return bitmap2;
        }

        if (iconType == 2) {

            Context packageContext = context;

            // The icon edge is 15% of screen width, so 162 px on a 1080 px screen.
            int iconSize = packageContext.getResources().getDisplayMetrics().widthPixels
                    * 15 / 100;
            return ViewUtils.createCalendarIcon(context,iconSize);

        } else if (iconType == 1) {

            Context packageContext = context;
            int iconSize = packageContext.getResources().getDisplayMetrics().widthPixels
                    * 15 / 100;
            // The third argument scales with size: 162 * 42 / 180 = 37.8 for the 162 px icon.
            return BitmapUtils.createClockIcon(context,iconSize, iconSize * 42.0F / 180.0F);
        } else {
            return ViewUtils.drawableToBitmap(icon);
        }
    }

    /**
     * Copies a ThemeSnapshot field for field: title to label, previewUrl to pkg, description to
     * className, author to changedLabel, downloadUrl to pathIcon, id to iconType and version to
     * category.
     */
    public ThemeIcon(ThemeSnapshot theme) {
        super(0, theme.title);
        this.pkg = theme.previewUrl;
        this.className = theme.description;
        this.changedLabel = theme.author;
        this.pathIcon = theme.downloadUrl;
        this.iconType = theme.id;
        this.category = theme.version;
    }

    public Bitmap composeColored(Bitmap frontLayer, MyApp context, Paint paint) {
        Bitmap bg = null;
        if (pathIcon != null && !pathIcon.isEmpty()) {
            bg = BitmapFactory.decodeFile(pathIcon);
            // A decoded file is returned as it is, without the background color or frontLayer.
            if (bg != null) return bg;
        }
        if (bg == null) {
            bg = ViewUtils.drawableToBitmap(icon);
        }
        Bitmap result = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        // The main color is taken only while the field still holds the white marker, then stored,
        // so later calls reuse it.
        if (colorStroke == Color.WHITE) {
            colorStroke = ViewUtils.getMainColor(bg);
        }
        c.drawColor(colorStroke);
        // The icon is stretched over the whole result on top of the solid color, and frontLayer
        // then covers it using the caller's paint.
        c.drawBitmap(bg, null, new RectF(0, 0, result.getWidth(), result.getHeight()), null);
        if (frontLayer != null)
            c.drawBitmap(frontLayer, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        if (context != null && context.themeConfig != null) {
            Objects.requireNonNull(context.themeConfig);
        }
        return result;
    }
    public Bitmap composeOverlay(Bitmap overlayBitmap, MyApp context,Paint paint) {
        Bitmap bgBitmapPrev = null;
        if (pathIcon != null && !pathIcon.isEmpty()) {
            bgBitmapPrev = BitmapFactory.decodeFile(pathIcon);
            if (bgBitmapPrev != null) {
                // Unlike composeColored, a file image here still gets the overlay, drawn over it
                // at full size with no background fill.
                if (overlayBitmap == null) {
                    return bgBitmapPrev;
                } else {
                    Bitmap result = Bitmap.createBitmap(bgBitmapPrev.getWidth(), bgBitmapPrev.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(result);
                    c.drawBitmap(bgBitmapPrev, null, new RectF(0, 0, bgBitmapPrev.getWidth(), bgBitmapPrev.getHeight()), null);
                    c.drawBitmap(overlayBitmap, null, new RectF(0, 0, bgBitmapPrev.getWidth(), bgBitmapPrev.getHeight()), paint);
                    return result;
                }

            }
        }

        // Without a usable file the steps match composeColored: solid main color, then the icon,
        // then the overlay.
        Bitmap bgBitmap = ViewUtils.drawableToBitmap(icon);
        Bitmap result = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        if (colorStroke == Color.WHITE) {
            colorStroke = ViewUtils.getMainColor(bgBitmap);
        }
        c.drawColor(colorStroke);
        c.drawBitmap(bgBitmap, null, new RectF(0, 0, result.getWidth(), result.getHeight()), null);
        if (overlayBitmap != null)
            c.drawBitmap(overlayBitmap, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        return result;
    }
}
