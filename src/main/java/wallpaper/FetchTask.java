package wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.preview.WallpaperFetchView;
import util.ViewUtils;

/**
 * Builds the chosen preset icon for the editor: 1 and 2 are the generated clock and calendar,
 * any other id is a drawable saved as a PNG in the icon folder. Message 1 applies it.
 */
public class FetchTask implements Runnable {
    public final WallpaperFetchView fetchView;
    public final int iconId;

    public FetchTask(WallpaperFetchView fetchView, int iconId) {
        this.fetchView = fetchView;
        this.iconId = iconId;
    }

    @Override
    public void run() {
        WallpaperFetchView.IconItem item = fetchView.iconItem;
        if (iconId == 1 || iconId == 2) {
            item.customIconPath = null;
            item.iconRes = iconId;
        } else {
            Context context = fetchView.getContext();
            int size = context.getResources().getDisplayMetrics().widthPixels * 15 / 50;
            Drawable drawable = ContextCompat.getDrawable(context, iconId);
            if (drawable != null) {
                Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, size, size);
                drawable.draw(new Canvas(bitmap));
                String path = ViewUtils.getIconDir(context) + "/icon" + System.currentTimeMillis() + ".png";
                if (ViewUtils.saveBitmap(path, bitmap)) {
                    item.customIconPath = path;
                    item.iconRes = 0;
                }
            }
        }
        fetchView.handler.sendEmptyMessage(1);
    }
}
