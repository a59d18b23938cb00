/*
 * Shows one wallpaper in a rounded card about a third of the screen width wide and shaped like the
 * screen. setPathImage loads a URL through Glide, or shows the add tile for null.
 */
package app.permissionguide;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.welrovan.themefree.R;

import app.model3.ImageUrls;

/**
 * Wallpaper grid cell in the screen's aspect ratio: the thumbnail (or the large image when there is
 * no thumbnail); a null entry shows the "add wallpaper" tile.
 */
public class PathImageView extends FrameLayout {
    public final ImageView image;

    public PathImageView(Context context) {
        super(context);
        int w = getResources().getDisplayMetrics().widthPixels, h = getResources().getDisplayMetrics().heightPixels;
        // With w = 1080 and h = 2340, w*2/45 is 48, so cell is 344 and m is 12; the card is 320
        // wide and 320*2340/1080 = 693 px tall after integer division.
        int cell = (w - w * 2 / 45) / 3, m = w / 90;
        CardView card = new CardView(context);
        card.setRadius(w / 40f);
        card.setCardElevation(0);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(image, MATCH_PARENT, MATCH_PARENT);
        LayoutParams lp = new LayoutParams(cell - 2 * m, (cell - 2 * m) * h / w);
        lp.setMargins(m, m, m, m);
        addView(card, lp);
    }

    public void setPathImage(ImageUrls item) {
        if (item == null) {
            // Clearing first cancels any load Glide still has pending for this view, so a late
            // result cannot replace the add tile.
            Glide.with(this).clear(image);
            image.setImageResource(R.drawable.im_add_wallpaper);
            return;
        }
        // A null or empty thumbnail URL falls back to largeUrl.
        String url = item.thumbUrl != null && !item.thumbUrl.isEmpty() ? item.thumbUrl : item.largeUrl;
        Glide.with(this).load(url).placeholder(R.drawable.im_place_wallpaper).into(image);
    }
}
