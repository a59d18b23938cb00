package widgets;

import android.content.Context;
import android.location.Location;

import app.widget.picker.WidgetPickerView;
import weather.WeatherPage;

/**
 * Ends the picker's location request: the fix is stored for the weather widget and the weather
 * page opens over the picker panel.
 */
public class WidgetAddListener {
    public final WidgetPickerView picker;
    public final int requestCode;

    public WidgetAddListener(WidgetPickerView picker, int requestCode) {
        this.picker = picker;
        this.requestCode = requestCode;
    }

    public void onLocationFound(Location location) {
        picker.getContext().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit()
                .putString("weather_lat", String.valueOf(location.getLatitude()))
                .putString("weather_lon", String.valueOf(location.getLongitude()))
                .apply();
        picker.pageHost.showPage(new WeatherPage(picker.getContext()), picker.panel, true);
    }
}
