// Stand-in for the QuadFlask colorpicker view (library not served by a registry): a preview bar over a grid of
// colour swatches (density columns of hues in light, vivid and dark rows, plus a grey row); a tap selects a colour.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ColorPickerView extends LinearLayout {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    /**
     * Stored but never read in this stub, which shows a swatch grid; the library uses it to choose
     * how its colour wheel is drawn.
     */
    public WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private final ArrayList<OnColorSelectedListener> listeners = new ArrayList<>();
    private final View preview;
    private final LinearLayout grid;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);
        preview = new View(context);
        addView(preview, new LayoutParams(-1, dp(40)));
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        LayoutParams lp = new LayoutParams(-1, -2);
        lp.topMargin = dp(12);
        addView(grid, lp);
        setDensity(10);
        setInitialColor(selectedColor);
    }

    /**
     * In this stub, density is the number of swatches in each row; in the library it sets how many
     * circles the wheel draws.
     */
    public void setDensity(int density) {
        grid.removeAllViews();
        for (int r = 0; r < 4; r++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int c = 0; c < density; c++) {
                int color = r < 3
                        ? Color.HSVToColor(new float[]{360f * c / density, r == 0 ? 0.4f : 1f, r == 2 ? 0.6f : 1f})
                        : Color.HSVToColor(new float[]{0, 0, density > 1 ? c / (float) (density - 1) : 1f});
                View swatch = new View(getContext());
                swatch.setBackgroundColor(color);
                swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setColor(color, true);
                    }
                });
                LayoutParams lp = new LayoutParams(0, dp(32), 1f);
                lp.setMargins(dp(1), dp(1), dp(1), dp(1));
                row.addView(swatch, lp);
            }
            grid.addView(row);
        }
    }

    public void setInitialColor(int color) { setColor(color, false); }

    /** Selects a colour; with callListeners the OnColorSelectedListeners hear of it. */
    public void setColor(int color, boolean callListeners) {
        selectedColor = color;
        preview.setBackgroundColor(color);
        if (callListeners) for (OnColorSelectedListener l : listeners) l.onColorSelected(color);
    }

    public int getSelectedColor() { return selectedColor; }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) { listeners.add(listener); }

    private int dp(int v) { return Math.round(v * getResources().getDisplayMetrics().density); }
}
