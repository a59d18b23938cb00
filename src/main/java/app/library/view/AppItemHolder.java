/*
 * Pairs a library view with one app entry and serves as the choice-dialog callback for that pair;
 * it stores both references and adds no methods of its own.
 */
package app.library.view;

import app.dialog.ChoiceDialog;
import app.model2.ThemeIcon;

public final class AppItemHolder implements ChoiceDialog.ChoiceCallback {

    public final ThemeIcon app;
    public final AppLibraryView libraryView;

    public AppItemHolder(AppLibraryView libraryView, ThemeIcon app) {
        this.libraryView = libraryView;
        this.app = app;
    }
}
