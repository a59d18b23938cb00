/*
 * Handles the make-default dialog: cancel does nothing, and confirm opens the system home
 * settings.
 */
package app.setup;

import android.content.Intent;
import android.provider.Settings;

import app.dialog.ClickCallback;

public class HomeSettingsCallback implements ClickCallback {

    public final SetupFragment fragment;

    public HomeSettingsCallback(SetupFragment fragment) { this.fragment = fragment; }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // Stored before launching so the value is already in place when the settings result
        // returns.
        fragment.pendingAction = 10;
        fragment.settingsLauncher.launch(new Intent(Settings.ACTION_HOME_SETTINGS), null);
    }
}
