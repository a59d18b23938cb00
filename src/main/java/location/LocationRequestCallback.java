package location;

import android.location.Location;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import app.launcher.tasks.TaskRunnable;

/**
 * Receives the one location fix asked for by ViewUtils.fetchLocation: closes
 * the fetcher's progress dialog and hands the location to its listener; with no location the
 * fetcher's error dialog (TaskRunnable) is shown instead.
 */
public class LocationRequestCallback extends LocationCallback {
    public final LocationFetcher fetcher;

    public LocationRequestCallback(LocationFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void onLocationResult(@NonNull LocationResult result) {
        if (fetcher.progressDialog != null && fetcher.progressDialog.isShowing()) {
            fetcher.progressDialog.dismiss();
        }
        Location location = result.getLastLocation();
        if (location != null) {
            fetcher.listener.onLocationFound(location);
        } else {
            new Handler().post(new TaskRunnable(fetcher));
        }
    }
}
