package location;

import android.app.Activity;

import app.dialog.ProgressDialog;
import widgets.WidgetAddListener;

/** Holds what one location fetch for a widget needs: the activity, its progress dialog and who gets the result. */
public class LocationFetcher {
    public final Activity activity;
    public final WidgetAddListener listener;
    public ProgressDialog progressDialog;

    public LocationFetcher(Activity activity, WidgetAddListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
