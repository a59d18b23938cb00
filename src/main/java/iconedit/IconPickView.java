/*
 * Builds a full-screen dimmed overlay holding a centred rounded card with a four-column icon grid
 * and a button that starts picking an own image. setPickIconResult must be called to give the grid
 * its adapter and the button its WallpaperFetchView; until then the grid is empty and the button
 * does nothing. A tap on the dim area removes the overlay, but only when its parent is a
 * RelativeLayout.
 */
package iconedit;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import app.icons.IconAdapter;
import app.preview.WallpaperFetchView;
import util.ViewUtils;
import wallpaper.WallpaperSelectListener;

/**
 * Dimmed overlay with the preset icon grid and an own-picture button; a tap outside the card
 * closes it.
 */
public class IconPickView extends RelativeLayout {
    public final RecyclerView grid;
    public final TextM pickButton;
    /**
     * Null until setPickIconResult; the pick button checks for this.
     */
    public WallpaperFetchView fetchView;

    public IconPickView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#aa000000"));
        int w = getResources().getDisplayMetrics().widthPixels;
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        // A clickable card consumes taps, so taps on it never reach the overlay's close listener.
        card.setClickable(true);
        card.setBackground(ViewUtils.roundedBackground(Color.parseColor("#2c2c2e"), w * 4f / 100));
        card.setPadding(w / 25, w / 25, w / 25, w / 25);
        grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        // The grid is as tall as the screen is wide: 1080 px on a 1080 px wide screen.
        card.addView(grid, -1, w);
        pickButton = new TextM(context);
        pickButton.setText(R.string.icon);
        pickButton.setTextColor(Color.WHITE);
        pickButton.setPadding(0, w / 25, 0, 0);
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is ignored while a fetch is busy, so a second pick cannot start on
                // top of the first.
                if (fetchView != null && !fetchView.busy) fetchView.pickImage();
            }
        });
        card.addView(pickButton, -2, -2);
        LayoutParams lp = new LayoutParams(-1, -2);
        lp.addRule(CENTER_IN_PARENT);
        lp.setMargins(w / 20, 0, w / 20, 0);
        addView(card, lp);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParent() instanceof RelativeLayout) ((RelativeLayout) getParent()).removeView(IconPickView.this);
            }
        });
    }

    public void setPickIconResult(WallpaperFetchView view) {
        fetchView = view;
        // Grid selections and the button both report to the same fetch view, the grid through
        // WallpaperSelectListener.
        grid.setAdapter(new IconAdapter(new WallpaperSelectListener(view)));
    }
}
