/*
 * Click listener that sends taps on an AppIconView's delete badge to that view's onDeleteClicked
 * hook.
 */
package app.desktop;

import android.view.View;

public final class DeleteClickListener implements View.OnClickListener {

    public final AppIconView owner;

    public DeleteClickListener(AppIconView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onDeleteClicked();
    }
}
