package applibrary;

/** Told when an app is opened from the App Library search results. */
public interface PageLibraryResult {
    void onAppOpened();
}
