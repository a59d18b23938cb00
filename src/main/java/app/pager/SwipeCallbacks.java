package app.pager;

import java.util.Objects;

/** Shared helpers for swipe callbacks. */
public final class SwipeCallbacks {
    // A long press on a panel needs its callback; a missing one is a programming error.
    public static void notifyLongPress(Object callback) {
        Objects.requireNonNull(callback);
    }
}
