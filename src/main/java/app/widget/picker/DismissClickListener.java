/*
 * Click handler that closes the picker with its exit animation; the picker sets it on its own root
 * view.
 */
package app.widget.picker;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final WidgetPickerView picker;

    public DismissClickListener(WidgetPickerView picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View v) {
        picker.dismiss();
    }
}
