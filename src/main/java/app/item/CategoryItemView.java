/*
 * Lays out a contact row in a RelativeLayout, placing the title and a bottom divider after the
 * photo by its fixed view id, and binds a PhotoEntry through setContact(). A tap does nothing
 * until a contact is set; after that it goes to the ContactResultListener if one was given, else
 * open() views the contact in the system contacts app.
 */
package app.item;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welrovan.themefree.custom.TextM;

import app.apps.ContactsPanel;
import app.model.PhotoEntry;

/** Contact result row: photo, name and a divider; a tap opens the contact. */
@SuppressLint("ResourceType")
public class CategoryItemView extends RelativeLayout {
    public final ImageView photoView;
    public final TextM itemTitle;
    public final View divider;
    public PhotoEntry contact;
    public ContactsPanel.ContactResultListener listener;

    public CategoryItemView(Context context) {
        super(context);
        int w = getResources().getDisplayMetrics().widthPixels;
        int pad = w * 3 / 100;
        photoView = new ImageView(context);
        // The fixed id 124 lets the title and divider rules below refer to the photo through
        // END_OF.
        photoView.setId(124);
        // The photo is 12% of the width square: 129 px on a 1080 px screen, with 32 px margins on
        // each side.
        LayoutParams photo = new LayoutParams(w * 12 / 100, w * 12 / 100);
        photo.addRule(CENTER_VERTICAL);
        photo.setMargins(pad, 0, pad, 0);
        addView(photoView, photo);
        itemTitle = new TextM(context);
        itemTitle.setTextColor(Color.WHITE);
        itemTitle.setGravity(Gravity.CENTER_VERTICAL);
        itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4f / 100);
        itemTitle.setMaxLines(1);
        itemTitle.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams title = new LayoutParams(-1, -1);
        title.addRule(END_OF, 124);
        addView(itemTitle, title);
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#40555555"));
        LayoutParams line = new LayoutParams(-1, 1);
        // Pinned to the bottom and starting after the photo, so the line underlines only the text
        // area.
        line.addRule(ALIGN_PARENT_BOTTOM);
        line.addRule(END_OF, 124);
        addView(divider, line);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener takes precedence; the default open() runs only when no listener is
                // set.
                if (contact == null) return;
                if (listener != null) listener.onContactClick(contact);
                else open(getContext(), contact);
            }
        });
    }

    public static void open(Context context, PhotoEntry contact) {
        try {
            // contact.id must parse as a long row id; a non-numeric id throws, and that failure,
            // like a missing viewer activity, is swallowed so the tap simply does nothing.
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contact.id));
            // FLAG_ACTIVITY_NEW_TASK lets the view start from a context that is not an Activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
        }
    }

    // A null contact hides the row; a contact shows it with its name and photo.
    public void setContact(PhotoEntry entry) {
        contact = entry;
        if (entry == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        itemTitle.setText(entry.name);
        // A null or empty photo string falls back to the platform's generic contact-card drawable.
        if (entry.photo != null && !entry.photo.isEmpty()) {
            photoView.setImageURI(Uri.parse(entry.photo));
        } else {
            photoView.setImageResource(android.R.drawable.sym_contact_card);
        }
    }

    public void setContactResult(ContactsPanel.ContactResultListener l) {
        listener = l;
    }
}
