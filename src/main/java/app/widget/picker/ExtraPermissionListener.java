/*
 * Handles the result of the storage permission request made when the photo widget is chosen. On
 * grant it opens the theme page over the picker's panel, and on denial it shows a short toast.
 */
package app.widget.picker;

import android.widget.Toast;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welrovan.themefree.R;

import themes.ThemePage;

public class ExtraPermissionListener implements PermissionListener {

    public final WidgetPickerView picker;

    public ExtraPermissionListener(WidgetPickerView picker) {
        this.picker = picker;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // Only a toast is shown; the picker stays open and no page is opened.
        Toast.makeText(picker.getContext(), picker.getContext()
                            .getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse paramPermissionGrantedResponse) {
        picker.pageHost.showPage(new ThemePage(picker.getContext()), picker.panel, true);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest paramPermissionRequest, PermissionToken token) {
        // Continues the request at once, so no explanation is shown before the system asks for the
        // permission.
        token.continuePermissionRequest();
    }
}
