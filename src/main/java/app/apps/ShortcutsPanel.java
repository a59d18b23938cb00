/*
 * A vertical list of three shortcut rows, for maps, store and web search, separated by indented
 * dividers. Each row's click listener reads this panel's query field when tapped, so the query in
 * effect at click time is the one searched.
 */
package app.apps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welrovan.themefree.R;

import app.item.ShortcutItemView;

@SuppressLint("WrongConstant")
public class ShortcutsPanel extends LinearLayout {
    /**
     * Shared search text read by each shortcut listener at click time; nothing in this class sets
     * it.
     */
    public String query;
    public final ShortcutItemView mapsButton;
    public final ShortcutItemView storeButton;
    public final ShortcutItemView safariButton;

    public ShortcutsPanel(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.mapsButton = new ShortcutItemView(context);
        this.mapsButton.setOnClickListener(new SearchMapsClickListener(this));
        this.mapsButton.setData(R.drawable.app_maps);
        addView(this.mapsButton, -1, -2);
        addDivider();
        this.storeButton = new ShortcutItemView(context);
        this.storeButton.setOnClickListener(new SearchMarketClickListener(this));
        this.storeButton.setData(R.drawable.app_store);
        addView(this.storeButton, -1, -2);
        addDivider();
        this.safariButton = new ShortcutItemView(context);
        this.safariButton.setOnClickListener(new SearchWebClickListener(this));
        this.safariButton.setData(R.drawable.app_safari);
        addView(this.safariButton, -1, -2);
    }

    /**
     * Adds a 1 px divider line indented from the start by 12.8% of screen width, 138 px on a 1080
     * px screen (138.24 truncated).
     */
    public final void addDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(getResources().getColor(R.color.divider));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, 1);
        layoutParams.setMargins((int) ((getResources().getDisplayMetrics().widthPixels * 12.8f) / 100.0f), 0, 0, 0);
        addView(view, layoutParams);
    }
}
