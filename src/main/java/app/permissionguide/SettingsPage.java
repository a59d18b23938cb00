/*
 * Builds a vertical settings screen with a title above a ScrollView. Callers get new cards from
 * createSection, which appends each one to the scrolling body in call order and returns it for
 * filling. The light flag, read once at construction, picks the background, title and card
 * colours.
 */
package app.permissionguide;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.welrovan.themefree.custom.TextB;

import util.CircularRevealUtil;
import util.ViewUtils;

/**
 * Settings screen: a large title over a scrolling column of rounded sections, coloured for the
 * light or dark look.
 */
public class SettingsPage extends LinearLayout {
    public final TextB titleView;
    public final LinearLayout body;
    public final boolean light;

    public SettingsPage(Context context) {
        super(context);
        setOrientation(VERTICAL);
        light = CircularRevealUtil.isLightTheme(context);
        setBackgroundColor(light ? Color.parseColor("#F5F7FA") : Color.BLACK);
        int w = getResources().getDisplayMetrics().widthPixels;
        titleView = new TextB(context);
        titleView.setTextColor(light ? Color.BLACK : Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 7f / 100);
        titleView.setPadding(w * 4 / 100, w * 8 / 100, w * 4 / 100, w * 2 / 100);
        addView(titleView, MATCH_PARENT, WRAP_CONTENT);
        ScrollView scroll = new ScrollView(context);
        // fillViewport stretches the body to at least the visible height when there is little
        // content.
        scroll.setFillViewport(true);
        scroll.setVerticalScrollBarEnabled(false);
        body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        body.setPadding(0, 0, 0, w * 4 / 100);
        scroll.addView(body, MATCH_PARENT, WRAP_CONTENT);
        // Zero height with weight 1 gives the scroll view all the height left under the title.
        addView(scroll, new LayoutParams(MATCH_PARENT, 0, 1f));
    }

    public void setTitle(int res) {
        titleView.setText(res);
    }

    // A new rounded card; topMarginPercent is its top margin as a percentage of screen width.
    public LinearLayout createSection(int topMarginPercent) {
        int w = getResources().getDisplayMetrics().widthPixels;
        LinearLayout section = new LinearLayout(getContext());
        section.setOrientation(VERTICAL);
        section.setBackground(ViewUtils.roundedBackground(light ? Color.WHITE : Color.parseColor("#2c2c2e"), w * 4f / 100));
        LayoutParams lp = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        // The side margins are 4 percent and the top margin is the given percentage; with w = 1080
        // and 5 percent that is 43 px at the sides and 54 px on top, each truncated to whole
        // pixels.
        lp.setMargins(w * 4 / 100, w * topMarginPercent / 100, w * 4 / 100, 0);
        body.addView(section, lp);
        return section;
    }

    public LinearLayout addSection(int topMarginPercent) {
        // Returns the same result as createSection; both names add a card to body.
        return createSection(topMarginPercent);
    }
}
