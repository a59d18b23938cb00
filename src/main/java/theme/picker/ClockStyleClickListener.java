/*
 * Reports a tap on a clock style tile to the adapter's ClockStyleCallback, passing the tile's
 * layout position as the style index.
 */
package theme.picker;

import android.view.View;

public final class ClockStyleClickListener implements View.OnClickListener {
    public final ClockStyleAdapter.ClockStyleHolder holder;

    public ClockStyleClickListener(ClockStyleAdapter.ClockStyleHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.adapter().callback.onStyleSelected(holder.getLayoutPosition());
    }
}
