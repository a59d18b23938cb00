// Stand-in for the QuadFlask colorpicker ColorPickerDialogBuilder (library not served by a registry): an AlertDialog
// holding a ColorPickerView; the positive button hands the picked colour to its ColorPickerClickListener.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    public final ColorPickerView colorPickerView;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        colorPickerView = new ColorPickerView(context);
    }

    public static ColorPickerDialogBuilder with(Context context) { return new ColorPickerDialogBuilder(context); }

    public ColorPickerDialogBuilder setTitle(String title) { builder.setTitle(title); return this; }

    public ColorPickerDialogBuilder initialColor(int color) { colorPickerView.setInitialColor(color); return this; }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) { colorPickerView.wheelType = type; return this; }

    public ColorPickerDialogBuilder density(int density) { colorPickerView.setDensity(density); return this; }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        colorPickerView.addOnColorSelectedListener(listener);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int color = colorPickerView.getSelectedColor();
                // allColors here is always a one-element array of the selected colour, while the
                // library passes the picker's full colour array from getAllColors.
                listener.onClick(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        builder.setView(colorPickerView);
        return builder.create();
    }
}
