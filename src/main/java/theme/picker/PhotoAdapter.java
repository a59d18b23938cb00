/*
 * Shows photo thumbnails from a list of file paths. Each thumbnail sits in a rounded card with a
 * delete badge at its top end, and all views are built in code. Taps on the photo and on the badge
 * go through PhotoClickListener and RemovePhotoClickListener, which pass the holder's layout
 * position to PhotoCallback. The adapter only reads paths, so whoever changes that list must
 * notify the adapter.
 */
package theme.picker;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.themefree.R;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter {
    public final ArrayList<String> paths;
    public final PhotoCallback callback;

    public interface PhotoCallback {
        void onPhotoClick(int position);

        void onPhotoRemove(int position);
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView photoView;

        public PhotoHolder(RelativeLayout relativeLayout) {
            super(relativeLayout);
            int widthPixels = relativeLayout.getResources().getDisplayMetrics().widthPixels;
            int margin = widthPixels / 25;
            // Sizes scale with screen width. At 1080 px the margin is 43, the card 172 (4320 / 25,
            // truncated) and the cell 43 * 2 + 172 = 258 square.
            int cardSize = widthPixels * 4 / 25;
            int size = margin * 2 + cardSize;
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            RelativeLayout content = new RelativeLayout(relativeLayout.getContext());
            relativeLayout.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            CardView cardView = new CardView(relativeLayout.getContext(), null);
            // Elevation is one hundredth of the width, 10 at 1080 px.
            cardView.setCardElevation(widthPixels / 100);
            // Corner radius is 42/180 of the card side, about 40.1 at a 172 px card.
            cardView.setRadius(cardSize * 42.0F / 180.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cardSize, cardSize);
            layoutParams.setMargins(margin, margin, margin, margin);
            content.addView(cardView, layoutParams);
            photoView = new ImageView(relativeLayout.getContext());
            cardView.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView btDel = new ImageView(relativeLayout.getContext());
            btDel.setImageResource(R.drawable.ic_del_photo);
            btDel.setBackgroundResource(R.drawable.ic_bg_tv_notification);
            // Badge side is one and a half margins, 64 at a 43 margin, inset by a third of a
            // margin, 14.
            int delSize = margin * 3 / 2;
            RelativeLayout.LayoutParams delLayoutParams = new RelativeLayout.LayoutParams(delSize, delSize);
            int delMargin = margin / 3;
            delLayoutParams.setMargins(delMargin, delMargin, delMargin, delMargin);
            // The badge is added to the outer layout, not the card. Aligned to the end, it sits in
            // the margin area overlapping the card's top end corner.
            delLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            relativeLayout.addView(btDel, delLayoutParams);
            btDel.setOnClickListener(new RemovePhotoClickListener(this));

            photoView.setOnClickListener(new PhotoClickListener(this));
        }

        // Lets the click listeners reach the adapter that owns this holder.
        PhotoAdapter adapter() {
            return PhotoAdapter.this;
        }
    }

    public PhotoAdapter(ArrayList<String> paths, PhotoCallback callback) {
        this.paths = paths;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PhotoHolder photoHolder = (PhotoHolder) viewHolder;
        // Glide decodes at 150 x 150, then center-crops and rounds corners by 35 px. Glide ties
        // the request to the view, so a recycled holder drops its earlier load.
        Glide.with(photoHolder.photoView).load(this.paths.get(position)).apply(new RequestOptions().override(150, 150).transform(new CenterCrop(), new RoundedCorners(35))).into(photoHolder.photoView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PhotoHolder(new RelativeLayout(viewGroup.getContext()));
    }
}
