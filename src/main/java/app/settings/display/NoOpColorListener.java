package app.settings.display;

/**
 * Shared, stateless listener registered on the picker; its callback does nothing.
 */
public final class NoOpColorListener implements e3.e_2 {
    public static final NoOpColorListener INSTANCE = new NoOpColorListener();

    @Override
    public final void a(int i) {
        int zero = DisplaySettingsView.ZERO;
    }
}
