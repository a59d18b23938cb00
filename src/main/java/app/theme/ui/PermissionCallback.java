/*
 * Dexter single-permission listener for the theme screen, bound to the ThemeCallback whose
 * activity it acts on. When a rationale would be shown, it continues the request at once without
 * any UI. A denial finishes the owner's activity, and a grant only checks that the activity
 * reference is non-null.
 */
package app.theme.ui;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.Objects;

public class PermissionCallback implements PermissionListener {
    public final ThemeCallback owner;

    public PermissionCallback(ThemeCallback themeCallback) {
        this.owner = themeCallback;
    }

    @Override // com.karumi.dexter.listener.single.PermissionListener
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        // Dexter waits for the token to be continued or cancelled, so the system prompt appears
        // only after this call.
        permissionToken.continuePermissionRequest();
    }

    @Override // com.karumi.dexter.listener.single.PermissionListener
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        this.owner.theme.finish();
    }

    @Override // com.karumi.dexter.listener.single.PermissionListener
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        Objects.requireNonNull(this.owner.theme);
    }
}
