/*
 * Sets the hour and minute of the day counter's start time while keeping its date, then confirms
 * with a short toast and redraws the preview.
 */
package app.widget4;

import android.app.TimePickerDialog;
import android.widget.TimePicker;
import android.widget.Toast;

import com.welrovan.themefree.R;

import java.util.Calendar;

public class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final DayCounterConfigView owner;

    public TimeSetListener(DayCounterConfigView owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSet(TimePicker picker, int hour, int minute) {

        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(owner.widgetData.startTime);

        // For example, a midnight start time and a pick of 14:30 give 14:30:00 on the same day,
        // since seconds are zeroed.
        instance.set(Calendar.HOUR_OF_DAY, hour);
        instance.set(Calendar.MINUTE, minute);
        instance.set(Calendar.SECOND, 0);
        owner.widgetData.startTime = instance.getTimeInMillis();

        Toast.makeText(owner.getContext(), owner.getContext().getString(R.string.done), Toast.LENGTH_SHORT).show();
        owner.refreshPreview();


    }
}
