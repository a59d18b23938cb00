/*
 * Builds a suggestion panel with a title, an arrow button and eight icon views: four in a top row
 * and four in a second row that shows only when the panel is expanded and there are more than four
 * apps. setData fills the icon views in order and hides the whole panel for an empty list.
 * refreshExpandButton is called by both setData and ExpandToggleListener (after it flips expanded)
 * to apply the second row's visibility. Icon clicks go to SuggestionClickListener, which reads
 * searchCallback, so setSearchResult must run before any icon is tapped.
 */
package app.apps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.desktop.FolderIconView;
import app.model2.ThemeIcon;
import app.search.SearchCallback;

import com.welrovan.themefree.R;
import com.welrovan.themefree.ads.MyApp;
import com.welrovan.themefree.custom.TextB;

import java.util.ArrayList;

import util.ViewUtils;

@SuppressLint("WrongConstant")
public class SuggestionPanel extends RelativeLayout {
    /**
     * Copy of the last non-empty list given to setData; refreshExpandButton reads its size, so it
     * stays null, and cannot be used there, until setData first receives apps.
     */
    public ArrayList<ThemeIcon> allApps;
    /**
     * The list last passed to setData, kept by reference, including an empty one.
     */
    public ArrayList<ThemeIcon> apps;
    public final ImageView arrowView;
    public final RelativeLayout contentLayout;
    /**
     * Flipped by ExpandToggleListener; refreshExpandButton forces it back to false when there are
     * four or fewer apps.
     */
    public boolean expanded;
    public final LinearLayout expandedLayout;
    public final TextB titleView;
    public final MyApp app;

    public SearchCallback searchCallback;
    /**
     * Holds the eight icon views in creation order; setData puts the app at index i into view i.
     */
    public final ArrayList<FolderIconView> iconViews;

    @SuppressLint("ResourceType")
    public SuggestionPanel(Context context) {
        super(context);
        this.iconViews = new ArrayList<>();
        this.expanded = false;
        this.app = (MyApp) context.getApplicationContext();
        // Sizes below are percentages of the screen width; with 1080 px the arrow is (int) 113.4 =
        // 113 px wide with (int) 46.44 = 46 px side padding.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        ImageView imageView = new ImageView(context);
        this.arrowView = imageView;
        imageView.setId(554);
        int arrowPadding = (int) (4.3f * widthPixels / 100.0f);
        imageView.setPadding(arrowPadding, 0, arrowPadding, 0);
        imageView.setImageResource(R.drawable.ic_next);
        imageView.setOnClickListener(new ExpandToggleListener(this));
        // -1 is MATCH_PARENT. The arrow is aligned to the top and bottom of id 555, the title
        // added next; RelativeLayout resolves these rules by id when it lays out, so the later add
        // still works.
        LayoutParams layoutParams = new LayoutParams((int) (10.5f * widthPixels / 100.0f), -1);
        layoutParams.addRule(ALIGN_PARENT_END);
        layoutParams.addRule(ALIGN_TOP, 555);
        layoutParams.addRule(ALIGN_BOTTOM, 555);
        addView(imageView, layoutParams);
        TextB textB = new TextB(context);
        this.titleView = textB;
        textB.setId(555);
        int titlePadding = (int) (4.5f * widthPixels / 100.0f);
        textB.setPadding(titlePadding, (int) (1.5f * widthPixels / 100.0f), titlePadding, (widthPixels * 2) / 100);
        textB.setTextColor(Color.WHITE);
        textB.setText(R.string.siri_suggestions);
        // The size is in raw pixels: 5% of the width, for example 54 px at 1080 px.
        textB.setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthPixels * 5) / 100);
        textB.setMaxLines(1);
        textB.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams layoutParams2 = new LayoutParams(-1, -2);
        // The title fills the width up to the arrow's start edge, and long text ends with an
        // ellipsis on one line.
        layoutParams2.addRule(START_OF, imageView.getId());
        addView(textB, layoutParams2);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        this.contentLayout = relativeLayout;
        // The layout transition animates changes among this container's children, such as the
        // second row being shown or hidden.
        relativeLayout.setLayoutTransition(ViewUtils.createLayoutTransition());
        LayoutParams layoutParams3 = new LayoutParams(-1, -2);
        layoutParams3.addRule(BELOW, textB.getId());
        int margin = widthPixels / 50;
        layoutParams3.setMargins(margin, 0, margin, 0);
        addView(relativeLayout, layoutParams3);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The id is what lets the second row be placed BELOW this top row.
        linearLayout.setId(556);
        LayoutParams layoutParams4 = new LayoutParams(-1, -2);
        layoutParams4.setMargins(margin, (int) (2.3f * widthPixels / 100.0f), 0, 0);
        relativeLayout.addView(linearLayout, layoutParams4);
        LinearLayout linearLayout2 = new LinearLayout(context);
        this.expandedLayout = linearLayout2;
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams5 = new LayoutParams(-1, -2);
        layoutParams5.addRule(BELOW, linearLayout.getId());
        layoutParams5.setMargins(margin, 0, 0, margin);
        relativeLayout.addView(linearLayout2, layoutParams5);
        // Each cell is 23% by 24.4% of the width; at 1080 px that is 248 by (int) 263.52 = 263 px,
        // so four cells take 992 px.
        int iconWidth = (getResources().getDisplayMetrics().widthPixels * 23) / 100;
        int iconHeight = (int) ((getResources().getDisplayMetrics().widthPixels * 24.4f) / 100.0f);
        int i = 0;
        // The first four icons go in the top row, the rest in the expandable row
        while (i < 8) {
            FolderIconView folderIconView = new FolderIconView(getContext());
            // Each view gets its own listener holding that view, so a click opens whatever app the
            // view shows at that moment.
            folderIconView.setOnClickListener(new SuggestionClickListener(this, folderIconView));
            if (i < 4) {
                linearLayout.addView(folderIconView, iconWidth, iconHeight);
            } else {
                linearLayout2.addView(folderIconView, iconWidth, iconHeight);
            }
            this.iconViews.add(folderIconView);
            i++;
        }
    }

    /**
     * The second row is visible only when allApps has more than four entries and expanded is true.
     * With four or fewer, the row is hidden, and a true expanded is reset with the arrow turned
     * back to 0 degrees over 300 ms; for example, three apps while expanded collapses the panel.
     */
    public final void refreshExpandButton() {
        if (this.allApps.size() > 4) {
            if (this.expanded) {
                this.expandedLayout.setVisibility(VISIBLE);
            } else {
                this.expandedLayout.setVisibility(GONE);
            }
        } else {
            this.expandedLayout.setVisibility(GONE);
            if (this.expanded) {
                this.expanded = false;
                this.arrowView.animate().rotation(0.0f).setDuration(300L).start();
            }
        }
    }

    public void setData(ArrayList<ThemeIcon> newApps) {
        this.apps = newApps;
        // An empty list hides the panel and returns before allApps or the icon views change, so
        // they keep the previous apps.
        if (newApps.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // allApps gets its own copy of the elements, so later changes to newApps do not alter it.
        ArrayList<ThemeIcon> current = this.allApps;
        if (current == null) {
            this.allApps = new ArrayList<>(newApps);
        } else {
            current.clear();
            this.allApps.addAll(newApps);
        }
        for (int i = 0; i < this.iconViews.size(); i++) {
            // Views past the list's end get null; for six apps, views 0–5 are filled and 6–7
            // cleared, while apps beyond the eighth are not shown.
            if (i < newApps.size()) {
                this.iconViews.get(i).setApps(newApps.get(i));
            } else {
                this.iconViews.get(i).setApps(null);
            }
        }
        // Re-checks the second row for the new count, which can collapse an expanded panel.
        refreshExpandButton();
    }

    /**
     * This must be set before an icon is clicked, because SuggestionClickListener casts it.
     */
    public void setSearchResult(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }
}
