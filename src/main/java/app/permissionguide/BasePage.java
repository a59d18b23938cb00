/*
 * Builds a page in code: a horizontal title bar pinned to the top, and a content RelativeLayout
 * placed below it, sized as fractions of the screen width. The constructor already calls
 * buildLayout, so initViews and initTitleBar only find existing views. Callers add their views to
 * content and set the text through setTitle.
 */
package app.permissionguide;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Full-screen page with a title bar (back arrow + title) on top and a content area below it.
 * rootLayout, contentLayout and content name the same content area.
 */
public class BasePage extends RelativeLayout {
    public LinearLayout topBar;
    public TextView backText;
    public TextView titleText;
    public RelativeLayout contentLayout;
    public RelativeLayout rootLayout;
    public RelativeLayout content;

    public BasePage(Context context) {
        super(context);
        buildLayout();
    }

    /** Builds the title bar and content area once; later calls do nothing. */
    public void buildLayout() {
        if (topBar != null) return;
        setBackgroundColor(Color.WHITE);
        // Every size below scales with the screen width; with w = 1080 the arrow text is 86.4 px
        // with 43 px side padding, the title text is 49.68 px and the bar is 140 px tall.
        int w = getResources().getDisplayMetrics().widthPixels;
        topBar = new LinearLayout(getContext());
        // A generated id lets the content area's BELOW rule refer to the bar.
        topBar.setId(View.generateViewId());
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        backText = new TextView(getContext());
        backText.setText("\u2039");
        backText.setTextColor(Color.parseColor("#3478f6"));
        backText.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 8f / 100);
        backText.setPadding(w / 25, 0, w / 25, 0);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
        topBar.addView(backText, WRAP_CONTENT, MATCH_PARENT);
        titleText = new TextView(getContext());
        titleText.setTextColor(Color.BLACK);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4.6f / 100);
        titleText.setSingleLine();
        // Zero width with weight 1 gives the title all the space left beside the arrow.
        topBar.addView(titleText, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f));
        LayoutParams barLp = new LayoutParams(MATCH_PARENT, w * 13 / 100);
        barLp.addRule(ALIGN_PARENT_TOP);
        addView(topBar, barLp);
        content = new RelativeLayout(getContext());
        LayoutParams lp = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
        lp.addRule(BELOW, topBar.getId());
        addView(content, lp);
        // All three fields point to the one layout, so views added through any of them land in the
        // same area below the bar.
        contentLayout = rootLayout = content;
    }

    public void initViews() {
        buildLayout();
    }

    public void initTitleBar() {
        buildLayout();
        // The bar is created visible, so this only matters after a caller has hidden it.
        topBar.setVisibility(VISIBLE);
    }

    public void setTitle(int resId) {
        // titleText is never null here once construction is done, because the constructor runs
        // buildLayout.
        titleText.setText(resId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /** Back arrow: the hosting activity's back. */
    public void onBackClick(View view) {
        // With a context that is not an Activity, the tap does nothing.
        if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
    }
}
