/*
 * Dexter permission listener for the contacts panel. On both denial and grant it asks the panel to
 * recheck the permission without resetting its query. When a rationale is due, it simply continues
 * the request without showing one.
 */
package app.apps;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class ContactPermissionListener implements PermissionListener {
    public final ContactsPanel panel;

    public ContactPermissionListener(ContactsPanel contactsPanel) {
        this.panel = contactsPanel;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        // refreshPermission(false) checks the real permission state, so denial and grant can share
        // the same call.
        this.panel.refreshPermission(false);
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        this.panel.refreshPermission(false);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        permissionToken.continuePermissionRequest();
    }
}
