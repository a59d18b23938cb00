/*
 * Handles the result of the contacts permission request made when the contacts widget is chosen.
 * On grant it opens the share permission page over the picker's panel, and on denial it shows a
 * short toast.
 */
package app.widget.picker;

import android.widget.Toast;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welrovan.themefree.R;

import share.SharePermissionPage;

public class ShortcutPermissionListener implements PermissionListener {

    public final WidgetPickerView picker;

    public ShortcutPermissionListener(WidgetPickerView picker) {
        this.picker = picker;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // Only a toast is shown; the picker stays open and no page is opened.
        Toast.makeText(picker.getContext(), picker.getContext()
                            .getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        picker.pageHost.showPage(new SharePermissionPage(picker.getContext()), picker.panel, true);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Continues the request at once, so no explanation is shown before the system asks for the
        // permission.
        token.continuePermissionRequest();
    }
}
