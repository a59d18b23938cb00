/*
 * Handles a tap on a color cell. It moves the adapter's selection, refreshes both affected cells
 * and writes the chosen color into the custom theme editor, which it reaches through the adapter's
 * listener.
 */
package app.adapter;

import android.view.View;

import com.welrovan.themefree.theme.ActivityCustomTheme;
import com.welrovan.themefree.theme.CustomThemeCallback;

public final class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter.ColorViewHolder holder;

    public ColorClickListener(ColorAdapter.ColorViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = this.holder.getLayoutPosition();
        ColorAdapter adapter = this.holder.adapter;
        int prevSelected = adapter.selected;
        // Tapping the cell that is already selected does nothing.
        if (position != prevSelected) {
            adapter.selected = this.holder.getLayoutPosition();
            // Both the old and the new position are refreshed so the check mark moves.
            adapter.notifyItemChanged(prevSelected);
            adapter.notifyItemChanged(adapter.selected);

            if (adapter.selected == 0) {
                ActivityCustomTheme.CustomThemeView editor = ((CustomThemeCallback) adapter.listener).activity;
                editor.nameEdit.clearFocus();
                // The default cell writes 0; any other position p writes colors[p - 1].
                editor.color = 0;
            } else {
                int color = adapter.colors[adapter.selected - 1];
                ActivityCustomTheme.CustomThemeView editor = ((CustomThemeCallback) adapter.listener).activity;
                editor.nameEdit.clearFocus();
                editor.color = color;
            }
        }
    }
}
