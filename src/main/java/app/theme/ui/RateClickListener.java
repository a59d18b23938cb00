/*
 * Handles a click in a rating dialog on the theme screen. The star value is truncated to an int,
 * so 4.5 stars counts as 4. Five stars opens the app's store listing, first through the market:
 * scheme and, if no activity handles that, through the web URL. Zero stars shows a prompt and
 * leaves the dialog open. Every other value, five included, thanks the user, stores "never" under
 * the "rate" preference and dismisses the dialog.
 */
package app.theme.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import com.welrovan.themefree.theme.ActivityTheme;

import java.util.Objects;

public final class RateClickListener implements View.OnClickListener {
    public final ActivityTheme activity;
    public final RatingBar ratingBar;
    public final SharedPreferences preferences;
    public final Dialog dialog;

    public RateClickListener(ActivityTheme activityTheme, RatingBar ratingBar, SharedPreferences sharedPreferences, Dialog dialog) {
        this.activity = activityTheme;
        this.ratingBar = ratingBar;
        this.preferences = sharedPreferences;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityTheme activityTheme = this.activity;
        RatingBar ratingBar = this.ratingBar;
        SharedPreferences sharedPreferences = this.preferences;
        Dialog dialog = this.dialog;
        Objects.requireNonNull(activityTheme);
        int rating = (int) ratingBar.getRating();
        if (rating == 5) {
            String packageName = activityTheme.getPackageName();
            try {
                activityTheme.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException unused) {
                activityTheme.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        } else if (rating == 0) {
            Toast.makeText(activityTheme, "Please add you rate", Toast.LENGTH_LONG).show();
            // Returning here keeps the dialog showing and the preference unset, so the user can
            // pick a rating and press again.
            return;
        }
        Toast.makeText(activityTheme, "Thank you so much ^^", Toast.LENGTH_LONG).show();
        sharedPreferences.edit().putString("rate", "never").apply();
        dialog.dismiss();
    }
}
