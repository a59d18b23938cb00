package app.settings.display;

/** Activity that hosts a DisplaySettingsView; the view hands its result back to it and closes it. */
public interface ChangeLayoutHost {
}
