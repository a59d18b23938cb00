package app.listener;

/** Receiver of the settings list's results; the implementation carries its host. */
public interface SettingResult {
}
