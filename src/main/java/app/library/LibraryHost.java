package app.library;

import app.widget2.LibraryResultListener;

/**
 * Host of the library category page; its listener closes the page.
 */
public interface LibraryHost {
    interface ThemeActionListener extends LibraryResultListener {
    }
}
