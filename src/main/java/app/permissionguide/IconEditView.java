/*
 * Builds one list row for editing an app's icon. The icon sits at the start, a pick button is
 * pinned to the end, a reset button sits just before it, the name fills the space between, and a
 * one-pixel divider runs underneath. Children are placed by RelativeLayout rules that refer to
 * literal ids, so those ids must stay distinct within the view. Taps on pick and reset go to
 * PickClickListener and ResetClickListener, which cast the listener stored by setLayoutClick to
 * IconEditHandler; setApp fills the icon and name from a ThemeIcon.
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

public class IconEditView extends RelativeLayout {
    public final ImageView appIcon;
    public final TextM appName;
    public IconEditListener listener;

    /**
     * This interface has no methods. The pick and reset listeners cast the stored instance to
     * AppListAdapter.AppViewHolder.IconEditHandler to reach its holder.
     */
    public interface IconEditListener {}
    /**
     * Ids 123 to 125 are literal ints rather than resource ids. The layout rules below look views
     * up by them.
     */
    @SuppressLint("ResourceType")
    public IconEditView(Context context){
        super(context);
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int padding = screenW * 4/100;
        int iconSize = screenW * 15/100;

        //app icon
        appIcon = new ImageView(context);
        // Id 124 anchors the name's END_OF rule, so the name starts right after the icon.
        appIcon.setId(124);
        // The icon view is iconSize square with half of padding inside and as side margins: 21 px
        // each at 1080 px width.
        appIcon.setPadding(padding/2,padding/2,padding/2,padding/2);
        LayoutParams iconLayoutParams = new LayoutParams(iconSize, iconSize);
        iconLayoutParams.setMargins(padding/2,0,padding/2,0);
        addView(appIcon, iconLayoutParams);

        ImageView pick = new ImageView(context);
        pick.setId(123);
        pick.setImageResource(R.drawable.ic_pick_photo);
        // Pick is narrower than square by pickPaddingLeft and has less padding on its left. At
        // 1080 px, padding 43 gives pickPaddingLeft 26 (26.875 truncated), other sides 53, and a
        // width of 162 - 26 = 136.
        int pickPaddingLeft = padding * 5/8;
        pick.setPadding(pickPaddingLeft,padding * 5/4,padding * 5/4,padding * 5/4);
        LayoutParams pickLayoutParams = new LayoutParams(iconSize - pickPaddingLeft, iconSize);
        // Pinning to the parent's end edge makes pick the anchor for reset, which in turn anchors
        // the name.
        pickLayoutParams.addRule(ALIGN_PARENT_END);
        addView(pick, pickLayoutParams);
        pick.setOnClickListener(new PickClickListener(this));

        ImageView reset = new ImageView(context);
        reset.setId(125);
        reset.setImageResource(R.drawable.ic_reset_icon);
        // Reset mirrors pick, with the small padding on the right side that faces pick, so the two
        // glyphs sit closer together.
        reset.setPadding(padding * 5/4,padding * 5/4,pickPaddingLeft,padding * 5/4);
        LayoutParams resetLayoutParams = new LayoutParams(iconSize - pickPaddingLeft, iconSize);
        // Reset is placed immediately before pick. Both are iconSize tall, so the row's height
        // comes from them.
        resetLayoutParams.addRule(START_OF, pick.getId());
        addView(reset, resetLayoutParams);
        reset.setOnClickListener(new ResetClickListener(this));

        //app name
        appName = new TextM(context);
        appName.setPadding(0,0,padding,0);
        appName.setGravity(Gravity.CENTER_VERTICAL);
        appName.setTextSize(TypedValue.COMPLEX_UNIT_PX,(screenW*3.5f)/100);
        // In dark theme only the name colour is set. Otherwise the pick and reset glyphs are also
        // tinted to match the name.
        if(CircularRevealUtil.isDarkTheme(context)) {
            appName.setTextColor(Color.parseColor("#17222a"));
        } else {
            appName.setTextColor(Color.parseColor("#fafafa"));
            pick.setColorFilter(Color.parseColor("#fafafa"));
            reset.setColorFilter(Color.parseColor("#fafafa"));
        }
        appName.setMaxLines(1);
        appName.setEllipsize(TextUtils.TruncateAt.END);
        // MATCH_PARENT is bounded by the rules: vertically by reset's top and bottom, horizontally
        // between the icon and reset.
        LayoutParams nameLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        nameLayoutParams.addRule(ALIGN_TOP, reset.getId());
        nameLayoutParams.addRule(ALIGN_BOTTOM, reset.getId());
        nameLayoutParams.addRule(START_OF, reset.getId());
        nameLayoutParams.addRule(END_OF, appIcon.getId());
        addView(appName, nameLayoutParams);

        // The divider is a one-pixel translucent line below the buttons, inset by padding on both
        // sides.
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#40555555"));
        LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT,1);
        viewParams.addRule(BELOW, reset.getId());
        viewParams.setMargins(padding,0,padding,0);
        addView(view,viewParams);
    }

    public void setApp(ThemeIcon item) {
        int size = getResources().getDisplayMetrics().widthPixels * 10 / 100;

        // The icon choice matches AppItemView.setApp: type 1 gets a BitmapUtils bitmap, type 2 a
        // placeholder, anything else bindIcon. Size is 10% of width.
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
        // A non-empty changedLabel wins. If it is null or empty, label is shown.
        String name = item.changedLabel;
        if (name != null && !name.isEmpty()) {
            appName.setText(item.changedLabel);
        } else appName.setText(item.label);
    }

    /**
     * Pass an IconEditHandler here, because both button listeners cast to that type when tapped.
     */
    public void setLayoutClick(IconEditListener l) {
        this.listener = l;
    }
}
