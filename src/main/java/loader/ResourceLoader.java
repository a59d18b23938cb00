package loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.thumbnail.BlurredImageView;

/**
 * Decodes a drawable resource off the main thread and hands it to BlurredImageView.drawThumbnail.
 */
public final class ResourceLoader implements Runnable {
    public final BlurredImageView view;
    public final int res;

    public ResourceLoader(BlurredImageView view, int res) {
        this.view = view;
        this.res = res;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), res);
        view.drawThumbnail(bitmap);
    }
}
