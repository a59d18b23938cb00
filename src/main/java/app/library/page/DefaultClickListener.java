/*
 * Shared click listener whose onClick only reads a constant, so a click on its view has no effect.
 */
package app.library.page;

import android.view.View;

public final class DefaultClickListener implements View.OnClickListener {

    public static final DefaultClickListener INSTANCE = new DefaultClickListener();

    @Override
    public final void onClick(View view) {
        int initialState = BlurPageView.INITIAL_STATE;
    }
}
