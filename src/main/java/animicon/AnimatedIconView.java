package animicon;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.events.BackgroundTask;

/**
 * Animated weather icon: the frames of weatherType (PNG files under the weather folder) play in a
 * loop on iconView, over a sky-coloured background.
 */
public class AnimatedIconView extends RelativeLayout {
    public AnimationDrawable animation;
    public ImageView iconView;
    public int size;
    public String weatherType = "sun";
    public Drawable bgDrawable;

    public AnimatedIconView(Context context) {
        super(context);
    }

    public Drawable getBgDrawable() {
        if (bgDrawable == null) {
            GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xff2f80ed, 0xff56ccf2});
            d.setCornerRadius(getResources().getDisplayMetrics().widthPixels / 18f);
            bgDrawable = d;
        }
        return bgDrawable;
    }

    /** Reloads the frames of weatherType on a worker thread, then shows and starts them. */
    public void refresh() {
        setBackground(getBgDrawable());
        animation = null;
        Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (iconView != null && animation != null) {
                    iconView.setImageDrawable(animation);
                    animation.start();
                }
                return true;
            }
        });
        new Thread(new BackgroundTask(this, handler)).start();
    }
}
