/*
 * Handles the result of a multi-permission location request. When every permission is granted, it
 * builds a LocationFetcher whose results go to a WidgetAddListener carrying the picker and the
 * request code. It then starts a fetch if the GPS or network provider is enabled, or else hands
 * over to the fetcher after a delay. If any permission is refused, it shows a toast and nothing is
 * fetched.
 */
package app.widget.picker;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.widget.Toast;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.welrovan.themefree.R;

import app.dialog.ProgressDialog;
import app.launcher.tasks.UiRunnable;
import location.LocationFetcher;
import location.LocationRequestCallback;
import widgets.WidgetAddListener;
import util.ViewUtils;

import java.util.List;

public class LocationPermissionListener implements MultiplePermissionsListener {

    public final WidgetPickerView picker;
    /**
     * Handed unchanged to the WidgetAddListener built once the permissions are granted.
     */
    public final int requestCode;

    public LocationPermissionListener(WidgetPickerView picker, int requestCode) {
        this.picker = picker;
        this.requestCode = requestCode;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                   PermissionToken token) {
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // The picker's context must be an Activity, or this cast throws a ClassCastException.
            LocationFetcher locationFetcher = new LocationFetcher(((Activity) picker.getContext()),
                                                                  new WidgetAddListener(picker,
                                                                                        requestCode));

            Activity context = ((Activity) picker.getContext());
            boolean gpsEnabled = false;
            LocationManager lm = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            // A check that throws counts as disabled, because gpsEnabled keeps its false default.
            try {
                gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
            }

            boolean networkEnabled = false;
            try {
                networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
            }
            // Either provider is enough; for example, with GPS off but network on, the fetch still
            // starts.
            if (gpsEnabled || networkEnabled) {
                // The dialog is created lazily on the fetcher and reused if the fetcher already
                // has one.
                if (locationFetcher.progressDialog == null) {
                    locationFetcher.progressDialog = new ProgressDialog(locationFetcher.activity);
                }
                locationFetcher.progressDialog.showMessage(R.string.fetching_location);
                ViewUtils.fetchLocation(locationFetcher.activity, new LocationRequestCallback(locationFetcher));
            } else {
                // No location provider is enabled; hand over to the fetcher after a short delay
                new Handler().postDelayed(new UiRunnable(locationFetcher), 200);
            }
        } else {
            // Reached if even one of the requested permissions is refused.
            Toast.makeText(picker.getContext(), picker.getContext()
                    .getString(R.string.permission_denied), Toast.LENGTH_SHORT)
                    .show();

        }
    }
}
