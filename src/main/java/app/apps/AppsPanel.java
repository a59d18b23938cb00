/*
 * A search-result panel that lists apps under a title, with a show more/less toggle at the end of
 * the title. The constructor builds ten reusable AppItemView rows once, each wired to its own
 * AppClickListener. The toggle flips expanded and calls updateRows, which shows three rows or all
 * of them. setData reloads categories, collapses and hides the panel, and rebuilds the apps list
 * from every category that has an item category, sorted by name. Row clicks open apps through the
 * callback set by setSearchResult.
 */
package app.apps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;
import com.welrovan.themefree.ads.MyApp;

import java.util.ArrayList;
import java.util.Collections;

import app.model.CategoryItem;
import app.model2.ThemeIcon;
import app.search.SearchCallback;
import app.category.AppCategory;
import app.item.AppItemView;
import util.CircularRevealUtil;
import util.ViewUtils;

@SuppressLint("WrongConstant")
public class AppsPanel extends RelativeLayout {
    public final MyApp app;
    /**
     * Flat list of the apps collected by setData, kept sorted case-insensitively by label.
     */
    public final ArrayList<ThemeIcon> apps = new ArrayList<>();
    public final LinearLayout appsContainer;
    public final TextM showMoreView;
    public final TextB titleView;
    /**
     * False means only the first three rows show. ToggleClickListener flips it and setData resets
     * it to false.
     */
    public boolean expanded = false;
    public ArrayList<CategoryItem> sourceItems;
    /**
     * The ten row views built in the constructor, reused in place rather than recreated;
     * updateRows walks this list.
     */
    public final ArrayList<AppItemView> rows;
    /**
     * AppClickListener casts this to AppActionListener to open an app and dismiss the search view.
     */
    public SearchCallback searchResult;

    @SuppressLint("ResourceType")
    public AppsPanel(Context context) {
        super(context);
        this.app = (MyApp) context.getApplicationContext();
        // Sizes below are percentages of screen width. On a 1080 px screen, the toggle's side
        // padding is 4.3% of 1080 = 46 px (46.44 truncated) and its text is 27 px.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        this.showMoreView = new TextM(context);
        this.showMoreView.setTextColor(Color.parseColor("#aaffffff"));
        // Ids 554 and 555 link the toggle and the title in the layout rules. The toggle is added
        // first yet refers to the title's id 555, which RelativeLayout resolves at layout time.
        this.showMoreView.setId(554);
        this.showMoreView.setText(R.string.show_more);
        int sidePadding = (int) ((4.3f * widthPixels) / 100.0f);
        this.showMoreView.setPadding(sidePadding, 0, sidePadding, 0);
        this.showMoreView.setGravity(Gravity.CENTER_VERTICAL);
        this.showMoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthPixels * 2.5f) / 100.0f);
        this.showMoreView.setOnClickListener(new ToggleClickListener(this));
        LayoutParams layoutParams = new LayoutParams(-2, -1);
        // The toggle sits at the end, its top and bottom aligned with the title's, so the toggle
        // matches its height.
        layoutParams.addRule(ALIGN_PARENT_END);
        layoutParams.addRule(ALIGN_TOP, 555);
        layoutParams.addRule(ALIGN_BOTTOM, 555);
        addView(this.showMoreView, layoutParams);
        this.titleView = new TextB(context);
        this.titleView.setId(555);
        int titlePadding = (int) ((4.5f * widthPixels) / 100.0f);
        int topPadding = (int) ((widthPixels * 1.5f) / 100.0f);
        int bottomPadding = (widthPixels * 2) / 100;
        this.titleView.setPadding(titlePadding, topPadding, titlePadding, bottomPadding);
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setText(R.string.apps);
        // Integer division here truncates, for example 1080 * 5 / 100 = 54 px.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthPixels * 5) / 100);
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams layoutParams2 = new LayoutParams(-1, -2);
        // The title fills the width left of the toggle.
        layoutParams2.addRule(START_OF, this.showMoreView.getId());
        addView(this.titleView, layoutParams2);
        this.appsContainer = new LinearLayout(context);
        this.appsContainer.setOrientation(LinearLayout.VERTICAL);
        this.appsContainer.setLayoutTransition(ViewUtils.createLayoutTransition());
        LayoutParams layoutParams3 = new LayoutParams(-1, -2);
        // The rows start under the title.
        layoutParams3.addRule(BELOW, this.titleView.getId());
        // widthPixels / 50 gives 2% side margins, for example 21 px on a 1080 px screen.
        int margin = widthPixels / 50;
        layoutParams3.setMargins(margin, 0, margin, 0);
        addView(this.appsContainer, layoutParams3);
        this.rows = new ArrayList<>();
        // The row count is fixed at ten here. updateRows iterates this same list, so changing the
        // count changes how many rows the expanded state shows.
        for (int row = 0; row < 10; row++) {
            AppItemView appItemView = new AppItemView(context);
            appItemView.setOnClickListener(new AppClickListener(this, appItemView));
            this.appsContainer.addView(appItemView, -1, -2);
            this.rows.add(appItemView);
        }
    }

    // the first three rows are always shown, the rest only when expanded
    public void updateRows() {
        // Called after every change of expanded, so the label and the row visibility stay in step.
        this.showMoreView.setText(this.expanded ? R.string.show_less : R.string.show_more);
        for (int i = 0; i < this.rows.size(); i++) {
            boolean z = false;
            if (i < 3) {
                // This is AppItemView's boolean setVisibility, not View's int overload.
                this.rows.get(i).setVisibility(true);
            } else {
                AppItemView appItemView = this.rows.get(i);
                if (this.expanded) {
                    z = true;
                }
                appItemView.setVisibility(z);
            }
        }
    }

    public void setData(ArrayList<AppCategory> categories) {
        // Categories are reloaded from CircularRevealUtil on each call; the categories argument is
        // used only to fill apps.
        this.sourceItems = CircularRevealUtil.getCategories(getContext());
        this.expanded = false;
        updateRows();
        // Each new data set starts collapsed and with the whole panel hidden. Nothing in setData
        // makes it visible again.
        this.setVisibility(GONE);
        this.apps.clear();
        for (AppCategory appCategoryDto : categories) {
            // Categories without an item category contribute no apps.
            if (appCategoryDto.getItemCategory() != null) {
                this.apps.addAll(appCategoryDto.getArrApps());
            }
        }
        // Sorting after every category is collected gives one label order across all of them. For
        // example, "mail" and "Camera" sort as Camera, mail.
        Collections.sort(this.apps, AppNameComparator.INSTANCE);
    }

    public void setSearchResult(SearchCallback controller) {
        this.searchResult = controller;
    }
}
