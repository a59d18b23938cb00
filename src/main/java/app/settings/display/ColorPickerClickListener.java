/*
 * Opens the label-color picker when the color swatch on the display settings page is tapped. Each
 * click builds a new dialog with a circular wheel and a title from string resources, then shows it
 * at once. Colors picked while dragging go to a listener that ignores them, so nothing happens
 * until a button is pressed. OK goes to a CallbackHandler built around the settings view, and
 * Cancel goes to the shared no-op listener.
 */
package app.settings.display;

import android.view.View;

import com.welrovan.themefree.R;

import app.libversion.CallbackHandler;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public final class ColorPickerClickListener implements View.OnClickListener {
    public final DisplaySettingsView owner;

    public ColorPickerClickListener(DisplaySettingsView owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick(View view) {
        DisplaySettingsView settings = this.owner;
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(settings.getContext());
        String title = settings.getContext().getString(R.string.choose_color);
        builder.setTitle(title);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
        builder.density(12);
        NoOpColorListener callback = NoOpColorListener.INSTANCE;
        builder.setOnColorSelectedListener(callback);
        String okText = settings.getContext().getString(R.string.ok_pre);
        CallbackHandler okListener = new CallbackHandler(settings);
        builder.setPositiveButton(okText, okListener);
        String cancelText = settings.getContext().getString(R.string.cancel);
        CancelClickListener cancelListener = CancelClickListener.INSTANCE;
        builder.setNegativeButton(cancelText, cancelListener);
        builder.build().show();
    }
}
