/*
 * Builds a horizontal row of text labels, one per string id in TABS, each taking an equal share of
 * the width, and colours the label whose id matches the selection. A tap calls select with that
 * label's id. select recolours every label through highlight and then tells the TabListener set by
 * setTabListenClick. Calling highlight directly recolours the labels without notifying anyone.
 */
package app.tabbar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;

/** The store's tabs (Mine, Themes, Wallpapers, Settings); the selected one is highlighted. Themes starts selected. */
public class TabBarView extends LinearLayout {
    public static final int[] TABS = {R.string.mine, R.string.themes, R.string.wallpapers, R.string.setting};
    public final TextView[] labels = new TextView[TABS.length];
    public TabListener listener;

    public TabBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int w = getResources().getDisplayMetrics().widthPixels;
        // Padding and tab height scale with the screen width. On a 1080 px screen that gives 21 px
        // at the sides, 27 px at the top and bottom, and 120 px tall tabs.
        setPadding(w / 50, w / 40, w / 50, w / 40);
        for (int i = 0; i < TABS.length; i++) {
            TextView t = new TextB(context);
            int title = TABS[i];
            t.setText(title);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            t.setGravity(Gravity.CENTER);
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(title);
                }
            });
            labels[i] = t;
            addView(t, new LayoutParams(0, w / 9, 1f));
        }
        // Only colours the Themes label at start; no listener is told, and none can be set yet.
        highlight(R.string.themes);
    }

    public void setTabListenClick(TabListener listener) {
        this.listener = listener;
    }

    public void select(int title) {
        highlight(title);
        // Fires on every tap, including a tap on the tab that is already selected; with no
        // listener the tap only recolours.
        if (listener != null) listener.onTabClick(title);
    }

    public void highlight(int title) {
        for (int i = 0; i < TABS.length; i++) {
            labels[i].setTextColor(getResources().getColor(TABS[i] == title ? R.color.back_button : R.color.m_title));
        }
    }

    public interface TabListener {
        void onTabClick(int title);
    }
}
