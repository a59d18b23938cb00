package ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import app.launcher.tasks.TaskRunnable;

/**
 * Overlay showing a blurred quarter-size snapshot of targetView. capture() draws and blurs it on a
 * worker thread (TaskRunnable kind 1), which reports 1 when blurred is ready and 2 when the target
 * cannot be drawn.
 */
public class BlurCapture extends ImageView {
    public Target targetView;
    public final int[] size;
    public Bitmap bitmap;
    public Canvas canvas;
    public Bitmap blurred;
    public final Handler handler;

    public BlurCapture(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
        size = new int[]{getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels};
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1 && blurred != null) {
                    setImageBitmap(blurred);
                }
                return true;
            }
        });
    }

    public void setTargetView(Target target) {
        targetView = target;
    }

    public void capture() {
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(Math.max(1, size[0] / 4), Math.max(1, size[1] / 4), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        new Thread(new TaskRunnable(this)).start();
    }

    /** The view drawn under the blur; a pager reports whether it has no wallpaper of its own. */
    public interface Target {
        int getWidth();

        void draw(Canvas canvas);

        boolean getWallpaperNull();
    }
}
