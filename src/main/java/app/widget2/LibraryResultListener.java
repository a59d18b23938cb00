package app.widget2;

/**
 * Told when the library category page is closed.
 */
public interface LibraryResultListener {
    void onClose();
}
