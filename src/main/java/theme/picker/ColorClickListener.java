/*
 * On each tap, reads the holder's current layout position and passes that entry's colours to the
 * adapter's callback. Positions outside the list, such as -1 during layout changes, are ignored.
 */
package theme.picker;

import android.view.View;

/** Hands the tapped swatch's colours to the adapter's callback. */
public final class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter.ColorHolder holder;

    public ColorClickListener(ColorAdapter.ColorHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int pos = holder.getLayoutPosition();
        ColorAdapter adapter = holder.adapter();
        if (pos >= 0 && pos < adapter.items.size()) adapter.callback.onColorsSelected(adapter.items.get(pos).colors);
    }
}
