package cards;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.launcher.tasks.TaskRunnable;
import home.CardPager;

/**
 * A panel over the home screen with a dim overlay and an optional tip; close() fades it and hands
 * back to the pager (TaskRunnable kind 19).
 */
public class StatusPanel extends RelativeLayout {
    public CardPager home;
    public Object closeListener;
    public final View overlay;
    public View tipView;

    public StatusPanel(Context context) {
        super(context);
        overlay = new View(context);
        overlay.setBackgroundColor(0x66000000);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        addView(overlay, -1, -1);
    }

    public void show(CardPager home) {
        this.home = home;
        closeListener = new CardPager.StatusCallbacks(home);
        home.overlay.setVisibility(VISIBLE);
        if (home.getRlAll().indexOfChild(this) == -1) home.getRlAll().addView(this, -1, -1);
        setAlpha(0f);
        animate().alpha(1f).setDuration(250).start();
    }

    public void close() {
        animate().alpha(0f).setDuration(250).withEndAction(new TaskRunnable(this)).start();
    }
}
