/*
 * Stores a date chosen in the picker as the day counter's start time at local midnight. It then
 * posts a TaskRunnable for the editor 200 ms later on a Handler of the current thread.
 */
package app.widget4;

import android.app.DatePickerDialog;
import android.os.Handler;
import android.widget.DatePicker;

import java.util.Calendar;

import app.launcher.tasks.TaskRunnable;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final DayCounterConfigView owner;

    public DateSetListener(DayCounterConfigView owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // This form of Calendar.set leaves the millisecond field as getInstance set it.
        calendar.set(year, month, day, 0, 0, 0);
        owner.widgetData.startTime = calendar.getTimeInMillis();
        new Handler().postDelayed(new TaskRunnable(owner), 200L);
    }
}
