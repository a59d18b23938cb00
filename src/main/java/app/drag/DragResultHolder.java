package app.drag;

/** Receiver of the widget panel's drag results (the pager's panel callback). */
public interface DragResultHolder {
}
