package app.widget4;

import theme.picker.DialogAdapter;

/**
 * Hands a font chosen in the editor's font list to the owner.
 */
public final class BaseDialogCallback implements DialogAdapter.Callback {
    public final BaseWidgetView owner;

    public BaseDialogCallback(BaseWidgetView view) {
        owner = view;
    }

    @Override
    public void onFontChosen(String fontName) {
        owner.onFontPicked(fontName);
    }
}
