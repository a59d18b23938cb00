/*
 * Passes each font name reported by the font list straight to the owning editor's onFontPicked,
 * without changing or filtering it.
 */
package app.widget4;

import theme.picker.FontAdapter;

public final class BaseFontCallback implements FontAdapter.FontSelectListener {
    public final BaseWidgetView owner;

    public BaseFontCallback(BaseWidgetView baseWidgetView) {
        this.owner = baseWidgetView;
    }

    @Override
    public final void onFontNameChanged(String fontName) {
        this.owner.onFontPicked(fontName);
    }
}
