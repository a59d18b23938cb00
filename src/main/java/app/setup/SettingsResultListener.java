/*
 * Gives settings results a path to SetupFragment; ThemeShowCallback reaches the fragment through
 * it.
 */
package app.setup;

import app.listener.SettingResult;

public class SettingsResultListener implements SettingResult {

    public final SetupFragment fragment;

    public SettingsResultListener(SetupFragment fragment) { this.fragment = fragment; }

}
