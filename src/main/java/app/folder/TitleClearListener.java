/*
 * Click handler for the clear button that empties the folder title editor and then asks
 * KeyboardUtils to show the keyboard for it.
 */
package app.folder;

import android.view.View;

import util.KeyboardUtils;

public final class TitleClearListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        titleBar.titleEdit.setText("");
        KeyboardUtils.showKeyboard(titleBar.getContext(), titleBar.titleEdit);
    }

    public final FolderTitleBar titleBar;

    public TitleClearListener(FolderTitleBar titleBar) {this.titleBar = titleBar;}
}
