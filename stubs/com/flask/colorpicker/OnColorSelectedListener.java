// Stand-in for the QuadFlask colorpicker interface OnColorSelectedListener (library not served by a registry).
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
