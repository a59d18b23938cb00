/*
 * Shared click listener that only reads a constant; attaching it makes a view clickable without
 * giving its clicks any action.
 */
package app.library.view;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        int defaultCategory = AppLibraryView.DEFAULT_CATEGORY;
    }
}
