/*
 * Opens a geo search for the panel's current query in any app that handles geo URIs.
 */
package app.apps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.welrovan.themefree.R;

import java.net.URLEncoder;

/** Searches the panel's query in a maps app. */
public final class SearchMapsClickListener implements View.OnClickListener {
    public final ShortcutsPanel owner;

    public SearchMapsClickListener(ShortcutsPanel shortcutsPanel) {
        this.owner = shortcutsPanel;
    }

    @Override
    public final void onClick(View view) {
        Context context = owner.getContext();
        try {
            // The query is URL-encoded into geo:0,0?q=. Any failure, such as no app for the URI,
            // shows a short error toast instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + URLEncoder.encode(owner.query, "UTF-8"))));
        } catch (Exception e) {
            Toast.makeText(context, R.string.search_error, Toast.LENGTH_SHORT).show();
        }
    }
}
