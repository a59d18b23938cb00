/*
 * Wraps one SwitchView in a frame and sends its check changes through a relay to an optional
 * status listener.
 */
package ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.welrovan.themefree.ui.main.meme.SwitchView;

public class SwitchContainer extends FrameLayout {

    public StatusListener statusListener;

    public SwitchView switchView;

    public SwitchContainer(Context context) {
        super(context);
        switchView = new SwitchView(context, null);
        addView(this.switchView);
        // The relay reads statusListener on each change, so a listener set later still gets every
        // change after that.
        switchView.setOnCheckedChangeListener(new CheckedChangeRelay(this));
    }

    public void setStatus(boolean isChecked) {
        switchView.setCheckedAnimated(isChecked);
    }

    /**
     * Passing null stops the notifications.
     */
    public void setStatusResult(StatusListener listener) {
        statusListener = listener;
    }

    public interface StatusListener {
        void onStatusChanged(boolean isChecked);
    }
}
