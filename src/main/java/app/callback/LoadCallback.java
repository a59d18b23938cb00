package app.callback;

/** Outcome of an interstitial load. */
public interface LoadCallback {
    void onLoaded();

    void onFailed();
}
