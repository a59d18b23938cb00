/*
 * Builds one horizontal row from an icon, a weighted text column and a one-pixel divider, all
 * sized as fractions of the screen width, then fills it from a ThemeIcon. bind() is the single
 * entry that sets app, icon, label and subtitle and then decides visibility, so setApp() and the
 * boolean setVisibility() both rely on app being assigned first. Taps are forwarded only after a
 * LayoutClickListener has been given through setLayoutClick().
 */
package app.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.themefree.ads.MyApp;
import com.welrovan.themefree.custom.TextM;

import app.model2.ThemeIcon;
import app.permissionguide.LayoutClickListener;
import util.ViewUtils;

/** App row: icon, name and a grey subtitle (the app's category). */
@SuppressLint("ViewConstructor")
public class AppItemView extends LinearLayout {
    public final IconView iconView;
    public final TextM labelView;
    public final TextM labelText;
    // titleView is the name label under the name the theme picker uses; overlay is the divider.
    public final TextM titleView;
    public final View overlay;
    public ThemeIcon app;
    public LayoutClickListener listener;

    public AppItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int w = getResources().getDisplayMetrics().widthPixels;
        // Padding is 3% of the width in integer math: at 1080 px wide, pad is 32 and the vertical
        // padding 16, and the icon below is 108 px square.
        int pad = w * 3 / 100;
        setPadding(pad, pad / 2, pad, pad / 2);
        iconView = new IconView(context);
        addView(iconView, w * 10 / 100, w * 10 / 100);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        labelView = new TextM(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4f / 100);
        labelView.setMaxLines(1);
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(labelView, -2, -2);
        labelText = new TextM(context);
        labelText.setTextColor(Color.parseColor("#aaffffff"));
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3f / 100);
        labelText.setMaxLines(1);
        texts.addView(labelText, -2, -2);
        // Width 0 with weight 1 gives the text column whatever width the icon and padding leave,
        // so long names ellipsize instead of widening the row.
        addView(texts, new LayoutParams(0, -2, 1f));
        titleView = labelView;
        overlay = new View(context);
        overlay.setBackgroundColor(Color.parseColor("#40555555"));
        // The divider is the last child of the text column, so it sits under the subtitle and
        // starts after the icon rather than spanning the whole row.
        texts.addView(overlay, -1, 1);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick();
            }
        });
    }

    public ThemeIcon getApp() {
        return app;
    }

    // A null app empties the row and hides it; otherwise it shows as asked.
    public void bind(ThemeIcon item, String subtitle, boolean visible) {
        app = item;
        if (item != null) {
            // Same 10%-of-width size as the icon cell, so the loaded image matches its slot.
            int size = getResources().getDisplayMetrics().widthPixels * 10 / 100;
            ViewUtils.loadIcon(iconView, item, size);
            String changed = item.changedLabel;
            // A non-empty changedLabel takes precedence over the app's own label.
            labelView.setText(changed != null && !changed.isEmpty() ? changed : item.label);
            labelText.setText(subtitle);
            labelText.setVisibility(subtitle == null || subtitle.isEmpty() ? GONE : VISIBLE);
        }
        // Visibility is decided last, after app is assigned, because the boolean overload hides
        // the row whenever app is null.
        setVisibility(visible);
    }

    public void setApp(ThemeIcon item) {
        bind(item, null, true);
    }

    public void setVisibility(boolean visible) {
        // The row shows only when it is asked to and it holds an app; if either is false it
        // becomes GONE.
        setVisibility(visible && app != null ? VISIBLE : GONE);
    }

    public void setLayoutClick(LayoutClickListener l) {
        listener = l;
    }

    /** The row icon; re-themed with the app's current icon. */
    @SuppressLint("AppCompatCustomView")
    public class IconView extends ImageView {
        public IconView(Context context) {
            super(context);
        }

        /**
         * Does nothing without a bound app; otherwise refreshes the app's icon through MyApp first
         * and then reloads it at the same size bind() uses.
         */
        public void applyTheme(MyApp myApp) {
            if (app != null) {
                ViewUtils.updateIcon(myApp, app);
                ViewUtils.loadIcon(this, app, getResources().getDisplayMetrics().widthPixels * 10 / 100);
            }
        }
    }
}
