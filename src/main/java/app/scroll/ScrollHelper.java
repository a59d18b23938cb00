package app.scroll;

import app.libversion.CallbackHandler;
import overscroll.BounceDecorator;

/** Overscroll bounce for the widget panel's scroll view. */
public class ScrollHelper extends BounceDecorator {
    public ScrollHelper(CallbackHandler adapter, float ratioForward, float ratioBackward, float decelerateFactor) {
        super(adapter, ratioForward, ratioBackward, decelerateFactor);
    }
}
