/*
 * Applies a picked hour and minute to the countdown target, shows a done message and redraws the
 * page's preview.
 */
package app.widget4;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import com.welrovan.themefree.R;

import java.util.Calendar;

public class TimePickedListener implements TimePickerDialog.OnTimeSetListener {
    public final CountdownConfigView owner;

    public TimePickedListener(CountdownConfigView owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar instance = Calendar.getInstance();
        // Starts from the stored target so its date is kept; for example a target of midnight on
        // some day becomes 18:30:00 on that same day when 18:30 is picked.
        instance.setTimeInMillis(owner.widgetData.targetTime);
        instance.set(Calendar.HOUR_OF_DAY, hourOfDay);
        instance.set(Calendar.MINUTE, minute);
        instance.set(Calendar.SECOND, 0);
        owner.widgetData.targetTime = instance.getTimeInMillis();
        Toast.makeText(owner.getContext(), owner.getContext().getString(R.string.done), Toast.LENGTH_SHORT).show();
        owner.refreshPreview();
    }
}
