/*
 * Builds a horizontal row of "Aa" tiles, one per font set, each drawn in its set's medium face. A
 * tap records the index in selected and redraws every tile's border, and the name field, once
 * attached, shows the chosen set's bold face. The light, medium and bold getters read asset paths
 * from the triple at that index.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Row of font samples from assets/fonts for a custom theme. The first sample is the bundled set
 * (fonts/IOS_0 light, IOS_1 medium, IOS_2 bold); every other font file is one sample used for all
 * three weights. The chosen font is shown on the theme name field.
 */
public class FontPicker extends HorizontalScrollView {
    public final ArrayList<String[]> fonts = new ArrayList<>();
    public final ArrayList<TextView> samples = new ArrayList<>();
    public int selected;
    public EditText edtName;

    public FontPicker(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        // Added first, so the bundled set is always index 0 and the initial selection.
        fonts.add(new String[]{"fonts/IOS_0.ttf", "fonts/IOS_1.ttf", "fonts/IOS_2.ttf"});
        try {
            String[] files = context.getAssets().list("fonts");
            if (files != null) for (String f : files) {
                // Files named IOS_ are skipped because the bundled set already covers them. If
                // listing throws, only the bundled set remains.
                if (!f.startsWith("IOS_")) fonts.add(new String[]{"fonts/" + f, "fonts/" + f, "fonts/" + f});
            }
        } catch (Exception ignored) {
        }
        // Sizes scale with screen width. For example, at 1080 px the padding is 43, the text 54 px
        // and each tile 180 px square.
        int w = getResources().getDisplayMetrics().widthPixels;
        int pad = w / 25;
        LinearLayout row = new LinearLayout(context);
        row.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        addView(row, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < fonts.size(); i++) {
            TextView sample = new TextView(context);
            sample.setText("Aa");
            sample.setGravity(Gravity.CENTER);
            sample.setTextColor(Color.BLACK);
            sample.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 5f / 100);
            Typeface tf = typeface(fonts.get(i)[1]);
            if (tf != null) sample.setTypeface(tf);
            final int index = i;
            sample.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w / 6, w / 6);
            lp.setMargins(pad / 2, 0, pad / 2, 0);
            row.addView(sample, lp);
            samples.add(sample);
        }
        // Paints the initial border. edtName is still null here, so no typeface is applied yet.
        select(0);
    }

    /**
     * Returns null for a missing or unreadable asset, so callers keep the current typeface.
     */
    public Typeface typeface(String asset) {
        try {
            return Typeface.createFromAsset(getContext().getAssets(), asset);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rebuilds every tile background; only the chosen tile gets the 3 px blue stroke.
     */
    public void select(int index) {
        selected = index;
        for (int i = 0; i < samples.size(); i++) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(getResources().getDisplayMetrics().widthPixels / 50f);
            bg.setColor(Color.parseColor("#F5F7FA"));
            if (i == index) bg.setStroke(3, Color.parseColor("#3478f6"));
            samples.get(i).setBackground(bg);
        }
        if (edtName != null) {
            Typeface tf = typeface(getBold());
            if (tf != null) edtName.setTypeface(tf);
        }
    }

    /**
     * Re-running select applies a font picked before the field was attached.
     */
    public void setEdtName(EditText edtName) {
        this.edtName = edtName;
        select(selected);
    }

    /**
     * The getters depend on selected being a valid index into fonts; select does not range-check
     * it.
     */
    public String getLight() {
        return fonts.get(selected)[0];
    }

    public String getMedium() {
        return fonts.get(selected)[1];
    }

    public String getBold() {
        return fonts.get(selected)[2];
    }
}
