package app.permissionguide;

/** A tap on a whole list row. */
public interface LayoutClickListener {
    void onClick();
}
