/*
 * Forwards a tap on a thumbnail's delete badge to PhotoCallback.onPhotoRemove with the holder's
 * current layout position.
 */
package theme.picker;

import android.view.View;

public final class RemovePhotoClickListener implements View.OnClickListener {

    public final PhotoAdapter.PhotoHolder holder;

    public RemovePhotoClickListener(PhotoAdapter.PhotoHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.adapter().callback.onPhotoRemove(holder.getLayoutPosition());
    }
}
