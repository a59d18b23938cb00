// Stand-in for the QuadFlask colorpicker interface ColorPickerClickListener (library not served by a registry).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
