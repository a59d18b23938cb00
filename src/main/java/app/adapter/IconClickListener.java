/*
 * On an icon tap, records the matching entry of the editor's icon list as the selected item,
 * clears the name field's focus and calls KeyboardUtils.pickImage with the editor's owner and 3.
 */
package app.adapter;

import android.view.View;

import com.welrovan.themefree.theme.ActivityCustomTheme;
import com.welrovan.themefree.theme.CustomThemeDialogListener;

import util.KeyboardUtils;

public final class IconClickListener implements View.OnClickListener {
    public final IconAdapter.IconViewHolder holder;

    public IconClickListener(IconAdapter.IconViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        IconAdapter.IconViewHolder viewHolder = holder;
        IconAdapter.IconSelectListener listener = viewHolder.adapter.listener;
        int position = viewHolder.getLayoutPosition();
        ActivityCustomTheme.CustomThemeView editor = ((CustomThemeDialogListener) listener).activity;
        editor.nameEdit.clearFocus();
        // Reads editor.icons rather than the adapter's items, so both lists must share one order
        // for the position to match.
        editor.selectedItem = editor.icons.get(position);
        KeyboardUtils.pickImage(editor.owner, 3);
    }
}
