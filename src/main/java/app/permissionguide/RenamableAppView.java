/*
 * Builds a list row with an app icon at the start, a rename button pinned to the end, the app name
 * between them and a one-pixel divider underneath, positioned by RelativeLayout rules keyed on
 * literal ids. setApp fills the icon and name from a ThemeIcon. A tap on rename goes through
 * RenameClickListener to the ItemListener stored by setLayoutClick, which must be set before the
 * first tap.
 */
package app.permissionguide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import app.model2.ThemeIcon;
import drawing.BitmapUtils;
import util.CircularRevealUtil;
import util.ViewUtils;

public class RenamableAppView extends RelativeLayout {
    public final ImageView appIcon;
    public final TextM appName;
    public ItemListener listener;
    /**
     * Ids 123 and 124 are literal ints that the name and divider rules refer to.
     */
    @SuppressLint("ResourceType")
    public RenamableAppView(Context context){
        super(context);
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int padding = screenW * 4/100;
        int iconSize = screenW * 15/100;

        //app icon
        appIcon = new ImageView(context);
        // Id 124 anchors the name's END_OF rule.
        appIcon.setId(124);
        // The icon view is iconSize square with padding/2 inside and as side margins.
        appIcon.setPadding(padding/2,padding/2,padding/2,padding/2);
        LayoutParams iconLayoutParams = new LayoutParams(iconSize, iconSize);
        iconLayoutParams.setMargins(padding/2,0,padding/2,0);
        addView(appIcon, iconLayoutParams);

        ImageView rename = new ImageView(context);
        rename.setId(123);
        rename.setImageResource(R.drawable.ic_rename);
        // Rename is iconSize square with padding*5/4 on every side. At 1080 px that is 162 px with
        // 53 px padding, leaving a 56 px glyph.
        rename.setPadding(padding * 5/4,padding * 5/4,padding * 5/4,padding * 5/4);
        LayoutParams renameLayoutParams = new LayoutParams(iconSize, iconSize);
        // Pinning to the end edge makes rename the anchor for both the name and the divider.
        renameLayoutParams.addRule(ALIGN_PARENT_END);
        addView(rename, renameLayoutParams);
        rename.setOnClickListener(new RenameClickListener(this));

        //app name
        appName = new TextM(context);
        appName.setPadding(0,0,padding,0);
        appName.setGravity(Gravity.CENTER_VERTICAL);
        appName.setTextSize(TypedValue.COMPLEX_UNIT_PX,(screenW*3.5f)/100);
        // In dark theme only the name colour is set. Otherwise the rename glyph is tinted to the
        // same colour.
        if(CircularRevealUtil.isDarkTheme(context)) {
            appName.setTextColor(Color.parseColor("#17222a"));
        } else {
            appName.setTextColor(Color.parseColor("#fafafa"));
            rename.setColorFilter(Color.parseColor("#fafafa"));
        }
        appName.setMaxLines(1);
        appName.setEllipsize(TextUtils.TruncateAt.END);
        // MATCH_PARENT is bounded by the rules: vertically by rename's top and bottom,
        // horizontally between the icon and rename.
        LayoutParams nameLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        nameLayoutParams.addRule(ALIGN_TOP, rename.getId());
        nameLayoutParams.addRule(ALIGN_BOTTOM, rename.getId());
        nameLayoutParams.addRule(START_OF, rename.getId());
        nameLayoutParams.addRule(END_OF, appIcon.getId());
        addView(appName, nameLayoutParams);

        // The translucent one-pixel divider sits below rename, inset by padding on both sides.
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#40555555"));
        LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT,1);
        viewParams.addRule(BELOW, rename.getId());
        viewParams.setMargins(padding,0,padding,0);
        addView(view,viewParams);
    }

    public void setApp(ThemeIcon item) {
        int size = getResources().getDisplayMetrics().widthPixels * 10 / 100;

        // Type 1 gets a BitmapUtils bitmap with second argument size*42/180, type 2 a placeholder,
        // and any other value goes through bindIcon. Size is 10% of width.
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
        // changedLabel is shown when it is non-empty. Otherwise label is shown.
        String name = item.changedLabel;
        if (name != null && !name.isEmpty()) {
            appName.setText(item.changedLabel);
        } else appName.setText(item.label);
    }

    /**
     * This is read only when rename is tapped, through RenameClickListener.
     */
    public void setLayoutClick(ItemListener l) {
        this.listener = l;
    }
}
