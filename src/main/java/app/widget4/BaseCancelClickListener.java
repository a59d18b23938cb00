package app.widget4;

import android.view.View;

public final class BaseCancelClickListener implements View.OnClickListener {
    public final BaseWidgetView owner;

    public BaseCancelClickListener(BaseWidgetView view) {
        owner = view;
    }

    @Override
    public final void onClick(View view) {
        // Writes the edited values back through applyChanges. The view is not closed here.
        owner.applyChanges();
    }
}
