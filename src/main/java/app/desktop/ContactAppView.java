/*
 * Shows a contact card. setApps picks a contact view by item size, gives it the item and an
 * ItemTouchResultHandler pointing back here, and adds it to hintLayout. The view's theme and the
 * card colour both follow dark mode. Drags and drag images use a bitmap of the whole card.
 * resetState only shows the add hint, and clearContact drops the contact view's item.
 */
package app.desktop;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.model2.ItemInfo;
import contact.ContactLargeView;
import contact.ContactMediumView;
import contact.ContactSmallView;
import contact.ContactView;
import items.ItemTypeF;
import util.CircularRevealUtil;
import util.ViewUtils;

public class ContactAppView extends AddHintAppView {

    public ContactView contactView;

    public ContactAppView(Context context) {
        super(context);
    }

    @Override
    public void startIconDrag() {
        ClipData dragData = new ClipData("",
                new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},
                new ClipData.Item(""));
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(cardView);
        // The card itself is the drag's local state, with an empty plain-text clip.
        startDrag(dragData, shadowBuilder, cardView, 0);
    }

    public ContactView getBaseViewContact() {
        return contactView;
    }

    @Override
    public Drawable getDrawableIm() {
        return new BitmapDrawable(getResources(), ViewUtils.toBitmap(cardView));
    }

    @Override
    public void resetState() {
        showAddHint();
    }

    public void clearContact() {
        // contactView exists only after setApps, so calling this earlier throws
        // NullPointerException.
        contactView.item = null;
    }

    @Override
    public void setApps(ItemInfo s) {
        super.setApps(s);

        ItemTypeF inf = (ItemTypeF) s;
        // Size 4 gives the large view and 8 the medium one. Every other size, such as 16, falls
        // through to the small view.
        if (inf.getSize() == 4) {
            contactView = new ContactLargeView(getContext());
        } else if (inf.getSize() == 8) {
            contactView = new ContactMediumView(getContext());
        } else {
            contactView = new ContactSmallView(getContext());
        }
        contactView.setData(inf);
        contactView.setItemTouchResult(new ItemTouchResultHandler(this));
        hintLayout.addView(contactView, -1, -1);

        boolean isDark = CircularRevealUtil.isDarkMode(getContext());
        contactView.setTheme(isDark);
        // In dark mode the card is near-white; in light mode it is near-black.
        if (isDark) {
            cardView.setCardBackgroundColor(Color.parseColor("#f2ffffff"));
        } else {
            cardView.setCardBackgroundColor(Color.parseColor("#f0111111"));
        }

    }

}
