/*
 * Runnable that deletes the file at path when run, handed to worker threads by the widget pages;
 * mode selects a branch, and every branch does the same existence check and delete.
 */
package app.widget4;

import java.io.File;

public final class FileDeleter implements Runnable {
    public final String path;
    public final int mode;

    public FileDeleter(String path, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.path = path;
                break;
            case 2:
                this.path = path;
                break;
            default:
                this.path = path;
                break;
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                File file2 = new File(path);
                // A missing file is skipped and the result of delete is ignored, so a failed
                // delete goes unnoticed.
                if (file2.exists()) {
                    file2.delete();
                }
                break;
            case 1:
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                break;
            default:
                File file3 = new File(path);
                if (file3.exists()) {
                    file3.delete();
                }
                break;
        }
    }
}
