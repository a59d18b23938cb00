/*
 * A search-result section that shows up to three contacts matching a query, or a button to grant
 * the contacts permission. refreshPermission checks READ_CONTACTS. Without it, the grant button
 * shows and the rows hide. With it, the contact list is cleared and reloaded through
 * ContactsLoader, whose callback appends contacts and reruns filter. filter stores the query and
 * fills the three fixed rows with the first matches by plain or accent-stripped name, hiding the
 * panel when the query is empty or nothing matches.
 */
package app.apps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextB;
import com.welrovan.themefree.custom.TextM;

import java.text.Normalizer;
import java.util.ArrayList;

import app.model.PhotoEntry;
import app.item.CategoryItemView;
import app.util.ContactsLoader;

@SuppressLint("WrongConstant")
public class ContactsPanel extends LinearLayout {
    /**
     * Its visibility doubles as the permission state: filter treats any state other than GONE as
     * permission not yet granted.
     */
    public final TextM grantButton;
    public final TextB titleView;
    /**
     * Three fixed result slots, so filter never shows more than three matches.
     */
    public final CategoryItemView[] rows;
    /**
     * Cleared on each granted refreshPermission and refilled by ContactsLoadedCallback.
     */
    public final ArrayList<PhotoEntry> contacts = new ArrayList<>();
    public final LinearLayout resultsContainer;
    /**
     * The last query given to filter, rerun when contacts finish loading; refreshPermission(true)
     * resets it to empty.
     */
    public String query;

    /**
     * Receives the contact behind a clicked row; setContactResult hands one listener to all three
     * rows.
     */
    public interface ContactResultListener {
        void onContactClick(PhotoEntry entry);
    }

    public ContactsPanel(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        this.titleView = new TextB(context);
        // Sizes are percentages of screen width. On a 1080 px screen: side padding 48 px (48.6
        // truncated), top 16 px, bottom 21 px and text 54 px.
        int sidePadding = (int) ((4.5f * widthPixels) / 100.0f);
        int topPadding = (int) ((widthPixels * 1.5f) / 100.0f);
        int bottomPadding = (widthPixels * 2) / 100;
        this.titleView.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setText(R.string.contacts);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthPixels * 5) / 100);
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(this.titleView, -1, -2);
        this.resultsContainer = new LinearLayout(context);
        this.resultsContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        int margin = widthPixels / 50;
        layoutParams.setMargins(margin, 0, margin, 0);
        addView(this.resultsContainer, layoutParams);
        // buttonMargin is 4% of width (43 px on 1080), and the button padding is half of that (21
        // px).
        int buttonMargin = widthPixels / 25;
        this.grantButton = new TextM(context);
        this.grantButton.setTextColor(Color.WHITE);
        this.grantButton.setGravity(Gravity.CENTER_HORIZONTAL);
        this.grantButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthPixels * 5) / 100);
        this.grantButton.setBackgroundResource(R.drawable.bg_tv_per);
        this.grantButton.setText(R.string.grant_per);
        this.grantButton.setOnClickListener(new RequestContactsClickListener(this));
        int buttonPadding = buttonMargin / 2;
        this.grantButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
        // The grant button sits inside resultsContainer, above the three rows.
        this.resultsContainer.addView(this.grantButton, layoutParams2);
        this.rows = new CategoryItemView[3];
        for (int row = 0; row < 3; row++) {
            this.rows[row] = new CategoryItemView(context);
            // Rows start with no contact.
            this.rows[row].setContact(null);
            // Only the last row hides its divider.
            if (row == 2) {
                this.rows[row].divider.setVisibility(GONE);
            }
            // Each row is 23% of screen width tall, 248 px on a 1080 px screen.
            this.resultsContainer.addView(this.rows[row], -1, (widthPixels * 23) / 100);
        }
    }

    public void filter(String value) {
        this.query = value;
        // A null or empty query hides the whole panel.
        if (value == null || value.isEmpty()) {
            setVisibility(GONE);
        } else if (this.grantButton.getVisibility() != GONE) {
            setVisibility(VISIBLE);
        } else {
            int matches = 0;
            for (PhotoEntry contactDto : this.contacts) {
                // also match the name with its accents stripped
                String normalized = Normalizer.normalize(contactDto.name, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
                // Matching is a case-insensitive substring test on either form. The query itself
                // is not accent-stripped, so a query with accents matches only through the raw
                // name.
                if (contactDto.name.toLowerCase().contains(value.toLowerCase()) || normalized.toLowerCase().contains(value.toLowerCase())) {
                    // The panel becomes visible on the first match.
                    if (getVisibility() == GONE) {
                        setVisibility(VISIBLE);
                    }
                    this.rows[matches].setContact(contactDto);
                    matches++;
                    // Returns at the third match, when all three rows are already filled.
                    if (matches == 3) {
                        return;
                    }
                }
            }
            // With no match the panel hides, without clearing the rows.
            if (matches == 0) {
                setVisibility(GONE);
                return;
            }
            // Empties the rows after the last match. For example, one match fills row 0 and clears
            // rows 1 and 2.
            for (int row = matches; row < 3; row++) {
                this.rows[row].setContact(null);
            }
        }
    }

    /**
     * When reset is true, the query is also cleared and the panel hidden before the permission is
     * rechecked.
     */
    public void refreshPermission(boolean reset) {
        if (reset) {
            this.query = "";
            setVisibility(GONE);
        }
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when READ_CONTACTS is held.
        boolean granted = ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_CONTACTS") == 0;
        if (!granted) {
            // Without the permission the rows are set GONE, and filter then only toggles the panel
            // around the grant button.
            this.grantButton.setVisibility(VISIBLE);
            for (CategoryItemView itemView : this.rows) {
                itemView.setVisibility(GONE);
            }
            return;
        }
        this.grantButton.setVisibility(GONE);
        // Clearing before loading keeps a repeated refresh from duplicating contacts, because the
        // callback appends.
        this.contacts.clear();
        ContactsLoader.load(getContext(), new ContactsLoadedCallback(this));
    }

    /**
     * Hands the same listener to every row.
     */
    public void setContactResult(ContactResultListener listener) {
        for (CategoryItemView contactItemView : this.rows) {
            contactItemView.setContactResult(listener);
        }
    }
}
