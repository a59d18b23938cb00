/*
 * Feeds a grid of selectable icons to a RecyclerView. iconIds holds two special entries followed
 * by drawable resource ids, and its order is the display order. Binding draws the special entries
 * from generated bitmaps and the rest straight from resources. Each holder carries an
 * IconClickListener, which reads the id at the clicked position and passes it on through the
 * adapter's listener.
 */
package app.icons;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import java.util.ArrayList;

import app.permissionguide.PreviewIconView;
import drawing.BitmapUtils;
import util.ViewUtils;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {

    /**
     * Filled once in the constructor; an entry's index in the list is its adapter position.
     */
    public final ArrayList<Integer> iconIds = new ArrayList<>();
    public final IconSelectListener listener;

    public IconAdapter(IconSelectListener listener) {
        this.listener = listener;

        // 1 and 2 stand for generated icons, the rest are drawable ids
        iconIds.add(1);
        iconIds.add(2);
        // Drawable entries start here, in the order they appear in the grid.
        iconIds.add(R.drawable.icon_app_launcher);
        iconIds.add(R.drawable.calculator_icon);
        iconIds.add(R.drawable.camera_icon);
        iconIds.add(R.drawable.chrome_icon);
        iconIds.add(R.drawable.contact_icon);
        iconIds.add(R.drawable.drive_icon);
        iconIds.add(R.drawable.dropbox_icon);
        iconIds.add(R.drawable.facebook_icon);
        iconIds.add(R.drawable.flipboard_icon);
        iconIds.add(R.drawable.game_icon);
        iconIds.add(R.drawable.gmail_icon);
        iconIds.add(R.drawable.google_icon);
        iconIds.add(R.drawable.google_maps_icon);
        iconIds.add(R.drawable.google_photos_icon);
        iconIds.add(R.drawable.health_icon);
        iconIds.add(R.drawable.ic_ap_maps);
        iconIds.add(R.drawable.email_icon);
        iconIds.add(R.drawable.ic_book);
        iconIds.add(R.drawable.ic_deezer);
        iconIds.add(R.drawable.ic_discord);
        iconIds.add(R.drawable.ic_facetime);
        iconIds.add(R.drawable.ic_files);
        iconIds.add(R.drawable.ic_home);
        iconIds.add(R.drawable.ic_message);
        iconIds.add(R.drawable.ic_messenger);
        iconIds.add(R.drawable.ic_mifit);
        iconIds.add(R.drawable.netflix_icon);
        iconIds.add(R.drawable.ic_news);
        iconIds.add(R.drawable.ic_phone);
        iconIds.add(R.drawable.ic_pinterest);
        iconIds.add(R.drawable.ic_podcasts);
        iconIds.add(R.drawable.ic_radio);
        iconIds.add(R.drawable.ic_shazam);
        iconIds.add(R.drawable.ic_telegram);
        iconIds.add(R.drawable.ic_tik_tok);
        iconIds.add(R.drawable.ic_tips);
        iconIds.add(R.drawable.ic_tv);
        iconIds.add(R.drawable.ic_videos);
        iconIds.add(R.drawable.icon_android);
        iconIds.add(R.drawable.instagram_icon);
        iconIds.add(R.drawable.keep_icon);
        iconIds.add(R.drawable.line_icon);
        iconIds.add(R.drawable.music_icon);
        iconIds.add(R.drawable.notes_icon);
        iconIds.add(R.drawable.photos_icon);
        iconIds.add(R.drawable.compass_icon);
        iconIds.add(R.drawable.safari_icon);
        iconIds.add(R.drawable.settings_icon);
        iconIds.add(R.drawable.snapchat_icon);
        iconIds.add(R.drawable.spotify_icon);
        iconIds.add(R.drawable.store_icon);
        iconIds.add(R.drawable.translate_icon);
        iconIds.add(R.drawable.twitter_icon);
        iconIds.add(R.drawable.uber_icon);
        iconIds.add(R.drawable.viber_icon);
        iconIds.add(R.drawable.voice_memos_icon);
        iconIds.add(R.drawable.whatsapp_icon);
        iconIds.add(R.drawable.youtube_icon);
    }

    /**
     * Includes the two special entries, so this is the drawable count plus two.
     */
    public int getItemCount() {
        return this.iconIds.size();
    }

    public void onBindViewHolder(IconViewHolder holder, int position) {
        int iconId = iconIds.get(position);

        // Example for entry 1 on a 1080 px screen: size is 1080 * 15 / 100 = 162 px and the radius
        // is 162 * 42 / 180 = 37.8 px.
        if (iconId == 1) {
            int size = ((PreviewIconView) holder.itemView).getResources().getDisplayMetrics().widthPixels * 15 / 100;
            float dynamicIconRadius = size * 42.0f / 180.0f;
            // A new bitmap is generated on every bind, sized from the current screen width.
            Bitmap bitmapNew = BitmapUtils.createIcon(((PreviewIconView) holder.itemView).getContext(), size, dynamicIconRadius);
            ((PreviewIconView) holder.itemView).setIm(bitmapNew);
        } else if (iconId == 2) {
            // Entry 2 uses the same 15% width size but takes no radius.
            Bitmap bitmap = ViewUtils.getIconBitmap(((PreviewIconView) holder.itemView).getContext(), ((PreviewIconView) holder.itemView).getResources().getDisplayMetrics().widthPixels * 15 / 100);
            ((PreviewIconView) holder.itemView).setIm(bitmap);
        } else {
            ((PreviewIconView) holder.itemView).setIm(iconId);
        }


    }

    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PreviewIconView previewView = new PreviewIconView(parent.getContext());
        return new IconViewHolder(previewView);
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {

        /**
         * Gives IconClickListener a path to the id list and the listener.
         */
        final IconAdapter adapter = IconAdapter.this;
        public PreviewIconView view;

        public IconViewHolder(PreviewIconView view) {
            super(view);
            this.view = view;
            // Attached once per holder; because the listener looks up the position at click time,
            // reuse of the holder for other rows is handled.
            view.setOnClickListener(new IconClickListener(this));
        }
    }

    public interface IconSelectListener {
    }
}
