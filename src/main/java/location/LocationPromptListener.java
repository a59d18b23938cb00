/*
 * Dialog callback that opens the system location-source settings from the fetcher's activity when
 * confirmed; cancelling does nothing.
 */
package location;

import android.content.Intent;
import android.provider.Settings;

import app.dialog.ClickCallback;

/** "Turn on location" prompt: confirming opens the system location settings. */
public final class LocationPromptListener implements ClickCallback {
    public final LocationFetcher fetcher;

    public LocationPromptListener(LocationFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onConfirm() {
        // Launched from the fetcher's activity, so the settings screen opens on top of it.
        fetcher.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    public void onCancel() {
    }
}
