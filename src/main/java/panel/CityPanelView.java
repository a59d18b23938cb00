/*
 * Shows a list of places in a rounded sheet half the screen tall, anchored to the bottom over a
 * dimmed backdrop. The CityListAdapter reports picks through a CitySelectCallback that holds this
 * panel. Tapping the backdrop calls hide, which fades the whole panel out and then removes it from
 * a RelativeLayout parent.
 */
package panel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list2.CityListAdapter;
import location.City;
import util.ViewUtils;

/** Sheet listing places; a tapped one goes to target, then the sheet leaves. */
public class CityPanelView extends RelativeLayout {
    /**
     * Set by the owner; the panel never assigns it.
     */
    public Target target;
    public final RecyclerView list;
    public final CityListAdapter adapter;

    public CityPanelView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#66000000"));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        int w = getResources().getDisplayMetrics().widthPixels;
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setBackground(ViewUtils.roundedBackground(Color.parseColor("#2c2c2e"), w * 4f / 100));
        adapter = new CityListAdapter(new CitySelectCallback(this));
        list.setAdapter(adapter);
        // Half the screen height, for example 1200 px on a 2400 px tall screen.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 2);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(list, lp);
    }

    public void hide() {
        animate().alpha(0f).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Removal happens after the fade and only from a RelativeLayout; any other parent
                // keeps the panel attached, at alpha 0.
                if (getParent() instanceof RelativeLayout) ((RelativeLayout) getParent()).removeView(CityPanelView.this);
            }
        }).start();
    }

    /** Receives the chosen place. */
    public interface Target {
        void setCity(City city);
    }
}
