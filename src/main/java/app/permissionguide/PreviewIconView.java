/*
 * A padded cell holding one square icon image scaled to fit, set from either a bitmap or a
 * drawable resource.
 */
package app.permissionguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** One cell of the preset icon grid. */
public class PreviewIconView extends FrameLayout {
    public final ImageView image;

    public PreviewIconView(Context context) {
        super(context);
        int w = getResources().getDisplayMetrics().widthPixels;
        // With w = 1080 the padding is 27 px and the image is 162 px square, so the cell measures
        // 216 px.
        int pad = w / 40;
        setPadding(pad, pad, pad, pad);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, w * 15 / 100, w * 15 / 100);
    }

    public void setIm(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    public void setIm(int drawable) {
        image.setImageResource(drawable);
    }
}
