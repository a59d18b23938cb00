/*
 * Builds a bottom sheet over a dimmed overlay where the user picks one of three widget sizes
 * before adding a widget. Tapping a preview runs select, which dims the other previews, writes
 * spanX and spanY onto whichever of item or widgetItem is set (item first), and shows that
 * preview's description. The header and the action button both run confirmSelection, which applies
 * the current size again, hands the item to pager.addWidget when both are set, and then closes.
 * Tapping the overlay closes without adding. Every size is a fraction of the screen width, so the
 * sheet scales with the display.
 */
package db;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.themefree.R;

import app.launcher.tasks.TaskRunnable;
import app.launcher.tasks.UiRunnable;
import app.model2.WidgetItem;
import home.CardPager;

/**
 * Setup sheet for a new home widget: a header, three size previews (2x2, 4x2, 4x4) with their
 * descriptions, and an add button. confirmSelection() puts the item, at the chosen size, on the
 * widget panel and closes the sheet.
 */
public class DockPanel extends RelativeLayout {
    /**
     * Equals spanX times spanY for previews 0, 1 and 2 as select sets them: 2*2 = 4, 4*2 = 8, 4*4
     * = 16.
     */
    public static final int[] SIZES = {4, 8, 16};
    public CardPager home, pager;
    public WidgetItem item, widgetItem;
    public final View overlay;
    public final RelativeLayout content;
    public final ImageView iconView, icon;
    public final TextView titleView, descriptionView, actionView;
    public final PreviewPage firstItem, secondItem, thirdItem;
    public final PreviewPage[] pages;
    /** The description line under the previews; panels without descriptions hide it. */
    public View extraView;
    /**
     * selected is the preview index last passed to select. It starts at 0 because the constructor
     * ends with select(0).
     */
    public int selected, refreshState;
    /**
     * Cleared by refresh before it runs onUpdate.
     */
    public boolean pendingRefresh;
    /**
     * Empty by default, so a select before setDescriptions (the constructor's own) sees length 0
     * and leaves the description text unset.
     */
    public int[] titles = new int[0], descriptions = new int[0];

    public DockPanel(Context context) {
        super(context);
        // Screen width in pixels, the base of every size below. For example, 1080 gives a 172 px
        // icon (1080*16/100 in integer math) and 43 px margins (1080/25).
        int w = getResources().getDisplayMetrics().widthPixels;
        overlay = new View(context);
        // Black at alpha 0x99, so the home screen stays visible behind the sheet.
        overlay.setBackgroundColor(0x99000000);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Added before the sheet, so it lies underneath and only receives taps that fall outside
        // the sheet.
        addView(overlay, -1, -1);
        content = new RelativeLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#f2f2f7"));
        bg.setCornerRadius(w / 18f);
        content.setBackground(bg);
        // A clickable sheet consumes taps on its own background, so they never reach the overlay
        // below and the sheet stays open.
        content.setClickable(true);
        LayoutParams lp = new LayoutParams(-1, -2);
        // Pinned to the bottom edge; its height wraps the header, previews, description and
        // button.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(content, lp);
        iconView = icon = new ImageView(context);
        // Generated ids let the END_OF and BELOW rules below refer to this view.
        iconView.setId(View.generateViewId());
        LayoutParams ip = new LayoutParams(w * 16 / 100, w * 16 / 100);
        ip.setMargins(w / 25, w / 25, w / 25, 0);
        content.addView(iconView, ip);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 5f / 100);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(w / 25, 0, w / 25, 0);
        // The header fills the row to the end of the icon and is as tall as the icon (16% of the
        // width), so its text centres against it.
        LayoutParams tp = new LayoutParams(-1, w * 16 / 100);
        tp.addRule(END_OF, iconView.getId());
        // The header (a sel_add_widget_* selector) is the add button too.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
        tp.setMargins(0, w / 25, w / 25, 0);
        content.addView(titleView, tp);
        LinearLayout previews = new LinearLayout(context);
        // Needed so the description can be placed BELOW this row.
        previews.setId(View.generateViewId());
        previews.setGravity(Gravity.CENTER);
        firstItem = new PreviewPage(context, 0);
        secondItem = new PreviewPage(context, 1);
        thirdItem = new PreviewPage(context, 2);
        pages = new PreviewPage[]{firstItem, secondItem, thirdItem};
        for (PreviewPage p : pages) {
            // Each preview is a square 26% of the width, with w/60 on each side. Three of them
            // take about 88% of the width, centred by the row's gravity.
            LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(w * 26 / 100, w * 26 / 100);
            pp.setMargins(w / 60, 0, w / 60, 0);
            previews.addView(p, pp);
        }
        LayoutParams vp = new LayoutParams(-1, -2);
        vp.addRule(BELOW, iconView.getId());
        vp.setMargins(0, w * 30 / 100, 0, 0);
        content.addView(previews, vp);
        descriptionView = new TextView(context);
        descriptionView.setId(View.generateViewId());
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setTextColor(Color.DKGRAY);
        LayoutParams dp = new LayoutParams(-1, -2);
        dp.addRule(BELOW, previews.getId());
        dp.setMargins(w / 25, w / 25, w / 25, 0);
        content.addView(descriptionView, dp);
        extraView = descriptionView;
        actionView = new TextView(context);
        actionView.setText(R.string.add_widget);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 5f / 100);
        actionView.setTextColor(Color.WHITE);
        actionView.setGravity(Gravity.CENTER);
        GradientDrawable ab = new GradientDrawable();
        ab.setColor(Color.parseColor("#007aff"));
        ab.setCornerRadius(w / 20f);
        actionView.setBackground(ab);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
        LayoutParams ap = new LayoutParams(w * 60 / 100, w * 11 / 100);
        ap.addRule(BELOW, descriptionView.getId());
        ap.addRule(CENTER_HORIZONTAL);
        ap.setMargins(0, w / 25, 0, w / 10);
        content.addView(actionView, ap);
        // Starts on the 2x2 preview. Here item is still null and descriptions is empty, so only
        // the alphas change.
        select(0);
    }

    public void setHeader(String title, int backgroundRes) {
        titleView.setText(title);
        titleView.setBackgroundResource(backgroundRes);
    }

    /**
     * Both arrays hold string resource ids indexed like the previews. The reselect shows the text
     * for the preview already chosen.
     */
    public void setDescriptions(int[] titles, int[] descriptions) {
        this.titles = titles;
        this.descriptions = descriptions;
        select(selected);
    }

    /**
     * Both accessors return the same PreviewPage. i must be 0, 1 or 2, otherwise the array access
     * throws.
     */
    public ViewGroup getPreview(int i) {
        return pages[i];
    }

    public ViewGroup getPage(int i) {
        return pages[i];
    }

    /** Chooses the widget size shown by preview i and resizes the item to it. */
    public void select(int i) {
        selected = i;
        // The chosen preview is fully opaque and the others are at half alpha.
        for (PreviewPage p : pages) p.setAlpha(p.index == i ? 1f : 0.5f);
        WidgetItem it = item != null ? item : widgetItem;
        if (it != null) {
            // Preview 0 gives 2x2, preview 1 gives 4x2, preview 2 gives 4x4. Any other index also
            // gives 4x2.
            it.spanX = i == 0 ? 2 : 4;
            it.spanY = i == 2 ? 4 : 2;
        }
        // With fewer descriptions than previews, the missing ones fall back to the first; with
        // none, the text is left as it was.
        if (i < descriptions.length) descriptionView.setText(descriptions[i]);
        else if (descriptions.length > 0) descriptionView.setText(descriptions[0]);
    }

    public void setEditMode(boolean enabled) {
        actionView.setEnabled(true);
    }

    /** Adds the widget at the chosen size to the widget panel and closes. */
    public void confirmSelection() {
        WidgetItem it = item != null ? item : widgetItem;
        // Applies the size again, so an item assigned after the last tap still gets the chosen
        // span before it is added.
        select(selected);
        // Without a pager (the panel was not opened through CardPager.showPage), nothing is added,
        // but the sheet still closes.
        if (it != null && pager != null) pager.addWidget(it);
        close();
    }

    public void onClose(boolean added) {
    }

    public void onUpdate() {
    }

    public void refresh(boolean animate) {
        // The flag is cleared before onUpdate runs, so if onUpdate marks a new refresh, that mark
        // is kept.
        pendingRefresh = false;
        onUpdate();
    }

    public void show() {
        setEditMode(true);
        // The sheet starts a full screen height below its place and slides up over 350 ms.
        content.setTranslationY(getResources().getDisplayMetrics().heightPixels);
        content.animate().translationY(0).setDuration(350).withEndAction(new UiRunnable(this)).start();
    }

    public void close() {
        // onClose runs at once, before the 300 ms slide-down starts.
        onClose(false);
        // Moving the sheet down by the panel's full height takes it off the bottom of the screen.
        content.animate().translationY(getHeight()).setDuration(300).withEndAction(new TaskRunnable(this)).start();
    }

    /** One size preview; tapping it chooses that size. */
    public final class PreviewPage extends RelativeLayout {
        public final int index;

        /**
         * index never changes. select compares it to pick the opaque preview, and a tap passes it
         * to select.
         */
        public PreviewPage(Context context, int index) {
            super(context);
            this.index = index;
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }

        public void reset() {
            // Returns the preview to its normal scale.
            setScaleX(1f);
            setScaleY(1f);
        }
    }
}
