/*
 * Click handler for a row in the app list that opens a ChoiceDialog to reassign the row's app to a
 * category. At click time it finds the item through the holder's current layout position and casts
 * the adapter's listener to AppLibraryView to get the context and the category list.
 */
package app.list;

import java.util.Objects;

import app.dialog.ChoiceDialog;
import app.library.view.AppItemHolder;
import app.library.view.AppLibraryView;
import app.model2.ThemeIcon;
import app.permissionguide.LayoutClickListener;

public final class AppDeleteListener
implements LayoutClickListener {

    public final AppListAdapter.AppViewHolder holder;

    public AppDeleteListener(AppListAdapter.AppViewHolder holder) {
        this.holder = holder;
    }

    // Opens the category choice dialog for the clicked item.
    @Override
    public final void onClick() {
        AppListAdapter.AppViewHolder appViewHolder = this.holder;
        AppListAdapter adapter = appViewHolder.getAdapter();
        AppListAdapter.ItemListener listener = adapter.listener;
        // The position is read when the click happens, so a recycled holder always refers to the
        // row it is showing now.
        ThemeIcon apps = adapter.items.get(appViewHolder.getLayoutPosition());
        // The listener must be an AppLibraryView, or the cast throws.
        AppLibraryView libraryView = (AppLibraryView) listener;
        // A null listener fails here with NullPointerException instead of later on.
        Objects.requireNonNull(libraryView);
        new ChoiceDialog(libraryView.getContext(), libraryView.categories, apps.category, new AppItemHolder(libraryView, apps)).show();
    }
}
