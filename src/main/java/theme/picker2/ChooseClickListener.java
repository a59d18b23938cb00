/*
 * Forwards a photo click to the tile's ItemActionListener as onChoose(0); setItemPhotoResult must
 * run first.
 */
package theme.picker2;

import android.view.View;

public final class ChooseClickListener implements View.OnClickListener {
    public final PhotoItemView photoItemView;

    public ChooseClickListener(PhotoItemView photoItemView) {
        this.photoItemView = photoItemView;
    }

    @Override
    public final void onClick(View view) {
        this.photoItemView.listener.onChoose(0);
    }
}
