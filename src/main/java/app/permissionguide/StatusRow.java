/*
 * Builds a horizontal row with a label that takes the remaining width and a SwitchContainer at the
 * end, both sized from screen width. A StatusListener passed to setStatusResult is forwarded to
 * the switch.
 */
package app.permissionguide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.welrovan.themefree.custom.TextM;

import ui.widget.SwitchContainer;
import util.CircularRevealUtil;

public class StatusRow extends LinearLayout {
    public final SwitchContainer statusView;
    public final TextM label;

    @SuppressLint("WrongConstant")
    public StatusRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int screenW = getResources().getDisplayMetrics().widthPixels;
        label = new TextM(context);
        // Text size is 3% of width in raw pixels: 32.4 px at 1080.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenW * 3.0f / 100);
        int padding = screenW/25;
        label.setPadding(padding,screenW/80,padding,0);
        // Weight 1 lets the label absorb whatever width the fixed-size switch leaves.
        addView(label, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 1f));

        // The switch is 6.3% of width tall, and its width is height*13.6/8.3. At 1080 that gives
        // 68 px tall and 111 px wide.
        int sizeH = (int) (screenW * 6.3f/100);
        statusView = new SwitchContainer(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (sizeH * 13.6f / 8.3f), sizeH);
        params.setMargins(0,0,padding,0);
        addView(statusView,params);

        // Label colour is white when isDarkTheme is false and black when it is true.
        if(!CircularRevealUtil.isDarkTheme(context)) label.setTextColor(Color.WHITE);
        else label.setTextColor(Color.BLACK);
    }

    public void setStatusResult(SwitchContainer.StatusListener listener) {
        this.statusView.setStatusResult(listener);
    }
}
