package app.widget4;

import android.view.View;

public final class BaseSaveClickListener implements View.OnClickListener {
    public final BaseWidgetView owner;

    public BaseSaveClickListener(BaseWidgetView view) {
        owner = view;
    }

    @Override
    public final void onClick(View view) {
        // Writes the edited values back through applyChanges, which also closes the view.
        owner.applyChanges();
    }
}
