package app.callback;

/** Outcome of showing an interstitial: shown and closed (or none to show), or not possible now. */
public interface ShowCallback {
    void onFinished();

    void onCancelled();
}
