/*
 * Records the system window's top inset on a status-bar spacer each time the view receives insets.
 */
package support;

import android.view.View;
import android.view.WindowInsets;

import com.welrovan.themefree.ui.main.meme.StatusBarSpacer;

public class StatusBarInsetsListener implements View.OnApplyWindowInsetsListener {

    public final StatusBarSpacer spacer;

    public StatusBarInsetsListener(StatusBarSpacer spacer) {
        this.spacer = spacer;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // Only a top inset above 40 is stored; for example, 24 keeps the spacer's previous height.
        if (insets.getSystemWindowInsetTop() > 40) {
            spacer.statusBarHeight = insets.getSystemWindowInsetTop();
        }
        // The insets are passed on unchanged, so other handlers still see them.
        return insets;
    }
}
