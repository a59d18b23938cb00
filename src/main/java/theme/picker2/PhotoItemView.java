/*
 * Builds one photo tile: a rounded card with a centre-cropped image, plus a remove icon. Taps on
 * the image and on the icon go to the ItemActionListener set by setItemPhotoResult, as onChoose
 * and onRemove. setPhoto loads a file path into the image with Glide.
 */
package theme.picker2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.welrovan.themefree.R;

public class PhotoItemView extends RelativeLayout {
    public final ImageView photo;
    /**
     * Stays null until setItemPhotoResult runs; both click listeners call it without a check.
     */
    public ItemActionListener listener;
    public final ImageView removeButton;

    public PhotoItemView(Context context) {
        super(context);
        final int width = getResources().getDisplayMetrics().widthPixels;
        final int mar = width / 50;
        // Three tiles with a margin on each side use 6 * mar, and 2 * mar is left over. For width
        // 1080: mar 21, tile width 304, tile height 456, remove icon 95 px.
        final int tileWidth = (width - mar  * 8)/3;
        LinearLayout container = new LinearLayout(context);
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        //content
        CardView card = new CardView(context, null);
        card.setCardElevation(mar);
        card.setRadius(mar * 2 / 3);
        // Tiles are portrait, 2:3, so height is 1.5 times tileWidth.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tileWidth, tileWidth*3/2);
        params.setMargins(mar, mar, mar, mar);
        container.addView(card, params);
        //photo
        photo = new ImageView(context);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setOnClickListener(new ChooseClickListener(this));
        card.addView(photo, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        //close
        removeButton = new ImageView(context);
        removeButton.setOnClickListener(new RemoveClickListener(this));
        removeButton.setImageResource(R.drawable.ic_remove_app_hide);
        final int removeSize = tileWidth * 5 / 16;
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(removeSize, removeSize);
        // Added after the card container, so it draws above the card at the top end corner.
        closeParams.addRule(ALIGN_PARENT_END);
        addView(removeButton, closeParams);
    }

    public void setItemPhotoResult(ItemActionListener listener){
        this.listener = listener;
    }

    public void setPhoto(String path) {
        // Made visible on every bind, before the image load starts.
        removeButton.setVisibility(View.VISIBLE);
        Glide.with(getContext())
                .asBitmap().load(path)
                .into(photo);
    }
}
