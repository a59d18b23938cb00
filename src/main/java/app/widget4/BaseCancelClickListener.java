/*
 * Forwards a click on the view it is attached to into the owning editor's close method.
 */
package app.widget4;

import android.view.View;

public final class BaseCancelClickListener implements View.OnClickListener {
    public final BaseWidgetView owner;

    public BaseCancelClickListener(BaseWidgetView view) {
        owner = view;
    }

    @Override
    public final void onClick(View view) {
        owner.close();
    }
}
