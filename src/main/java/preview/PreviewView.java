/*
 * Vertical list of rounded, tappable rows, one per string in TITLES, built once in the
 * constructor. Each tap goes through the listener set by setPreviewClickResult to its picker. The
 * weather row first passes a Dexter location-permission check that LocationPermissionListener
 * finishes; every other title opens its page directly with showPageForTitle. Taps made before a
 * listener is set do nothing.
 */
package preview;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.widget.picker.LocationPermissionListener;
import app.widget.picker.WidgetPickerView;
import com.karumi.dexter.Dexter;
import com.welrovan.themefree.R;
import com.welrovan.themefree.custom.TextM;

import entries.AppEntryListener;
import util.ViewUtils;

/** First row of the widget picker: the launcher's own widgets; a tap opens that widget's page. */
public class PreviewView extends LinearLayout {
    /**
     * The order here is the row order on screen, and each value is also the key passed on to the
     * picker to choose the page.
     */
    public static final int[] TITLES = {R.string.color_clock, R.string.weather, R.string.clock, R.string.photo, R.string.contacts, R.string.countdown, R.string.day_counter, R.string.calendar, R.string.battery, R.string.analog_clock};
    public AppEntryListener listener;

    public PreviewView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The margin m is 4% of screen width; on 1080 px that is 43 px, used as side padding, with
        // 21 px vertical padding.
        int w = getResources().getDisplayMetrics().widthPixels, m = w * 4 / 100;
        setPadding(m, m / 2, m, m / 2);
        for (int title : TITLES) {
            TextView row = new TextM(context);
            row.setText(title);
            row.setTextColor(Color.BLACK);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(m, 0, m, 0);
            row.setBackground(ViewUtils.roundedBackground(Color.WHITE, w / 30f));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) return;
                    // The weather page opens once the location is known: location permission first.
                    if (title == R.string.weather) Dexter.withContext(context)
                            .withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                            .withListener(new LocationPermissionListener((WidgetPickerView) listener.getPicker(), title)).check();
                    else listener.getPicker().showPageForTitle(title);
                }
            });
            // Rows are 14% of screen width tall, with m/4 above and below; for example, 151 px and
            // 10 px on a 1080 px screen.
            LayoutParams lp = new LayoutParams(MATCH_PARENT, w * 14 / 100);
            lp.setMargins(0, m / 4, 0, m / 4);
            addView(row, lp);
        }
        setLayoutParams(new LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }

    public void setPreviewClickResult(AppEntryListener listener) {
        this.listener = listener;
    }
}
