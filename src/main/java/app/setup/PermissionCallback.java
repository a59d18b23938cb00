/*
 * Answers a single Dexter permission request on behalf of the fragment held by host. A denial
 * finishes the activity, a grant does nothing, and a rationale request is continued without any
 * explanation.
 */
package app.setup;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class PermissionCallback implements PermissionListener {

    public final SettingsDialogCallback host;

    public PermissionCallback(SettingsDialogCallback host) { this.host = host; }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        host.fragment.getActivity().finish();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                   final PermissionToken token) {
        // Continuing the token lets the request go on to the system dialog instead of staying
        // pending.
        token.continuePermissionRequest();
    }
}
