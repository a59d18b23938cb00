/*
 * A clickable horizontal row with a title and a trailing icon, both sized from screen width and
 * colored for the current theme. Tapping the row does nothing unless a listener is set. When one
 * is set, the listener is cast to FolderAdapter, and a BackgroundTask built from that adapter and
 * the row's item is passed to its execute method. OnRowClickListener declares no methods, so this
 * cast is how the click reaches anything.
 */
package app.settings.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.themefree.custom.TextM;

import app.events.BackgroundTask;
import app.model.ShortcutIcon;

import adapter.FolderAdapter;

import util.CircularRevealUtil;

@SuppressLint("WrongConstant")
public class OptionRowView extends LinearLayout implements View.OnClickListener {

    public final TextM title;
    public final ImageView icon;
    public OnRowClickListener listener;
    public ShortcutIcon item;

    public OptionRowView(Context context) {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        this.title = new TextM(context);
        float f = (float) screenWidth;
        // At 1080 px, the title text is 38.88 px, the margin is 48 px, and the icon is 57 px
        // square.
        float textPx = 3.6f * f / 100.0f;
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPx);
        this.title.setTextColor(Color.BLACK);
        // Width 0 with weight 1 lets the title fill the space, which pushes the icon to the right
        // end.
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        int margin = (int) (4.5f * f / 100.0f);
        titleLp.setMargins(margin, 0, 0, 0);
        this.addView(this.title, titleLp);
        this.icon = new ImageView(context);
        int iconSize = (int) (5.3f * f / 100.0f);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconLp.setMargins(margin, 0, margin, 0);
        this.addView(this.icon, iconLp);
        // The row listens to its own clicks, so a tap anywhere on it reaches onClick.
        this.setOnClickListener(this);
        boolean isLight = CircularRevealUtil.isLightTheme(context);
        // This replaces the black set above with the theme's text color.
        if (isLight) {
            this.title.setTextColor(Color.BLACK);
        } else {
            this.title.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onClick(View view) {
        OnRowClickListener l = this.listener;
        if (l != null) {
            // Throws ClassCastException if the listener set is not a FolderAdapter. item is passed
            // as it is, even if null.
            FolderAdapter handler = (FolderAdapter) l;
            BackgroundTask dataUpdater = new BackgroundTask(handler, item);
            handler.execute(dataUpdater);
        }
    }

    /**
     * An empty marker type. A listener of this type only works in onClick when it is a
     * FolderAdapter.
     */
    public interface OnRowClickListener {
    }
}
