/*
 * Horizontal, centered row of dot views in which one dot shows the selected drawable and every
 * other dot shows the normal one.
 */
package ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.themefree.R;

import java.util.ArrayList;

public class DotIndicatorLayout extends LinearLayout {

    public final int width;
    public int selectedDrawable = R.drawable.dot_choose;
    public int normalDrawable = R.drawable.dot_default;
    public final ArrayList<View> dots = new ArrayList<>();

    @SuppressLint("WrongConstant")
    public DotIndicatorLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Resources res = getResources();
        width = res.getDisplayMetrics().widthPixels;
    }


    /**
     * Takes a 1-based page, so page 3 selects index 2; a page outside 1..dots.size() leaves every
     * dot as it was.
     */
    public void setPageShow(int nowPage) {
        nowPage -= 1;
        if (nowPage < 0 || nowPage >= dots.size()) return;
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setBackgroundResource(i == nowPage ? selectedDrawable : normalDrawable);
        }
    }

    /**
     * Takes a 0-based index with no range check; an index outside the list turns every dot normal.
     */
    public void setPageShowFolder(int nowPage) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setBackgroundResource(i == nowPage ? selectedDrawable : normalDrawable);
        }
    }



}
