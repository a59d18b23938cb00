/*
 * Lays out a contact widget as rows and columns of cells, each a grey round photo with a
 * single-line name, filled in row-major order from item.contacts. setData and setTheme each store
 * their value and rebuild every child from scratch. Setting the theme before the item therefore
 * leaves the view empty until setData. A tap on a filled cell starts ACTION_VIEW for that contact.
 */
package contact;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.PhotoEntry;
import items.ItemTypeF;

/**
 * Contact widget content: the item's contacts in a grid of round photos (or initials) with their
 * names; a tap opens that contact.
 */
public class ContactView extends LinearLayout {
    public ItemTypeF item;
    public TouchResultListener touchResult;
    public boolean dark;
    /**
     * Grid size from the constructor: 1 x 1, 4 x 1 or 2 x 2 in the three card views.
     */
    public final int columns, rows;

    public ContactView(Context context, int columns, int rows) {
        super(context);
        this.columns = columns;
        this.rows = rows;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setData(ItemTypeF item) {
        this.item = item;
        build();
    }

    public void setItemTouchResult(TouchResultListener listener) {
        this.touchResult = listener;
    }

    public void setTheme(boolean dark) {
        this.dark = dark;
        build();
    }

    public void build() {
        // Each call discards all previous rows, so repeated setTheme or setData calls never stack
        // cells.
        removeAllViews();
        if (item == null) return;
        int w = getResources().getDisplayMetrics().widthPixels;
        // A single column gets a photo 24% of the screen width, other grids 12%: 259 or 129 px on
        // a 1080 px screen.
        int photo = w * (columns == 1 ? 24 : 12) / 100;
        // dark picks black names, otherwise white.
        int textColor = dark ? Color.BLACK : Color.WHITE;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER);
            for (int c = 0; c < columns; c++) {
                // Row-major index: in the 2 x 2 grid, row 1 column 0 is contact 2.
                int i = r * columns + c;
                // Slots past the end of the list stay empty cells: a grey circle, no name and no
                // tap.
                PhotoEntry entry = i < item.contacts.size() ? item.contacts.get(i) : null;
                LinearLayout cell = new LinearLayout(getContext());
                cell.setOrientation(VERTICAL);
                cell.setGravity(Gravity.CENTER);
                ImageView image = new ImageView(getContext());
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(Color.GRAY);
                image.setBackground(circle);
                // Clips the photo to the oval background, so images appear round.
                image.setClipToOutline(true);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                TextView name = new TextView(getContext());
                name.setTextColor(textColor);
                name.setSingleLine();
                name.setEllipsize(TextUtils.TruncateAt.END);
                name.setGravity(Gravity.CENTER);
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3f / 100);
                if (entry != null) {
                    if (!TextUtils.isEmpty(entry.photo)) image.setImageURI(Uri.parse(entry.photo));
                    name.setText(entry.name);
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openContact(entry);
                        }
                    });
                }
                cell.addView(image, photo, photo);
                // The name box is 4% of the screen width wider than the photo and ellipsizes at
                // the end.
                cell.addView(name, photo + w * 4 / 100, LayoutParams.WRAP_CONTENT);
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            // Cells and rows all have weight 1, so they share width and height equally.
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void openContact(PhotoEntry entry) {
        try {
            // The contact id must parse as a long. A bad id, or no activity for the intent, is
            // swallowed and the tap does nothing.
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(entry.id));
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
        }
    }

    public interface TouchResultListener {
    }
}
