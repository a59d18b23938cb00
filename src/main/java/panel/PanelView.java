/*
 * Contact picker sheet: a dimmed full-screen layer with a rounded bottom card that holds a search
 * field over a RecyclerView fed by ContactListAdapter. Each keystroke calls filter(), which
 * rebuilds adapter.contacts from adapter.allContacts, so allContacts must always hold the full
 * list. Tapping the dim area outside the card calls hide().
 */
package panel;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.themefree.R;

import java.text.Normalizer;

import app.launcher.tasks.TaskRunnable;
import app.list2.ContactListAdapter;
import app.model.PhotoEntry;
import home.CardPager;
import util.ViewUtils;
import widgetedit.ContactsWidget;

/**
 * Bottom sheet listing the device contacts with a search field; a tapped contact fills the
 * widget's selected slot. hide() slides it out and TaskRunnable kind 16 detaches it.
 */
public class PanelView extends RelativeLayout {
    public CardPager home;
    public ContactsWidget widget;
    public final EditText searchText;
    public final LinearLayout content;
    public final ContactListAdapter adapter;

    public PanelView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#66000000"));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        int w = getResources().getDisplayMetrics().widthPixels;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Clickable so taps on the card are consumed here and do not fall through to the backdrop
        // listener that hides the sheet.
        content.setClickable(true);
        content.setBackground(ViewUtils.roundedBackground(Color.parseColor("#2c2c2e"), w * 4f / 100));
        // Sizes scale with screen width: on a 1080 px screen the padding is 1080/25 = 43 px, and
        // the corner radius and text size are 43.2 px.
        content.setPadding(w / 25, w / 25, w / 25, 0);
        searchText = new EditText(context);
        searchText.setHint(R.string.search);
        searchText.setTextColor(Color.WHITE);
        searchText.setHintTextColor(Color.parseColor("#797979"));
        searchText.setSingleLine(true);
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4f / 100);
        content.addView(searchText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ContactListAdapter(context, new ContactSelectCallback(this));
        list.setAdapter(adapter);
        content.addView(list, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The card takes 70% of screen height and is pinned to the bottom; for example, 2400 px
        // tall gives 1680 px.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels * 7 / 10);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(content, lp);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            @Override
            public void onTextChanged(CharSequence s, int a, int b, int c) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // Shows the contacts whose name (accents ignored) contains the query.
    public void filter(String query) {
        // The query and each name pass through the same strip(), so "Jose" and "josé" match each
        // other.
        String q = strip(query);
        // Refilling from allContacts makes each call independent of earlier queries; an empty
        // query restores every entry, including ones with a null name, which otherwise never
        // match.
        adapter.contacts.clear();
        for (PhotoEntry entry : adapter.allContacts) {
            if (q.isEmpty() || (entry.name != null && strip(entry.name).contains(q))) adapter.contacts.add(entry);
        }
        adapter.notifyDataSetChanged();
    }

    static String strip(String s) {
        // NFD splits accented letters into a base letter plus combining marks, \p{M} removes those
        // marks, and the result is lowercased; for example, "Élan" becomes "elan".
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    public void hide() {
        // Only the card slides down, by its own height over 300 ms; the dim backdrop stays until
        // TaskRunnable runs at the end.
        content.animate().translationY(content.getHeight()).setDuration(300)
                .withEndAction(new TaskRunnable(this)).start();
    }
}
