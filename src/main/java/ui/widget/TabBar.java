/*
 * Horizontal row of text tabs. Clicking one highlights it and reports the color stored at that
 * tab's index.
 */
package ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.themefree.R;

@SuppressLint("WrongConstant")
public class TabBar extends LinearLayout implements View.OnClickListener {

    /**
     * Indexed like tabs; it needs an entry for every tab index.
     */
    public int[] colors;

    public TabSelectListener listener;
    /**
     * -1 means no tab is selected, so the first click on any tab always selects it.
     */
    public int selected = -1;

    /**
     * Must be assigned before selectTab or a click runs, because selectTab loops over it.
     */
    public TextView[] tabs;

    public TabBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void selectTab(int selected) {
        int textColor;
        this.selected = selected;
        int i = 0;
        while (i < this.tabs.length) {
            int bg;
            if (selected == i) {
                bg = R.drawable.bg_tv_sel;
                textColor = Color.WHITE;
            } else {
                // A resource id of 0 clears the unselected tab's background.
                bg = 0;
                textColor = getResources().getColor(R.color.c_gray);
            }
            this.tabs[i].setBackgroundResource(bg);
            this.tabs[i].setTextColor(textColor);
            i++;
        }
    }

    // View ids are the tab index plus one.
    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        int id = v.getId() - 1;
        // Clicking the tab that is already selected does nothing and does not notify the listener.
        if (selected != id) {
            selectTab(v.getId() - 1);
            if (listener != null) {
                // For example, a view id of 3 selects index 2 and sends colors[2].
                listener.onTabSelected(colors[selected]);
            }
        }
    }

    public interface TabSelectListener {
        void onTabSelected(int resId);
    }
}
