package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Loads an image file of a theme folder as a Drawable; null when it is missing or unreadable. */
public final class DrawableLoader {
    public static Drawable loadDrawable(Context context, String dir, String name) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(dir + "/" + name);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            return null;
        }
    }
}
