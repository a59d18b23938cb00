/*
 * A card that holds a vertical RecyclerView filling the panel. scrollToEnd does not scroll at
 * once: it posts a UiRunnable built on this panel to the view's message queue, so it runs later on
 * the UI thread.
 */
package cards;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.launcher.tasks.UiRunnable;

/** A card holding a vertical list; scrollToEnd() shows its newest item. */
public class ScrollPanel extends RelativeLayout {
    public final RecyclerView recyclerView;
    public final ArrayList<Object> items = new ArrayList<>();

    public ScrollPanel(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, -1, -1);
    }

    public void scrollToEnd() {
        // post defers the work until the queue reaches it, after what is already pending.
        post(new UiRunnable(this));
    }
}
