/*
 * Forwards a tap on a photo thumbnail to the adapter's PhotoCallback.onPhotoClick with the
 * holder's current layout position.
 */
package theme.picker;

import android.view.View;

public final class PhotoClickListener implements View.OnClickListener {
    public final PhotoAdapter.PhotoHolder holder;

    public PhotoClickListener(PhotoAdapter.PhotoHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.adapter().callback.onPhotoClick(holder.getLayoutPosition());
    }
}
