package app.apps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.welrovan.themefree.R;

import java.net.URLEncoder;

public final class SearchMarketClickListener implements View.OnClickListener {
    public final ShortcutsPanel owner;

    public SearchMarketClickListener(ShortcutsPanel shortcutsPanel) {
        this.owner = shortcutsPanel;
    }

    @Override
    public final void onClick(View view) {
        ShortcutsPanel shortcutsPanel = this.owner;
        Context context = shortcutsPanel.getContext();
        String str = shortcutsPanel.query;
        try {
            // The query is URL-encoded as UTF-8 for the store search; a null query or a missing
            // store app ends in the error toast.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=" + URLEncoder.encode(str, "UTF-8") + "&c=apps")));
        } catch (Exception e) {
            Toast.makeText(context, R.string.search_error, Toast.LENGTH_SHORT).show();
        }
    }
}
