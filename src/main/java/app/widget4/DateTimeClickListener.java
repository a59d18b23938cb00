/*
 * Handles clicks on the countdown page: the avatar view requests an image, the view with id 5444
 * opens a dialog to rename the countdown's content, and any other view opens a date picker
 * starting tomorrow.
 */
package app.widget4;

import android.app.DatePickerDialog;
import android.view.View;

import com.welrovan.themefree.R;

import java.util.Calendar;

import app.dialog.RenameDialog;
import app.util.MultiWrapper;

public final class DateTimeClickListener implements View.OnClickListener {
    public final CountdownConfigView owner;

    public DateTimeClickListener(CountdownConfigView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // The avatar button asks for an image of 300 px.
        if (v == owner.avatarView) {
            owner.requestImage(300, owner.item.getSize());
        } else if (id == 5444) {
            // The dialog starts from the current content and is given a MultiWrapper around the
            // page.
            new RenameDialog(owner.getContext(), owner.widgetData.content, R.string.countdown, R.string.content_edit,
                    new MultiWrapper(owner)).show();
        } else {
            // The target date can be picked from tomorrow on.
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.DAY_OF_YEAR, 1);
            int year = instance.get(Calendar.YEAR);
            int month = instance.get(Calendar.MONTH);
            int day = instance.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(owner.getContext(), R.style.DatePickerTheme,
                    new DatePickedListener(owner), year, month, day);
            // The minimum is tomorrow at the current time of day, so today and earlier days cannot
            // be chosen.
            datePickerDialog.getDatePicker().setMinDate(instance.getTimeInMillis());
            datePickerDialog.show();
        }
    }
}
