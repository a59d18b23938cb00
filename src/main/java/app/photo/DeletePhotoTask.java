package app.photo;

import java.io.File;

/**
 * Deletes a photo or old widget background file on the thread that runs it. The mode tells the
 * callers apart (1 photo widget, 2 analog clock, 3 colour clock, 4 day counter, or an album
 * position); every mode deletes the same way, ignoring a missing file.
 */
public final class DeletePhotoTask implements Runnable {
    public final String path;
    public final int mode;

    public DeletePhotoTask(String path, int mode) {
        this.path = path;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (path == null) return;
        File file = new File(path);
        if (file.exists()) file.delete();
    }
}
