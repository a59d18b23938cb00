/*
 * Sets the countdown target to the start of the picked day, then after a 200 ms delay posts a
 * UiRunnable built with the owning page.
 */
package app.widget4;

import android.app.DatePickerDialog;
import android.os.Handler;
import android.widget.DatePicker;

import java.util.Calendar;

import app.launcher.tasks.UiRunnable;

public class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    public final CountdownConfigView owner;

    public DatePickedListener(CountdownConfigView owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // The time of day becomes 00:00:00, while the milliseconds still come from the current
        // time.
        calendar.set(year, month, dayOfMonth, 0, 0, 0);
        owner.widgetData.targetTime = calendar.getTimeInMillis();
        new Handler().postDelayed(new UiRunnable(owner), 200L);
    }
}
