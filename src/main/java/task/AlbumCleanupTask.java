package task;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes the photo files of a list that is no longer used (an album that was removed, or the
 * photo list of the widget size that was not chosen). The mode tells the callers apart.
 */
public final class AlbumCleanupTask implements Runnable {
    public final ArrayList<String> paths;
    public final int mode;

    public AlbumCleanupTask(ArrayList<String> paths, int mode) {
        this.paths = new ArrayList<>(paths);
        this.mode = mode;
    }

    @Override
    public void run() {
        for (String path : paths) {
            if (path == null) continue;
            File file = new File(path);
            if (file.exists()) file.delete();
        }
    }
}
