package app.drag;

/** Receives the outcome of dragging a widget card on the widget panel. */
public interface AppDragResult {
}
