package app.permissionguide;

/** The action button of an app row was tapped. */
public interface ItemListener {
    void onAction();
}
