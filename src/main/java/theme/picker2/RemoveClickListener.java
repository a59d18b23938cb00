/*
 * Forwards a remove-icon click to the tile's ItemActionListener as onRemove(0); the listener must
 * already be set.
 */
package theme.picker2;

import android.view.View;

public final class RemoveClickListener implements View.OnClickListener {
    public final PhotoItemView photoItemView;

    public RemoveClickListener(PhotoItemView photoItemView) {
        this.photoItemView = photoItemView;
    }

    @Override
    public final void onClick(View view) {
        this.photoItemView.listener.onRemove(0);
    }
}
