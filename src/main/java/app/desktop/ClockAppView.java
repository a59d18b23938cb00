/*
 * Shows a clock on the widget card. setApps picks one of three clock views by the item's style,
 * binds it to the icon with a pixel size, adds it to hintLayout and gives the card a dark colour.
 * onDragVisibility records editMode and toggles the clock's active state. onDetached refreshes the
 * clock only when editMode was last set true.
 */
package app.desktop;

import android.content.Context;
import android.graphics.Color;

import app.model2.ItemInfo;
import app.widget.AnimatedClockItemView;
import app.widget.ChainTileClockItemView;
import app.widget.ClockItemView;
import app.widget.CornerTileClockItemView;
import items.ItemTypeD;

public class ClockAppView extends AddHintAppView {

    public ClockItemView clockView;

    public ClockAppView(Context context) {
        super(context);
    }

    public ClockItemView getViewClock() {
        return clockView;
    }

    @Override
    public void onDragVisibility(boolean visible) {
        editMode = visible;
        clockView.setActive(visible);
    }

    @Override
    public void onDetached() {
        if (editMode) {
            clockView.refresh();
        }
    }

    @Override
    public void setApps(ItemInfo s) {
        super.setApps(s);

        ItemTypeD inf = (ItemTypeD) s;
        // These are the base card's sizes: 85.2% and 39.4% of screen width, so at w=1080 w=920 and
        // h=425.
        int w = (int) ((85.2f * getResources().getDisplayMetrics().widthPixels) / 100f);
        int h = (int) ((39.4f * getResources().getDisplayMetrics().widthPixels) / 100f);
        int mStyle = inf.style;
        // Styles 0 and 1 bind a square h×h clock. Any other value, including negatives, gets the
        // wide chain tile bound at w×h.
        if (mStyle == 0) {
            clockView = new AnimatedClockItemView(getContext());
            clockView.bind(icon, h, h);
            clockView.setItemWidgetClock(inf);
            hintLayout.addView(clockView, -1, -1);
            cardView.setCardBackgroundColor(Color.parseColor("#1c1c1e"));
        } else if (mStyle == 1) {
            clockView = new CornerTileClockItemView(getContext());
            clockView.bind(icon, h, h);
            clockView.setItemWidgetClock(inf);
            hintLayout.addView(clockView, -1, -1);
            cardView.setCardBackgroundColor(Color.parseColor("#1c1c1e"));
        }  else {
            clockView = new ChainTileClockItemView(getContext());
            clockView.bind(icon, w, h);
            clockView.setItemWidgetClock(inf);
            hintLayout.addView(clockView, -1, -1);
            cardView.setCardBackgroundColor(Color.parseColor("#1c1c1e"));
        }
    }

}
