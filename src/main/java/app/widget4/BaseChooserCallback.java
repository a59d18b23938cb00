package app.widget4;

import app.model.ThemeData;
import theme.picker.ChooserAdapter;

/**
 * Hands a colour, gradient or background image chosen in the editor's list to the owner.
 */
public final class BaseChooserCallback implements ChooserAdapter.Callback {
    public final BaseWidgetView owner;

    public BaseChooserCallback(BaseWidgetView view) {
        owner = view;
    }

    @Override
    public void onChosen(int position, ThemeData data) {
        owner.onColorPicked(position, data);
    }

    @Override
    public void onPickImage() {
        owner.requestImage(800, owner.item == null ? 4 : owner.item.getSize());
        owner.pickBackground = true;
    }
}
