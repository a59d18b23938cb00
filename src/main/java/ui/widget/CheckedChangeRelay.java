/*
 * Passes a switch's checked change on to its container's status listener, so callers see only the
 * new boolean.
 */
package ui.widget;

import com.welrovan.themefree.ui.main.meme.SwitchView;
import support.SwitchCheckListener;

import java.util.Objects;

public class CheckedChangeRelay implements SwitchCheckListener {
    public final SwitchContainer container;

    public CheckedChangeRelay(SwitchContainer container) {
        this.container = container;
    }

    @Override
    public void onCheckedChanged(SwitchView view, boolean isChecked) {
        Objects.requireNonNull(container);
        SwitchContainer.StatusListener listener = container.statusListener;
        // The listener is read at call time, so a change that happens before one is set is
        // dropped.
        if (listener != null) {
            listener.onStatusChanged(isChecked);
        }
    }
}
