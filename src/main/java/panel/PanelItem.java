/*
 * Full-screen panel that attaches itself to the home pager's root layout and slides up from below;
 * close() slides it back down before UiRunnable runs.
 */
package panel;

import android.content.Context;
import android.widget.RelativeLayout;

import app.launcher.tasks.UiRunnable;
import home.CardPager;

/** A panel shown over the whole home screen; close() slides it away and removes it. */
public class PanelItem extends RelativeLayout {
    public CardPager home;

    public PanelItem(Context context) {
        super(context);
    }

    public void show(CardPager home) {
        this.home = home;
        // Checked first so a repeated show() does not add this view to the same parent twice.
        if (home.getRlAll().indexOfChild(this) == -1) home.getRlAll().addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setTranslationY(home.getHeight());
        animate().translationY(0).setDuration(350).start();
    }

    public void close() {
        animate().translationY(getHeight()).setDuration(300).withEndAction(new UiRunnable(this)).start();
    }
}
