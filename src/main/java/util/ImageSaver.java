package util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import java.io.OutputStream;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a bitmap as an image in an album (bucket) under Pictures so the gallery lists it; returns its
 * content Uri (Android Q and later, through MediaStore) or its file path (earlier).
 */
public final class ImageSaver {
    private ImageSaver() {
    }

    public static String save(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String mime, String album, String name) throws Exception {
        // No picture (the source was not an image): nothing is written, so no empty gallery entry.
        if (bitmap == null) throw new IOException("no picture");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, mime);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + album);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                bitmap.compress(format, 100, out);
            }
            return uri.toString();
        }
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
