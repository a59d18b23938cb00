/*
 * Routes clicks from the day-counter editor's icons. An avatar click records which avatar was hit
 * and calls requestImage(300, item.area()). The view with id 5444 opens a rename dialog on the
 * current title, and any other view opens a date picker.
 */
package app.widget4;

import android.app.DatePickerDialog;
import android.view.View;

import com.welrovan.themefree.R;

import java.util.Calendar;

import app.dialog.RenameDialog;
import app.libversion.CallbackHandler;

public final class DayCounterClickListener implements View.OnClickListener {

    public final DayCounterConfigView owner;

    public DayCounterClickListener(DayCounterConfigView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Avatar views pick an image, view 5444 edits the content, the rest pick a date
        if (view == owner.avatarView || view == owner.partnerAvatarView ) {
            // clickedView must be set before the request, so that onImagePicked knows which avatar
            // path to fill.
            owner.clickedView = view;
            owner.requestImage(300, owner.item.area());
        }
        else {
            if (view.getId() == 5444) {
                new RenameDialog(owner.getContext(), owner.widgetData.title, R.string.day_counter, R.string.content_edit, new CallbackHandler(owner)).show();
            } else {
                // The picker opens on yesterday and cannot go past it. On the first day of a month
                // it opens on the previous month's last day.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, -1);

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int dialogTheme = R.style.DatePickerTheme;

                DatePickerDialog datePickerDialog = new DatePickerDialog(owner.getContext(), dialogTheme, new DateSetListener(owner), year, month, day);

                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

                datePickerDialog.show();
            }
        }
    }
}
