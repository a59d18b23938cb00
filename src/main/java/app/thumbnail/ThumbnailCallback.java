/*
 * Runs on the handler's thread. It sets message 1's Bitmap obj on the view; for any other what it
 * returns false, so the Handler's own handleMessage gets the message.
 */
package app.thumbnail;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Main-thread end of BlurredImageView: message 1 carries the finished strip bitmap.
 */
public final class ThumbnailCallback implements Handler.Callback {
    public final BlurredImageView view;

    public ThumbnailCallback(BlurredImageView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 1) return false;
        view.setImageBitmap((Bitmap) message.obj);
        return true;
    }
}
