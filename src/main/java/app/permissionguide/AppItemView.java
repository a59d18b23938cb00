/*
 * Builds one horizontal list row with an add/remove action button, an app icon and a one-line app
 * name, all sized as percentages of screen width. setApp fills the icon and name from a ThemeIcon,
 * and setImAction picks the action glyph. setLayoutClick stores the listener that
 * ActionClickListener calls when the action button is tapped, so it has to be set before the first
 * tap.
 */
package app.permissionguide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import app.model2.ThemeIcon;
import drawing.BitmapUtils;
import util.CircularRevealUtil;
import util.ViewUtils;

public class AppItemView extends LinearLayout {
    public final ImageView action;
    public final ImageView appIcon;
    public final TextM appName;
    public ItemListener listener;

    @SuppressLint({"WrongConstant"})
    public AppItemView(Context context){
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int screenW = getResources().getDisplayMetrics().widthPixels;
        // Sizes scale with screen width and truncate to whole pixels. On a 1080 px screen, padding
        // is 43 (43.2 truncated) and the action button is 162 px square.
        int padding = screenW * 4/100;
        int iconSize = screenW * 15/100;

        //action : add/remove
        action = new ImageView(context);
        action.setPadding(padding,padding,padding,padding);
        addView(action, iconSize, iconSize);

        //app icon
        int iconAppSize = screenW * 10/100;
        appIcon = new ImageView(context);
        addView(appIcon,iconAppSize, iconAppSize);

        //app name
        appName = new TextM(context);
        appName.setPadding(padding,0,padding,0);
        // The size is given in raw pixels, not sp, so it tracks screen width only: 37.8 px on a
        // 1080 px screen.
        appName.setTextSize(TypedValue.COMPLEX_UNIT_PX,(screenW*3.5f)/100);
        // The colour depends only on CircularRevealUtil.isDarkTheme, giving one value when it
        // returns true and the other otherwise.
        appName.setTextColor(Color.parseColor(CircularRevealUtil.isDarkTheme(context) ? "#17222a" : "#fafafa"));
        appName.setMaxLines(1);
        appName.setEllipsize(TextUtils.TruncateAt.END);
        addView(appName,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The click handler reads owner.listener at tap time, so a later setLayoutClick replaces
        // the target without rewiring.
        action.setOnClickListener(new ActionClickListener(this));
    }

    public void setApp(ThemeIcon item) {
        int size = getResources().getDisplayMetrics().widthPixels * 10 / 100;

        // iconType 1 gets a BitmapUtils bitmap whose second argument is size*42/180 (25.2 for size
        // 108), 2 gets a placeholder, and any other value goes through ViewUtils.bindIcon.
        switch (item.iconType) {
            case 1:
                Bitmap bitmapCal = BitmapUtils.createBitmap(getContext(), size, (float) size * 42 / 180);
                appIcon.setImageBitmap(bitmapCal);
                break;
            case 2:
                Bitmap bitmapNeed = ViewUtils.createPlaceholderBitmap(getContext(), size);
                appIcon.setImageBitmap(bitmapNeed);
                break;
            default:
                ViewUtils.bindIcon(appIcon, item, size);
                break;
        }
        // A non-empty changedLabel takes precedence. If it is null or empty, label is shown as is.
        String name = item.changedLabel;
        if (name != null && !name.isEmpty()) {
            appName.setText(item.changedLabel);
        } else appName.setText(item.label);
    }

    /**
     * true shows the add image and false shows the remove image.
     */
    public void setImAction(boolean status) {
        if(status) action.setImageResource(R.drawable.ic_add_round);
        else action.setImageResource(R.drawable.ic_remove_app_hide);
    }

    /**
     * The stored listener is only read when the action button is tapped.
     */
    public void setLayoutClick(ItemListener l) {
        this.listener = l;
    }
}
