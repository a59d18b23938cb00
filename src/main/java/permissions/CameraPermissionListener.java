/*
 * Dexter listener tied to one ActivityRequestPer: both outcomes go to
 * permissionHelper.refreshState(), so the screen re-reads whatever the user chose, and the
 * response objects are not inspected.
 */
package permissions;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welrovan.themefree.ui.ActivityRequestPer;

/** Camera permission answer: the permission rows are refreshed either way. */
public class CameraPermissionListener implements PermissionListener {
    public final ActivityRequestPer activity;

    public CameraPermissionListener(ActivityRequestPer activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        activity.permissionHelper.refreshState();
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        activity.permissionHelper.refreshState();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        // Continuing at once moves straight on to the system prompt, without any explanation
        // screen first.
        token.continuePermissionRequest();
    }
}
