/*
 * Implementers supply only onColorPicked; the default onClick forwards the dialog, the selected
 * colour and the colour array to it unchanged.
 */
package resource;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

/** OK of the colour-picker dialog, handed on as onColorPicked. */
public interface ResourceTransformer extends ColorPickerClickListener {
    void onColorPicked(DialogInterface dialog, int color, Integer[] allColors);

    @Override
    default void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        onColorPicked(dialog, selectedColor, allColors);
    }
}
