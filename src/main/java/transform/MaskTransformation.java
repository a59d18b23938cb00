/*
 * A Glide transformation that decodes the mask on every transform and draws the image through it
 * into a new bitmap of the requested size. The mask key alone identifies the transformation in the
 * cache key, equals and hashCode. Cached results are therefore shared only between uses of the
 * same mask, and two null keys count as equal.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import util.ViewUtils;

/** Cuts an image to the shape of a mask image (an asset URL or a file path): the mask's opaque part keeps the image. */
public class MaskTransformation extends BitmapTransformation {
    public final Context context;
    public final String maskKey;

    public MaskTransformation(Context context, String maskKey) {
        // Keeps the application context because the transformation can outlive the screen that
        // created it.
        this.context = context.getApplicationContext();
        this.maskKey = maskKey;
    }

    public static Bitmap loadMask(Context context, String key) {
        if (key == null || key.isEmpty()) return null;
        if (key.startsWith("file:///android_asset/")) return ViewUtils.loadAssetBitmap(context, key.substring("file:///android_asset/".length()));
        return BitmapFactory.decodeFile(key);
    }

    /** The source drawn into the mask's shape at w×h; without a mask, the source scaled. */
    public static Bitmap apply(Bitmap source, Bitmap mask, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        Rect r = new Rect(0, 0, w, h);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (mask != null) {
            c.drawBitmap(mask, null, r, p);
            // SRC_IN keeps the source only where the mask already drew pixels, weighted by their
            // alpha. Both images are stretched to w×h without keeping their aspect ratio.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        c.drawBitmap(source, null, r, p);
        return out;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return apply(toTransform, loadMask(context, maskKey), outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("mask:" + maskKey).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MaskTransformation && String.valueOf(maskKey).equals(String.valueOf(((MaskTransformation) o).maskKey));
    }

    @Override
    public int hashCode() {
        return ("mask:" + maskKey).hashCode();
    }
}
