/*
 * Builds one album card in code and binds an AlbumData to it with setAlbum. The cover sits on top,
 * with a dimming overlay stacked exactly over it. Below is a row holding the title, a photo-count
 * subtitle and a delete icon. The overlay starts hidden, and the views are public fields so
 * callers can toggle selection and attach the delete handler.
 */
package theme.picker2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import model.AlbumData;

public class AlbumItemView extends LinearLayout {
    public final ImageView cover;
    public final TextM title;
    public final TextM subtitle;
    public final ImageView selectedOverlay;
    public final ImageView deleteButton;

    @SuppressLint({"WrongConstant", "ResourceType"})
    public AlbumItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        final int width = getResources().getDisplayMetrics().widthPixels;
        final int mar = (int) getResources().getDimension(R.dimen.mar_item_theme);
        CardView card = new CardView(context, null);
        card.setCardElevation(width * 1.1f / 100);
        card.setRadius(width * 2.5f / 100);
        LayoutParams conParams = new LayoutParams(-1, -2);
        conParams.setMargins(mar, mar * 2, mar, mar);
        addView(card, conParams);
        //content
        RelativeLayout content = new RelativeLayout(context);
        card.addView(content, -1, -2);
        //cover
        cover = new ImageView(context);
        // The ids must be set before the rules below call getId(), otherwise they would align to
        // NO_ID.
        cover.setId(122);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Same height formula as AddAlbumView, so album cards and the add card have equal covers.
        content.addView(cover, -1, (width - mar * 6) / 2 * 483 / 400);
        //selected
        final int padding = width / 6;
        selectedOverlay = new ImageView(context);
        selectedOverlay.setBackgroundColor(Color.parseColor("#80000000"));
        selectedOverlay.setImageResource(R.drawable.ic_choose_price);
        selectedOverlay.setPadding(padding, padding, padding, padding);
        selectedOverlay.setVisibility(GONE);
        // Aligning all four edges to the cover, rather than to the parent, keeps the overlay off
        // the text row.
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(-1, -1);
        overlayParams.addRule(RelativeLayout.ALIGN_TOP, cover.getId());
        overlayParams.addRule(RelativeLayout.ALIGN_BOTTOM, cover.getId());
        overlayParams.addRule(RelativeLayout.ALIGN_START, cover.getId());
        overlayParams.addRule(RelativeLayout.ALIGN_END, cover.getId());
        content.addView(selectedOverlay, overlayParams);
        //content
        LinearLayout des = new LinearLayout(context);
        des.setId(123);
        des.setOrientation(HORIZONTAL);
        des.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams desParams = new RelativeLayout.LayoutParams(-1, -2);
        desParams.addRule(RelativeLayout.BELOW, cover.getId());
        content.addView(des, desParams);
        //title & des
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(VERTICAL);
        titleLayout.setPadding(mar * 3 / 2, mar, mar, mar);
        // Width 0 with weight 1 lets the text column take all space the fixed-size delete icon
        // leaves.
        des.addView(titleLayout, new LayoutParams(0,-2, 1));
        //title
        title = new TextM(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.7f / 100);
        title.setSingleLine();
        title.setTextColor(Color.BLACK);
        title.setEllipsize(TextUtils.TruncateAt.END);
        titleLayout.addView(title, -1, -2);
        //sub
        subtitle = new TextM(context);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.3f / 100);
        subtitle.setSingleLine();
        subtitle.setTextColor(Color.parseColor("#aaaaaa"));
        titleLayout.addView(subtitle, -1, -2);
        //delete
        final int deletePad = width * 2 / 100;
        deleteButton = new ImageView(context);
        deleteButton.setPadding(deletePad, deletePad, deletePad, deletePad);
        deleteButton.setImageResource(R.drawable.ic_delete_item_theme);
        final int deleteSize = width / 10;
        LayoutParams deleteParams = new LayoutParams(deleteSize, deleteSize);
        deleteParams.setMargins(mar, 0, 0, 0);
        des.addView(deleteButton, deleteParams);
    }

    /**
     * Returns the same object as the public deleteButton field.
     */
    public ImageView getDeleteButton() {
        return deleteButton;
    }

    /**
     * An album with no photos shows the placeholder directly; otherwise only the first photo is
     * loaded, with the same placeholder shown while it loads.
     */
    public void setAlbum(AlbumData album){
        if (album.getPhotos().size() == 0) {
            cover.setImageResource(R.drawable.im_place_wallpaper);
        } else {
            Glide.with(getContext())
                    .load(album.getPhotos().get(0))
                    .placeholder(R.drawable.im_place_wallpaper)
                    .into(cover);
        }
        title.setText(album.name);
        // The subtitle is the photo count followed by the literal " photos".
        subtitle.setText(album.getPhotos().size() + " photos");
    }
}
