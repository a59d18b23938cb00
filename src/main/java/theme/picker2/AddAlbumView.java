/*
 * Builds the fixed "new album" card in code, with no data binding. Its sizes, margins, cover
 * height and text sizes match AlbumItemView, so the add card lines up with the album cards beside
 * it.
 */
package theme.picker2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

public class AddAlbumView extends LinearLayout {

    public AddAlbumView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        final int width = getResources().getDisplayMetrics().widthPixels;
        final int mar = (int) getResources().getDimension(R.dimen.mar_item_theme);
        CardView card = new CardView(context, null);
        // Elevation and radius scale with screen width; at 1080 px they are 11.88 and 27 px.
        card.setCardElevation(width * 1.1f / 100);
        card.setRadius(width * 2.5f / 100);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the doubled top margin matches the album
        // cards.
        LayoutParams conParams = new LayoutParams(-1, -2);
        conParams.setMargins(mar, mar * 2, mar, mar);
        addView(card, conParams);
        //content
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        card.addView(content, -1, -2);
        //cover
        ImageView cover = new ImageView(context);
        cover.setAdjustViewBounds(true);
        // Integer steps truncate in order; if mar were 20 on a 1080 px screen: (1080 - 120) / 2 =
        // 480, then 480 * 483 / 400 = 579 px tall.
        content.addView(cover, new LayoutParams(-1, (width - mar * 6) / 2 * 483 / 400));
        //title
        TextView title = new TextM(context);
        // Sizes are in raw pixels, so a 1080 px screen gives about 40 px for the title and 36 px
        // for the subtitle.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.7f / 100);
        title.setSingleLine();
        title.setTextColor(Color.BLACK);
        title.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(-1, -2);
        titleParams.setMargins(mar * 3 / 2, mar, mar, 0);
        content.addView(title, titleParams);
        //subtitle
        TextView subtitle = new TextM(context);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.3f / 100);
        subtitle.setSingleLine();
        subtitle.setTextColor(Color.parseColor("#aaaaaa"));
        subtitle.setText(R.string.custom);
        RelativeLayout.LayoutParams subParams = new RelativeLayout.LayoutParams(-2, -2);
        subParams.setMargins(mar * 3 / 2, 0, mar, mar);
        content.addView(subtitle, subParams);

        // Title, subtitle and cover are all fixed resources, because this card always stands for
        // creating an album.
        title.setText(R.string.new_album);

        cover.setImageResource(R.drawable.ic_add_theme_custom);

    }
}
