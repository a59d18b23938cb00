package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/** Saves a bitmap as an image file in an album folder under Pictures, makes it known to the gallery, returns its path. */
public final class ImageSaver {
    private ImageSaver() {
    }

    public static String save(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String mime, String album, String name) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album);
        if (!dir.isDirectory() && !dir.mkdirs() || !dir.canWrite()) {
            dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), album);
            dir.mkdirs();
        }
        File file = new File(dir, name + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mime}, null);
        return file.getAbsolutePath();
    }
}
