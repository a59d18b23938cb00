/*
 * Resumes a pending action after Dexter reports a single permission as granted. It reads the
 * owner's pending id and pending action, and acts only when the id is the change-icon button.
 * Denial does nothing, and a rationale request simply continues the request.
 */
package support;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welrovan.themefree.R;
import app.setup.SettingsResultListener;
import app.setup.SetupFragment;
import app.setup.ThemeShowCallback;

/**
 * Continues the pending change-icon action once the permission is granted.
 */
public class ChangeIconPermissionListener implements PermissionListener {
    public final PermissionHost owner;

    public ChangeIconPermissionListener(PermissionHost owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        if (owner.pendingId == R.id.change_icon) {
            // The pending action is assumed to be a SettingsResultListener whenever the id
            // matches, so the owner must store one of that type with this id.
            SettingsResultListener listener = (SettingsResultListener) owner.pendingAction;
            // A busy fragment skips the step entirely; nothing retries it later.
            if (!listener.fragment.isBusy()) {
                SetupFragment.showAdThen(listener.fragment, new ThemeShowCallback(listener));
            }
        }
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
