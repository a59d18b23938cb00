/*
 * Builds a row holding a single heading whose size and padding come from screen width and whose
 * colour follows CircularRevealUtil.isDarkTheme. setTitle sets its text from a string resource.
 */
package app.permissionguide;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.welrovan.themefree.custom.TextM;

import util.CircularRevealUtil;

public class TitleRow extends LinearLayout {
    public final TextM titleView;

    public TitleRow(Context context) {
        super(context);
        titleView = new TextM(context);
        int screenW = titleView.getResources().getDisplayMetrics().widthPixels;

        int textColor = Color.WHITE;
        if(CircularRevealUtil.isDarkTheme(context)) textColor = Color.BLACK;
        titleView.setTextColor(textColor);

        // Text size is width/25 in raw pixels (43.2 at 1080). Left and top padding use the same
        // ratio truncated to 43, and bottom padding is width/80.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenW / 25f);
        int padding = screenW/25;
        titleView.setPadding(padding,padding,0,screenW/80);
        addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public  void setTitle(int titleId) {
        titleView.setText(titleId);
    }
}
