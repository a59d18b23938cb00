package helper;

import android.view.View;
import android.widget.ScrollView;

/** Plain settings scroll style: no scroll bars, no edge glow, content not clipped to padding. */
public final class ScrollViewHelper {
    public static void applyStyle(ScrollView scrollView) {
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setClipToPadding(false);
    }

    public static void configure(ScrollView scrollView) {
        applyStyle(scrollView);
    }
}
