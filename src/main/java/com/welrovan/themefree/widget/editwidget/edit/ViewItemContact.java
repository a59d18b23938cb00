/*
 * Builds one contact row in code: a square photo, a TextM name in the remaining width and a
 * one-pixel divider. setItemContact fills it from a PhotoEntry, and a null entry shows the add
 * icon with the contacts label.
 */
package com.welrovan.themefree.widget.editwidget.edit;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import app.model.PhotoEntry;

/** One contact slot of the contact widget editor: photo and name, or "+" while empty. */
public class ViewItemContact extends LinearLayout {
    public final ImageView photo;
    public final TextM name;
    public final View divider;

    public ViewItemContact(Context context) {
        this(context, null);
    }

    public ViewItemContact(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int w = getResources().getDisplayMetrics().widthPixels;
        setPadding(w / 25, 0, w / 25, 0);
        photo = new ImageView(context);
        // Square photo 9% of the screen width, 97 px on a 1080 px screen; the side padding above
        // is 4%.
        addView(photo, w * 9 / 100, w * 9 / 100);
        name = new TextM(context);
        name.setTextColor(Color.WHITE);
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.7f / 100);
        name.setPadding(w / 25, 0, 0, 0);
        name.setMaxLines(1);
        // Width 0 with weight 1 makes the name take the space the photo and divider leave.
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#3d3d41"));
        addView(divider, 1, LayoutParams.MATCH_PARENT);
    }

    public void setItemContact(PhotoEntry entry) {
        if (entry == null) {
            photo.setImageResource(R.drawable.ic_add);
            name.setText(R.string.contacts);
            return;
        }
        name.setText(entry.name);
        // A null or empty photo string falls back to the system contact card icon instead of
        // loading a URI.
        if (entry.photo != null && !entry.photo.isEmpty()) photo.setImageURI(Uri.parse(entry.photo));
        else photo.setImageResource(android.R.drawable.sym_contact_card);
    }
}
