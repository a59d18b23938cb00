package themeui;

/** Receives results of the settings tab of the theme store. */
public interface SettingResultListener {
}
